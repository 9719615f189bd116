/*
 * Keeps loaded chunks in a map keyed by "x:y". Each missing chunk is created through the
 * generator, linked to this world and attached to the terrain node. setPixelAt splits world pixel
 * coordinates into a chunk and a local position. redrawChunks moves the attached window of chunks.
 */
package com.gmail.prog0f0f0f.world2d;

import com.jme3.scene.Node;

import java.util.HashMap;
import java.util.Map;

public class PixelWorld implements ChunkProvider {

	private static int CHUNK_SIZE = 128;

	private Map<String, PixelChunk> chunks = new HashMap<String, PixelChunk>();

	private ChunkProvider generator;
	
	private Node terrainNode;
	
	private int width;
	private int height;

	public PixelWorld(ChunkProvider generator, Node terrainNode, int w, int h) {
		this.generator = generator;
		this.terrainNode = terrainNode;
		width = w;
		height = h;
	}
	
	public void redrawChunks(int camx , int camy, int oldx, int oldy){
		int minx, maxx, miny, maxy;
		
		minx = oldx -1;
		// The window reaches one chunk left and two chunks below the camera chunk. With width 800,
		// 800 / 128 = 6, so x runs from oldx - 1 to oldx + 7.
		maxx = oldx + width/CHUNK_SIZE + 2;
		miny = oldy - 2;
		maxy = oldy + height/CHUNK_SIZE + 2;
				
		PixelChunk chunk;
		
		for (int x = minx; x < maxx; x++) {
			for (int y = miny; y < maxy; y++) {
				// Fetching a chunk can create it, and getChunkAt attaches it before it is detached
				// here.
				chunk = getChunkAt(x, y);
				terrainNode.detachChild(chunk.getGeometry());	
			}
		}
		
		minx = camx -1;
		maxx = camx + width/CHUNK_SIZE + 2;
		miny = camy - 2;
		maxy = camy + height/CHUNK_SIZE + 2;
		
		for (int x = minx; x < maxx; x++) {
			for (int y = miny; y < maxy; y++) {
				chunk = getChunkAt(x, y);
				terrainNode.attachChild(chunk.getGeometry());	
			}
		}
		
	}
	
	public PixelChunk getChunkAt(int x, int y) {
		PixelChunk chunk = chunks.get(x + ":" + y);

		if (chunk == null) {
			chunk = generator.getChunkAt(x, y);
			chunk.setWorld(this);
			chunk.setPos(x, y);
			terrainNode.attachChild(chunk.getGeometry());
			chunks.put(x + ":" + y, chunk);
		}

		return chunk;
	}

	public void setPixelAt(int x, int y, byte id, boolean front){
		setPixelAt(x,y, id, front, (byte)0,(byte)0);
	}
	
	public void setPixelAt(int x, int y, byte id, boolean front, byte offsetx, byte offsety) {
		int cx, cy;
		// Floor division so negative coordinates map into the chunk below
		if (x < 0) {
			// For x = -1 this gives (0 / 128) - 1 = -1 and local 127. For x = -129 it gives -2 and
			// local 127.
			cx = ((x + 1) / CHUNK_SIZE) - 1;
		} else {
			cx = (x / CHUNK_SIZE);
		}
		int cxi = x - (cx * CHUNK_SIZE);
		if (y < 0) {
			cy = ((y + 1) / CHUNK_SIZE) - 1;
		} else {
			cy = (y / CHUNK_SIZE);
		}
		int cyi = y - (cy * CHUNK_SIZE);

		PixelChunk chunk = getChunkAt(cx, cy);
		chunk.setPixel(cxi, cyi, front, id, offsetx, offsety);

	}

}
