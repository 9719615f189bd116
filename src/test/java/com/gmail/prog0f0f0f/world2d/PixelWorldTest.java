/*
 * Checks how PixelWorld moves its window of attached chunks when redrawn at a new position, and
 * how a world pixel maps to a chunk and a local pixel, including negative coordinates.
 */
package com.gmail.prog0f0f0f.world2d;

import static com.gmail.prog0f0f0f.world2d.WorldStartTest.attached;
import static com.gmail.prog0f0f0f.world2d.WorldStartTest.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.jme3.scene.Node;

import org.junit.Test;

public class PixelWorldTest {

	private final Node node = new Node("Scene");
	private final PixelWorld world = WorldStartTest.newWorld(node);

	@Test
	public void scrollingOneChunkRightSwapsTheEdgeColumns() {
		world.redrawChunks(0, 0, 0, 0);
		PixelChunk kept = world.getChunkAt(3, 1);

		world.redrawChunks(1, 0, 0, 0);
		// The window shifts from x -1..6 to x 0..7, dropping one edge column and adding the other.
		assertEquals(window(0, 7, -2, 4), attached(node));
		assertSame(kept, world.getChunkAt(3, 1));
		assertSame(node, kept.getGeometry().getParent());
	}

	@Test
	public void setPixelAtFindsChunkAndLocalPixelAcrossBorders() {
		// By floor division, -1 = -1 * 128 + 127, so this is local (127, 127) of chunk (-1, -1).
		world.setPixelAt(-1, -1, (byte) 4, true, (byte) 7, (byte) 9);
		world.setPixelAt(-128, 5, (byte) 5, true);
		// 128 and 200 fall in chunk (1, 1) at local (0, 72), and false targets the back layer.
		world.setPixelAt(128, 200, (byte) 6, false);

		byte[][] front = world.getChunkAt(-1, -1).getFrontPixels();
		assertEquals(4, front[127 * 3][127 * 3]);
		assertEquals(7, front[127 * 3 + 1][127 * 3 + 1]);
		assertEquals(9, front[127 * 3 + 2][127 * 3 + 2]);
		assertEquals(5, world.getChunkAt(-1, 0).getFrontPixels()[0][5 * 3]);
		assertEquals(6, world.getChunkAt(1, 1).getBackPixels()[0][72 * 3]);
	}
}
