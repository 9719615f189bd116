/*
 * Checks that a buffered PixelChunkEditor holds edits until update or changeTarget flushes them
 * into the image it was given, while a direct one writes each edit at once; shownId reads the id
 * back.
 */
package com.gmail.prog0f0f0f.world2d;

import static com.gmail.prog0f0f0f.world2d.WorldStartTest.shownId;
import static org.junit.Assert.assertEquals;

import com.jme3.scene.Node;

import org.junit.Test;

public class PixelChunkEditorTest {

	private final PixelWorld world = WorldStartTest.newWorld(new Node());

	@Test
	public void bufferedEditsReachTheImageOnUpdate() {
		PixelChunk chunk = world.getChunkAt(0, 1);
		PixelChunkEditor editor = new PixelChunkEditor(chunk, chunk.getImage(), false);
		editor.setPixel(5, 20, true, (byte) 4);
		editor.setPixel(9, 23, true, (byte) 5);
		// Still 0, because the buffered edit has not reached the image yet.
		assertEquals(0, shownId(chunk, 5, 20));

		editor.update();
		assertEquals(4, shownId(chunk, 5, 20));
		assertEquals(5, shownId(chunk, 9, 23));
		// The green byte of pixel (5, 20) sits at (5 + 20 * 128) * 3 + 1 = 7696 and stays 0 while
		// the id goes to red.
		assertEquals(0, chunk.getImage().getData(0).get((5 + 20 * 128) * 3 + 1));
	}

	@Test
	public void directEditIsInTheImageAtOnce() {
		PixelChunk chunk = world.getChunkAt(0, 1);
		new PixelChunkEditor(chunk, chunk.getImage(), true).setPixel(1, 0, true, (byte) 4);
		assertEquals(4, shownId(chunk, 1, 0));
		assertEquals(0, chunk.getImage().getData(0).get(1));
	}

	@Test
	public void changeTargetFlushesPendingEditsToTheOldImage() {
		PixelChunk first = world.getChunkAt(0, 1);
		PixelChunk second = world.getChunkAt(1, 1);
		PixelChunkEditor editor = new PixelChunkEditor(first, first.getImage(), false);
		editor.setPixel(7, 8, true, (byte) 6);
		// changeTarget flushes the pending edit into first's image before switching, so second
		// never gets it.
		editor.changeTarget(second, second.getImage(), false);
		assertEquals(6, shownId(first, 7, 8));
		assertEquals(0, shownId(second, 7, 8));
	}
}
