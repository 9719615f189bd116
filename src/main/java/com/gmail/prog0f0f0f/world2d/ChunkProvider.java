/*
 * Supplies the chunk at given chunk coordinates; the world and generator both implement it.
 */
package com.gmail.prog0f0f0f.world2d;

public interface ChunkProvider {
	PixelChunk getChunkAt(int x, int y);
}
