/*
 * Applies pixel edits to a chunk and keeps its image in step. In direct mode each changed id is
 * written into the image buffer at once. Otherwise a dirty rectangle grows, and update copies it
 * later. changeTarget flushes pending edits to the old image before it switches.
 */
package com.gmail.prog0f0f0f.world2d;

import com.jme3.texture.Image;

import java.nio.ByteBuffer;

public class PixelChunkEditor {
	
	private PixelChunk chunk;
	private Image image;
	private int minx;
	private int miny;
	private int maxx;
	private int maxy;
	private boolean direct;
	private boolean dirty;
	
	public PixelChunkEditor(PixelChunk chunk, Image image, boolean direct ){
		changeTarget(chunk, image, direct);
	}

	public final PixelChunkEditor changeTarget(PixelChunk chunk, Image image, boolean direct){
		// The image is null only on the first call from the constructor, so pending edits always
		// go to the previous image.
		if (this.image != null){
			update();
		}
		this.chunk = chunk;
		this.image = image;
		this.direct = direct;
		resetBorders();
		
		return this;
	}
	
	public void setDirect(boolean direct){
		if (!this.direct && direct){
			if (image != null){
				update();
			}else
			{
				resetBorders();
			}
		}
		this.direct = direct; 
	}
	
	/**
	 * Inverted bounds (min 127, max 0) make update's loops run zero times. The first updateBorders
	 * call then sets both ends to that pixel.
	 */
	private void resetBorders(){
		minx = chunk.getSize()-1;
		maxx = 0;
		miny = chunk.getSize()-1;
		maxy = 0;
	}
	
	private void updateBorders(int x, int y){
		if (minx > x) minx = x;
		if (maxx < x) maxx = x;
		if (miny > y) miny = y;
		if (maxy < y) maxy = y;
	}
	
	public void setPixel(int x, int y, boolean front, byte pixel){
		boolean changed = chunk.setPixel(x, y, front, pixel);
		if (changed){
			dirty = true;
			if (direct){
				ByteBuffer buffer = image.getData(0);
				// This absolute put writes the pixel's first byte. With RGB8 and size 128, pixel
				// (2, 1) lands at byte (2 + 128) * 3 = 390.
				buffer.put((x + y * chunk.getSize()) * (image.getFormat().getBitsPerPixel() / 8), pixel);
			}
			else
			{
				updateBorders(x, y);
			}
		}
	}
	
	/**
	 * Copies the front ids of rows miny..maxy and columns minx..maxx inclusive, so minx 3 and maxx
	 * 7 copy 5 pixels per row, each id into the first of its pixel's 3 bytes in RGB8. The layers
	 * share the image's stride ([px * 3][py * 3]).
	 */
	public void update(){
		if (dirty){
			if (!direct){ 
				ByteBuffer buffer = image.getData(0);
				byte[][] pixels = chunk.getFrontPixels();
				int bpp = image.getFormat().getBitsPerPixel() / 8;
				
				for (int i = miny; i <= maxy; i++){
					for (int j = minx; j <= maxx; j++){
						buffer.put((j + i * chunk.getSize()) * bpp, pixels[j * bpp][i * bpp]);
					}
				}					
				resetBorders();
			}
			// This also runs in direct mode, so writes made at once get uploaded too.
			image.setUpdateNeeded();
			dirty = false;
		}
	}
	

}
