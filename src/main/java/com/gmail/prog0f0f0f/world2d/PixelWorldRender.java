package com.gmail.prog0f0f0f.world2d;

import com.jme3.scene.Node;

public class PixelWorldRender {
	
	private Node terrainRoot;
	
}
