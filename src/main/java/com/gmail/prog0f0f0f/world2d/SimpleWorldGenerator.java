/*
 * Creates chunks on demand. It first fills the pixel layers by height band, then builds an RGB8
 * texture, a cloned material and a quad at the chunk's world position. One shared Random seeded
 * with 42 is used, so chunk contents depend on the order chunks are requested.
 */
package com.gmail.prog0f0f0f.world2d;

import com.jme3.material.Material;
import com.jme3.scene.Geometry;
import com.jme3.scene.Mesh;
import com.jme3.scene.shape.Quad;
import com.jme3.texture.Image;
import com.jme3.texture.Texture;
import com.jme3.texture.Texture2D;

import java.nio.ByteBuffer;
import java.util.Random;

public class SimpleWorldGenerator implements ChunkProvider {

	private static Random r = new Random(42);

	private static final int CHUNK_SIZE = 128;
	private static final int CHANNEL_COUNT = 3;

	/**
	 * Every chunk geometry shares this one quad mesh.
	 */
	private Mesh defaultQuad = new Quad(CHUNK_SIZE, CHUNK_SIZE);

	private Material defaultMaterial;

	public SimpleWorldGenerator(Material defaultMaterial) {
		this.defaultMaterial = defaultMaterial;
	}

	@Override
	public PixelChunk getChunkAt(int x, int y) {
		PixelChunk chunk = new PixelChunk();

		// The pixels are filled first because generateChunkDisplay ends by calling updateDisplay,
		// which reads them.
		populateChunk(x, y, chunk);
		generateChunkDisplay(x, y, chunk);

		return chunk;
	}

	private void generateChunkDisplay(int x, int y, PixelChunk chunk) {

		// Initialize texture
		Texture tex = new Texture2D(CHUNK_SIZE, CHUNK_SIZE, Image.Format.RGB8);
		tex.setAnisotropicFilter(0);
		Image img = tex.getImage();
		// 128 * 128 * 3 = 49152 bytes, three bytes per pixel.
		ByteBuffer dat = ByteBuffer.allocateDirect(CHUNK_SIZE * CHUNK_SIZE * CHANNEL_COUNT);
		img.setData(dat);
		// Initialize material
		Material mmat = defaultMaterial.clone();
		mmat.setTexture("ColorMap", tex);
		// Initialize geometry
		Geometry mgeo = new Geometry(null, defaultQuad);
		mgeo.setMaterial(mmat);
		mgeo.setLocalTranslation(x * CHUNK_SIZE, y * CHUNK_SIZE, 0);

		chunk.setDisplay(img, mgeo);
		chunk.updateDisplay();
	}

	private void populateChunk(int x, int y, PixelChunk chunk) {
		// Chunk row 0 is the surface; rows above it stay empty and rows below it are underground.
		if (y > 0) {
			populateEmptyChunk(x, y, chunk);
		} else if (y == 0) {
			populateGrassChunk(x, y, chunk);
		} else {
			populateUndergroundChunk(x, y, chunk);
		}

	}

	private void populateEmptyChunk(int x, int y, PixelChunk chunk) {
		// Chunks above the surface stay empty
	}

	private void populateGrassChunk(int x, int y, PixelChunk chunk) {
		for (int px = 0; px < CHUNK_SIZE; px++) {
			// Each column gets a front band of id 3 that starts at 0 to 4 and ends at 6 to 10,
			// inclusive. Behind it, rows 0 to 5 get back ids 1 or 2.
			int min = r.nextInt(5);
			int max = 6 + r.nextInt(5);

			for (int py = 0; py < CHUNK_SIZE; py++) {
				if (py < 6){
					chunk.setPixel(px, py, false, (byte)(r.nextInt(2)+1));
				}
				if (py >= min && py <= max) {
					chunk.setPixel(px, py, true, (byte) 3);
				}
			}
		}
	}

	private void populateUndergroundChunk(int x, int y, PixelChunk chunk) {
		byte[][] back = chunk.getBackPixels();

		for (int py = 0; py < CHUNK_SIZE; py++) {
			for (int px = 0; px < CHUNK_SIZE; px++) {
				// Writes the array directly at the id stride without calling setPixel, so no
				// offsets are stored.
				back[px * CHANNEL_COUNT][py * CHANNEL_COUNT] = (byte) (r.nextInt(2)+1);
			}
		}
	}

}
