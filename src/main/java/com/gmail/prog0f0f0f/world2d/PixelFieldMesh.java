/*
 * A jME Mesh subclass with no members of its own.
 */
package com.gmail.prog0f0f0f.world2d;

import com.jme3.scene.Mesh;

public class PixelFieldMesh extends Mesh {

}
