package com.gmail.prog0f0f0f.world2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jme3.asset.AssetManager;
import com.jme3.asset.DesktopAssetManager;
import com.jme3.material.Material;
import com.jme3.math.Vector3f;
import com.jme3.scene.Node;
import com.jme3.scene.Spatial;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * Start-up as mygame.Main joins the world engine: the real material and atlas, a world over the
 * generator in a 640 by 480 window, and the first redraw.
 */
public class WorldStartTest {

	/**
	 * Builds the world as Main.simpleInitApp does, on a headless asset manager.
	 */
	static PixelWorld newWorld(Node node) {
		AssetManager assets = new DesktopAssetManager(true);
		Material material = new Material(assets, "MatDefs/UnshadedAtlasMatrix.j3md");
		material.setTexture("AtlasMap", assets.loadTexture("Textures/TerrainAtlas.png"));
		material.setInt("AtlasTileCount", 8);
		return new PixelWorld(new SimpleWorldGenerator(material), node, 640, 480);
	}

	/**
	 * The id shown for pixel (px, py): the red byte of the chunk's RGB8 image.
	 */
	static int shownId(PixelChunk chunk, int px, int py) {
		return chunk.getImage().getData(0).get((px + py * 128) * 3);
	}

	/**
	 * Where the geometries attached to the node stand, and where those of a chunk window stand.
	 */
	static Set<Vector3f> attached(Node node) {
		Set<Vector3f> result = new HashSet<Vector3f>();
		for (Spatial child : node.getChildren()) {
			result.add(child.getLocalTranslation());
		}
		return result;
	}

	static Set<Vector3f> window(int minx, int maxx, int miny, int maxy) {
		Set<Vector3f> result = new HashSet<Vector3f>();
		for (int x = minx; x <= maxx; x++) {
			for (int y = miny; y <= maxy; y++) {
				result.add(new Vector3f(x * 128, y * 128, 0));
			}
		}
		return result;
	}

	@Test
	public void firstRedrawShowsSkyGrassAndUnderground() {
		Node node = new Node("Scene");
		PixelWorld world = newWorld(node);
		world.redrawChunks(0, 0, 0, 0);

		assertEquals(window(-1, 6, -2, 4), attached(node));
		assertEquals(8 * 7, node.getQuantity());
		assertEquals(new Vector3f(3 * 128, -2 * 128, 0),
				world.getChunkAt(3, -2).getGeometry().getLocalTranslation());

		PixelChunk grass = world.getChunkAt(0, 0);
		PixelChunk underground = world.getChunkAt(0, -1);
		for (int px = 0; px < 128; px++) {
			assertEquals(3, shownId(grass, px, 6));
			for (int py = 0; py < 128; py++) {
				if (py >= 11) {
					assertEquals(0, shownId(grass, px, py));
				}
				int id = shownId(underground, px, py);
				assertTrue(id == 1 || id == 2);
			}
		}
	}
}
