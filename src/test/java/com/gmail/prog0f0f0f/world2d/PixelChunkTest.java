/*
 * Checks PixelChunk storage and display: setPixel reports only front-layer changes, updateDisplay
 * shows the front id over the back one, and each link returns the adjacent chunk from the world.
 */
package com.gmail.prog0f0f0f.world2d;

import static com.gmail.prog0f0f0f.world2d.WorldStartTest.shownId;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jme3.scene.Node;

import org.junit.Test;

public class PixelChunkTest {

	private final PixelWorld world = WorldStartTest.newWorld(new Node());

	@Test
	public void setPixelReportsFrontChangesAndDisplayShowsFrontOverBack() {
		PixelChunk chunk = world.getChunkAt(0, 1);
		assertTrue(chunk.setPixel(2, 5, true, (byte) 4, (byte) 1, (byte) 2));
		assertFalse(chunk.setPixel(2, 5, true, (byte) 4, (byte) 8, (byte) 8));
		// Pixel (2, 5) keeps its two extra bytes at [7][16] and [8][17], and the 8s from the
		// unchanged call were not stored.
		assertEquals(1, chunk.getFrontPixels()[7][16]);
		assertEquals(2, chunk.getFrontPixels()[8][17]);
		// Back-layer writes return false even when they store a new id.
		assertFalse(chunk.setPixel(2, 5, false, (byte) 6));
		assertFalse(chunk.setPixel(3, 5, false, (byte) 7));

		chunk.updateDisplay();
		assertEquals(4, shownId(chunk, 2, 5));
		// Pixel 3 has only a back id, so 7 shows, and pixel 4 is empty and shows 0.
		assertEquals(7, shownId(chunk, 3, 5));
		assertEquals(0, shownId(chunk, 4, 5));
		assertEquals(0, chunk.getImage().getData(0).get((2 + 5 * 128) * 3 + 1));
	}

	@Test
	public void linksReturnTheWorldsNeighbours() {
		PixelChunk chunk = world.getChunkAt(2, -1);
		assertSame(world.getChunkAt(2, 0), chunk.getLinkUp());
		assertSame(world.getChunkAt(2, -2), chunk.getLinkDown());
		assertSame(world.getChunkAt(1, -1), chunk.getLinkLeft());
		assertSame(world.getChunkAt(3, -1), chunk.getLinkRight());
	}
}
