/*
 * Holds one 128 by 128 chunk's pixel ids in a front and a back layer and copies them into a jME
 * RGB8 image. setDisplay must run before updateDisplay, and setWorld must run before any neighbour
 * getter. Neighbour getters ask the ChunkProvider and keep each result per direction.
 */
package com.gmail.prog0f0f0f.world2d;

import com.jme3.scene.Geometry;
import com.jme3.texture.Image;

import java.nio.ByteBuffer;

public class PixelChunk {
	public void setPos(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setDisplay(Image image, Geometry geometry) {
		this.geometry = geometry;
		this.image = image;
	}

	/**
	 * Builds each image row in one reused buffer. Each pixel shows its front id, or its back id
	 * where the front id is 0, in the red byte, with green and blue set to zero.
	 */
	public void updateDisplay() {
		byte[] row = new byte[CHUNK_SIZE * CHANNEL_COUNT];
		ByteBuffer dat = image.getData(0);
		byte pixel;
		for (int py = 0; py < CHUNK_SIZE; py++) {
			for (int px = 0; px < CHUNK_SIZE; px++) {
				pixel = frontPixels[px * CHANNEL_COUNT][py * CHANNEL_COUNT];
				if (pixel == 0) {
					pixel = backPixels[px * CHANNEL_COUNT][py * CHANNEL_COUNT];
				}
				row[px * CHANNEL_COUNT] = pixel;
				if (CHANNEL_COUNT >= 3) {
					row[px * CHANNEL_COUNT + 1] = 0;
					row[px * CHANNEL_COUNT + 2] = 0;
				}
			}
			// Row py starts at byte py * 128 * 3, so row 2 starts at 768, and the relative put
			// then fills that row's 384 bytes.
			dat.position(py * CHUNK_SIZE * CHANNEL_COUNT);
			dat.put(row, 0, CHUNK_SIZE * CHANNEL_COUNT);
		}
		// Marks the image so jME uploads the changed data again.
		image.setUpdateNeeded();
	}
	
	public void setWorld(ChunkProvider world){
		chunkProvider = world;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public Image getImage() {
		return image;
	}

	public Geometry getGeometry() {
		return geometry;
	}

	public int getSize() {
		return CHUNK_SIZE;
	}

	/**
	 * Up is y + 1. The provider is asked once and its answer is kept; a null answer means the
	 * provider is asked again on the next call.
	 */
	public PixelChunk getLinkUp() {
		if (linkUp == null) {
			linkUp = chunkProvider.getChunkAt(x, y + 1);
		}
		return linkUp;
	}

	public PixelChunk getLinkDown() {
		if (linkDown == null) {
			linkDown = chunkProvider.getChunkAt(x, y - 1);
		}
		return linkDown;
	}

	public PixelChunk getLinkLeft() {
		if (linkLeft == null) {
			linkLeft = chunkProvider.getChunkAt(x - 1, y);
		}
		return linkLeft;
	}

	public PixelChunk getLinkRight() {
		if (linkRight == null) {
			linkRight = chunkProvider.getChunkAt(x + 1, y);
		}
		return linkRight;
	}
	
	private int	CHUNK_SIZE = 128;
	private int CHANNEL_COUNT = 3;
	
	/**
	 * The array is 384 by 384, but ids sit only at [px * 3][py * 3]. setPixel stores the x and y
	 * offsets at [+1][+1] and [+2][+2].
	 */
	byte[][] frontPixels = new byte[CHUNK_SIZE * CHANNEL_COUNT][CHUNK_SIZE * CHANNEL_COUNT];
	
	byte[][] backPixels = new byte[CHUNK_SIZE * CHANNEL_COUNT][CHUNK_SIZE * CHANNEL_COUNT];
	
	byte[][] mixedPixels;
	byte[][] volumes;
	
	private PixelChunk linkUp;
	private PixelChunk linkDown;
	private PixelChunk linkLeft;
	private PixelChunk linkRight;
	private ChunkProvider chunkProvider;
	private int x;
	private int y;
	private Image image;
	private Geometry geometry;

	public byte[][] getBackPixels(){
		return backPixels;
	}
	
	public byte[][] getFrontPixels(){
		return frontPixels;
	}
	
	public byte[][] getVolumes(){
		return volumes;
	}
	
	public boolean setPixel(int x, int y, boolean front, byte pixel) {
		return setPixel(x,y, front, pixel, (byte)0, (byte)0);
	}

	/**
	 * Returns true only when the front id changes. An id equal to the stored one leaves the
	 * offsets as they are.
	 */
	public boolean setPixel(int px, int py, boolean front, byte pixel,byte offsetx, byte offsety) {
		boolean result = false;
		if (front) {
			if (frontPixels[px * CHANNEL_COUNT][py * CHANNEL_COUNT] != pixel) {
				frontPixels[px * CHANNEL_COUNT][py * CHANNEL_COUNT] = pixel;
				if (CHANNEL_COUNT >= 3) {
					frontPixels[px * CHANNEL_COUNT + 1][py * CHANNEL_COUNT + 1] = offsetx;
					frontPixels[px * CHANNEL_COUNT + 2][py * CHANNEL_COUNT + 2] = offsety;
				}
				result = true;
			}
		} else {
			if (backPixels[px * CHANNEL_COUNT][py * CHANNEL_COUNT] != pixel) {
				backPixels[px * CHANNEL_COUNT][py * CHANNEL_COUNT] = pixel;
				if (CHANNEL_COUNT >= 3) {
					backPixels[px * CHANNEL_COUNT + 1][py * CHANNEL_COUNT + 1] = offsetx;
					backPixels[px * CHANNEL_COUNT + 2][py * CHANNEL_COUNT + 2] = offsety;
				}
			}
		}
		return result;
	}



}
