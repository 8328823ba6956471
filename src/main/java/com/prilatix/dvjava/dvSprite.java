package com.prilatix.dvjava;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Image;

public class dvSprite {
	private Image[] image;
	private int xo, yo;
	private int frame;
	public int colx, coly, colw, colh;
	private int x, y, width, height;
	private int numFrames;
	private int sequenceSize;
	public short frameSequence[];
	private boolean makeImageArray;
	
	public dvSprite(Image img) {
	// Default constructor. This will just draw the image and not do frame manipulation.
		makeImageArray = false;
		width = img.getWidth(null);
		height = img.getHeight(null);
		numFrames = 1;
		image = new Image[numFrames];
		image[0] = img;
		initDefaults();
	}
	public dvSprite(Image[] img) {
	// This will make a sprite from an image array. Init everything.
		if ((img == null) || (img.length == 0)) return;
		makeImageArray = false;
		width = img[0].getWidth(null);
		height = img[0].getHeight(null);
		numFrames = img.length;
		image = img;
		initDefaults();
	}
	public dvSprite(Image img, int frameWidth, int frameHeight) {
	// This constructor will take an image and break it up into little images
		// symbolized by the frameWidth and frameHeight and make an image array.
		makeImageArray = true;
		width = frameWidth;
		height = frameHeight;
		image = createImageArray(img, frameWidth, frameHeight);
		// A sheet smaller than one frame, or not yet loaded, gives no images, and the sprite then
		// draws nothing.
		numFrames = (image == null) ? 0 : image.length;
		initDefaults();
	}
	public dvSprite(dvSprite sprite) {
	// Duplicate a sprite. If the original sprite was created from an image array. ("Deep Copy") 
	// we copy each image, and if not ("Shallow Copy") just use the reference to that image.
	// All the other info is just copied over as we don't assume another init() call
		makeImageArray = sprite.makeImageArray;
		width = sprite.width;
		height = sprite.height;
		// Split sheets get their own copies. Otherwise both sprites share the same array.
		if (makeImageArray) {
			// image is still null on a new object, so this frees nothing.
			freeImageArray(image); // kill the old image array.
			image = new Image[sprite.image.length];
			for (int i = 0; i < sprite.image.length;i++) {
				// Tricky x5! this will only work if we draw the image onto another image, then
				// put that image into our image array.
				image[i] = GraphicsEnvironment.getLocalGraphicsEnvironment().
					getDefaultScreenDevice().getDefaultConfiguration().
						createCompatibleImage(width, height, java.awt.Transparency.BITMASK);
				Graphics ig = image[i].getGraphics();
				ig.drawImage(	
					sprite.image[i], 0, 0, width, height, null);
				ig.dispose();
			}
		}
		else image = sprite.image; // Just copy the ref to the image.
		xo = sprite.xo;
		yo = sprite.yo;
		frame = sprite.frame;
		colx = sprite.colx;
		coly = sprite.coly;
		colw = sprite.colw;
		colh = sprite.colh;
		x = sprite.x;
		y = sprite.y;
		numFrames = sprite.numFrames;
		sequenceSize = sprite.sequenceSize;
		frameSequence = new short[sequenceSize];
		// The sequence is copied, so changes to one sprite's sequence do not reach the other.
		for (int i = 0; i < sequenceSize; i++) {
			frameSequence[i] = sprite.frameSequence[i];
		}
	}
	private void initDefaults() {
	// Init all the variables. This will make a new frame sequence that will just go 
		// from 0 to the total num of frames. Set everything else to 0.
		frame = 0;
		x = 0;
		y = 0;
		xo = 0;
		yo = 0;
		colx = 0;
		coly = 0;
		colw = 0;
		colh = 0;
		frameSequence = new short[numFrames];
		for (int i = 0; i < numFrames; i++) frameSequence[i] = (short)i;						
		sequenceSize = numFrames;
	}
	public void free() {
	// Free the array, perhaps if image array then freeImageArray(image);
		if (makeImageArray) freeImageArray(image);
		frameSequence = null;
	}
	public int getX() {
	// Get the x of this sprite.
		return x;
	}
	public int getY() {
	// Get the y of this sprite.
		return y;
	}
	public int getXOffset() {
	// Get the XOffset of this sprite.
		return xo;
	}
	public int getYOffset() {
	// Get the YOffset of this sprite.
		return yo;
	}	
	public int getWidth() {
		return width;
	}
	public void setOffset(int sx, int sy) {
		xo = sx;
		yo = sy;
	}
	public int getHeight() {
		return height;
	}
	public int getFrame() {
		return frame;
	}
	public Image getFrame(int i) {
		// i indexes the images, so it is bounded by their number, not by the sequence length.
		if ((image != null) && ((i >= 0) && (i < image.length)))
			return image[i];
		return null;
	}
	public void setPosition(int X, int Y) {
	// Set the x, and y of the sprite.
		x = X;
		y = Y;
	}
	public void setFrame(int f) {
	// Set the current frame, but assurance that the frame will be within the
		// bounds of the frame sequence range.
		if ((f < getFrameSequenceLength()) && (f >= 0)) frame = f;
	}
	/**
	 * This can differ from the number of images once a custom sequence is set.
	 */
	public int getFrameSequenceLength() {
	// Returns this frames sequence size. This will not return the actual size of the 
		// image array, just the size that you inited this to be.
		if (image == null) return 0;
		return sequenceSize;
	}
	public void paint(Graphics g) {
	// This will paint the current frame to the graphics object at x and y, offeset by xo and yo.
		if (image == null) return;
		// frame indexes the sequence, and the sequence entry picks the image.
		g.drawImage(image[frameSequence[frame]], x + xo, y + yo, null);
	}
	public void nextFrame() {
	// Increments the current frame of the sprite, limited to the frame sequence length.
		frame++; 
		if (frame >= getFrameSequenceLength()) frame = 0;
	}
	public void prevFrame() {
	// Decrements the current frame of the sprite, limited to the frame sequence length.
		frame--; 
		// With an empty sequence the frame stays at 0.
		if (frame < 0) { frame = getFrameSequenceLength() - 1; if (frame < 0) frame = 0; }
	}
	public void setFrameSequence(short[] sequence) {
	// Sets the frame sequence. This will just set the ref to the array .
		frameSequence = sequence;
		// The array is shared, not copied, and a null sequence throws here. A current frame past
		// the new sequence starts it again at 0.
		sequenceSize = frameSequence.length;
		if (frame >= sequenceSize) frame = 0;
	}
	/**
	 * colx and coly move the left and top edges inward, while colw and colh move the right and
	 * bottom edges. A 32-wide sprite with colx 4 and colw -4 spans 4..28. Edges that only touch do
	 * not collide.
	 */
	public boolean collidesWith(int ix, int iy, int iw, int ih) {
	// Checks to see if a rectangle collides with the sprite. Make sure you set the cd size of the
		// sprite frist though with defineCollisionRectangle.
		int nx = x + xo;
		int ny = y + yo;
		if ( 
		(nx + colx < ix + iw) &&
		(nx + colw + getWidth() > ix) &&
		(ny + coly < iy + ih) &&
		(ny + colh + getHeight() > iy))
		{ return true; }
		return false;
	}
	public boolean collidesWith(dvPoint p) {
	// Checks to see if a point collides with the sprite. Make sure you set the cd size of the
		// sprite frist though with defineCollisionRectangle.
		int nx = x + xo;
		int ny = y + yo;
		if ( 
		(nx + colx < p.x) &&
		(nx + colw + getWidth() > p.x) &&
		(ny + coly < p.y) &&
		(ny + colh + getHeight() > p.y))
		{ return true; }
		return false;
	}
	public boolean collidesWith(Image img, int ix, int iy) {
	// Checks to see if an image collides with this sprite.
		return collidesWith(ix, iy, img.getWidth(null), img.getHeight(null));	
	}
	/**
	 * Converts the other sprite's collision box into a plain rectangle of width width+colw-colx at
	 * the given position.
	 */
	public boolean collidesWith(dvSprite s, int ix, int iy) {
	// Checks to see if a sprite collides with this sprite, give it the current x and y that it will 
		// be checked at.
		return collidesWith(ix + s.colx + s.getXOffset(), 
			iy + s.coly + s.getYOffset(), 
			s.getWidth()+s.colw-s.colx, 
			s.getHeight()+s.colh-s.coly);
	}
	public boolean collideOnX(Image img, int ix) {
	// return true if an image's x collides with this sprites X
		int nx = x + xo;
		if ( 
		(nx + colx < ix + img.getWidth(null)) &&
		(nx + colw + getWidth() > ix))
		{ return true; }
		return false;
	}
	public boolean collidesOnY(Image img, int iy) {
	// return true if an image's Y collides with this sprites Y
		int ny = y + yo;
		if ( 
		(ny + coly < iy + img.getHeight(null)) &&
		(ny + colh + getHeight() > iy))
		{ return true; }
		return false;
	}
	public boolean collidesWith(dvSprite s) {
		return collidesWith(s.getX() + s.colx + s.getXOffset(), 
		s.getY() + s.coly + s.getYOffset(), 
		s.getWidth() + s.colw - s.colx, 
		s.getHeight()+s.colh - s.coly); 
	}
	public void defineCollisionRectangle(int ix, int iy, int iwidth, int iheight) {
	// Defines the collisio rect for use by collideswith.
		colx = ix;
		coly = iy;
		colw = iwidth;
		colh = iheight;
	}
	public boolean isOnScreen(int iScreenX, int iScreenY, int iScreenWidth, int iScreenHeight) {
	// returns if the sprite can be seen on a screen with the given position and
		// dimentions. 
		int nx = x + xo;
		int ny = y + yo;
		if ((nx < iScreenX + iScreenWidth) &&
		(nx + getWidth() > iScreenX) &&
		(ny < iScreenY + iScreenHeight) &&
		(ny + getHeight() > iScreenY))
		{ return true; }
		return false;
	}
	public void drawCollisionRectangle(Graphics g, Color c)	{
	// Draws the collision rectangle on the sprite, onto the screen.
		g.setColor(c);
		g.drawRect(x + xo + colx, y + yo + coly, width+colw - colx, 
			height+colh - coly);	
	}
	public void swapImage(Image[] img){
	// Very handy function, swaps the image of whatever is inited to have more frames
		// or different size frames, is sort of itnenal function though. 
		image = img;
	}
	public static Image[] createImageArray(Image img, int frameWidth, int frameHeight) {
	// Makes an image array from an image, breaks it up into frameWidth, frameHeight sized images.
		int ncols = img.getWidth(null) / frameWidth;
		int nrows = img.getHeight(null) / frameHeight;
		int tNumFrames = ncols * nrows;
		if (tNumFrames == 0) return null;
		Image[] tImg = new Image[tNumFrames];
		int startx, starty;
		int count = 0;
		// Cycle trhough the rows and cols as we blit each sprite onto another sprite.
		// It is a bit of a mess but it seems to work.
		for (int r = 0; r < nrows; r++) {
			for (int c = 0; c < ncols; c++) {	
				// Frames are cut from row r and column c, so a strip narrower than a frame at the
				// right edge is skipped. On 128x64 with 32x32 frames, count 5 gives startx 32,
				// starty 32.
				startx = frameWidth * c;
				starty = frameHeight * r;
				tImg[count] = GraphicsEnvironment.getLocalGraphicsEnvironment().
					getDefaultScreenDevice().getDefaultConfiguration().
						createCompatibleImage(frameWidth, frameHeight, 
							java.awt.Transparency.BITMASK);
				// draw the image onto the new sprite.
				Graphics tg = tImg[count].getGraphics();
				tg.drawImage(
					img, 0, 0, frameWidth, frameHeight,
					startx, starty, startx + frameWidth, starty + frameHeight, null);
				tg.dispose();
				count++;
			}
		}
		return tImg;
	}
	public static void freeImageArray(Image[] tImg) {
	// Clears the sprite array out. 
		if (tImg == null) return;
		// Entries are cleared in the caller's array, so every sprite holding that array loses its
		// frames.
		for (int i = 0; i < tImg.length; i++) {
			tImg[i] = null; // help the poor garbage collector out. 
		}
		tImg = null;
	}
}
