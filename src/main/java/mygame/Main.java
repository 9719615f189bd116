/*
 * Runs a jMonkeyEngine application that draws a chunked 2D world over a plain blue sky. Setup
 * builds a texture-atlas material and hands it, a scene node and the window size to the world
 * object, then asks it to draw the chunks around the origin. Each frame the scene node is shifted
 * opposite to the camera and the world is asked to redraw whenever the camera enters a new chunk.
 */
package mygame;

import com.gmail.prog0f0f0f.world2d.PixelWorld;
import com.gmail.prog0f0f0f.world2d.SimpleWorldGenerator;
import com.jme3.app.SimpleApplication;
import com.jme3.material.Material;
import com.jme3.math.ColorRGBA;
import com.jme3.math.Vector3f;
import com.jme3.renderer.RenderManager;
import com.jme3.renderer.queue.RenderQueue;
import com.jme3.scene.Geometry;
import com.jme3.scene.Node;
import com.jme3.scene.shape.Quad;
import com.jme3.texture.Texture;

public class Main extends SimpleApplication {
    
    public static void main(String[] args) {
        Main app = new Main();
        app.start();
    }

    /**
     * Camera coordinates are divided by this with integer division, which truncates toward zero:
     * x=300 gives chunk 2, x=-130 gives chunk -1.
     */
    private static int CHUNK_SIZE = 128;
    private static int TEXTURE_COUNT = 8;
    
    private Node sceneNode;
    private PixelWorld world;

    @Override
    public void simpleInitApp() {
        // init texture atlas material
        Texture atlas = assetManager.loadTexture("Textures/TerrainAtlas.png");
        // Nearest filtering without mipmaps samples single texels, so atlas tiles keep hard pixel
        // edges.
        atlas.setAnisotropicFilter(0);
        atlas.setMinFilter(Texture.MinFilter.NearestNoMipMaps);
        atlas.setMagFilter(Texture.MagFilter.Nearest);
        Material defmat = new Material(assetManager,
                "MatDefs/UnshadedAtlasMatrix.j3md");
        defmat.setTexture("AtlasMap", atlas);
        defmat.setInt("AtlasTileCount", TEXTURE_COUNT);
        
        // prepare main node
        this.sceneNode = new Node("Scene");
        
        // init world engine
        this.world = new PixelWorld(
                new SimpleWorldGenerator(defmat),
                sceneNode, settings.getWidth(), settings.getHeight());
        
        // draw initial data
        world.redrawChunks(0, 0, 0, 0);
        
        // add all chunks in root node
        rootNode.setQueueBucket(RenderQueue.Bucket.Gui);
        // Children inherit the Gui bucket set on the root just above.
        rootNode.attachChild(sceneNode);
        
        // camera setup
        viewPort.setClearFlags(false, false, false);
        flyCam.setMoveSpeed(100);
        // With a 600-pixel-high window this puts y at -300, chunk -2, so the first update already
        // triggers a redraw.
        cam.setLocation(new Vector3f(0, -settings.getHeight() / 2, 0));
        
        // init sky quad
        final Quad quad = new Quad(settings.getWidth(), settings.getHeight());
        final Geometry geom = new Geometry("sky", quad);
        final Material mat = new Material(assetManager,
                "Common/MatDefs/Misc/Unshaded.j3md");
        mat.setColor("Color", ColorRGBA.Blue);
        geom.setMaterial(mat);
        // z of -1 keeps the sky behind the world.
        geom.setLocalTranslation(0, 0, -1);
        rootNode.attachChild(geom);
    }

    // runtime vars
    private int updateFlag = 0;
    private float offsetScene = 0;
    /**
     * Last chunk coordinates drawn; they start at 0 to match the initial redrawChunks(0, 0, 0, 0).
     */
    private int camx = 0, camy = 0;

    @Override
    public void simpleUpdate(float tpf) {
        // translate contents
        sceneNode.setLocalTranslation(
                -(int)cam.getLocation().x,
                -(int)cam.getLocation().y,
                0);
        // redraw world chunks when required
        final int camxc = (int)cam.getLocation().x / CHUNK_SIZE;
        final int camyc = (int)cam.getLocation().y / CHUNK_SIZE;
        if (camxc != camx || camyc != camy) {
            // Receives the new chunk, then the previous one, so the fields are updated only after
            // the call.
            world.redrawChunks(camxc, camyc, camx, camy);
            camx = camxc;
            camy = camyc;
        }
        updateFlag = updateFlag == 0 ? 1 : 0;
    }

    @Override
    public void simpleRender(RenderManager rm) {
    }

}
