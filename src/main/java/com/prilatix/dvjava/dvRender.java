/*
 * Runs a game in a JFrame that draws each frame into a volatile back buffer and copies it to the
 * screen, and switches the display between windowed and fullscreen modes. run loops at a fixed
 * rate: it validates the buffer, has currScreen draw into it, overlays an active popup and black
 * clip bands, then copies the buffer to the frame, offset by the root pane when windowed.
 * setWindowSize recreates the buffer and calls setDimentions, which writes the drawing-area
 * geometry into the shared game object. Input handlers forward events to currScreen, and
 * ToggleFullscreen only sets a flag that run acts on.
 */
package com.prilatix.dvjava;

import java.awt.Color;
import java.awt.DisplayMode;
import java.awt.Graphics;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.VolatileImage;

import javax.swing.JFrame;

public class dvRender extends JFrame
	implements ActionListener {
	private static final long serialVersionUID = 1L;
	/**
	 * Frame budget in milliseconds; run sleeps out whatever part of it a pass did not use.
	 */
	private int frameMillis;
	/**
	 * game.currframe wraps to 0 once it passes this value, so it counts 0 to fps inclusive.
	 */
	private int maxcurrentframes;
	/**
	 * When true, the drawing area is the largest square centred in the screen instead of the full
	 * screen.
	 */
	private boolean square;
	public dvScreen currScreen = null;
	dvGameBase game;
	private GraphicsDevice device;
	/**
	 * Display mode captured at construction, restored when leaving fullscreen and when the window
	 * closes.
	 */
	private DisplayMode originalDM;
	/**
	 * Target fullscreen mode, built from the requested size with the original bit depth and
	 * refresh rate.
	 */
	private DisplayMode displayMode;
	private VolatileImage buffer = null;
	private boolean togglemodes = false;
	/**
	 * Drawing-area size as last computed by setDimentions; later setClip calls do not change it.
	 */
	private short oresh;
	private short oresw;
	/**
	 * Clip rectangle in frame coordinates; while isClipping is set, run paints everything outside
	 * it black.
	 */
	private short clipx;
	private short clipy;
	private short clipw;
	private short cliph;
	private boolean isClipping;
	
    /**
     * Held-key flags polled by game code, set on press and cleared on release by KeyInputHandler,
     * only while currScreen is non-null.
     */
    public boolean keyUp = false;
    public boolean keyDown = false;
    public boolean keyLeft = false;
    public boolean keyRight = false;
    public boolean keySpace = false;
    public boolean keyAlt = false;
    public boolean keyEsc = false;
	//---------------------------------------------------------------------
	// Constructor
	//---------------------------------------------------------------------
	public dvRender(dvGameBase g, String title, Image icon, boolean startFullscreen, int resW, int resH, int framesPerSecond, boolean iSquare) {
		// Uses the default screen device's configuration so the frame and its volatile images
		// match the device whose modes are changed below.
		super(GraphicsEnvironment.getLocalGraphicsEnvironment().
			getDefaultScreenDevice().getDefaultConfiguration());
		device = GraphicsEnvironment.getLocalGraphicsEnvironment().
			getDefaultScreenDevice();
		setIconImage(icon);
		setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
		setIgnoreRepaint(true);
		game = g;
		square = iSquare;
		if (framesPerSecond < 1) framesPerSecond = 1;
		// The frame budget in milliseconds: 60 fps gives 1000/60 = 16 ms by integer division. The
		// clamp above keeps a zero or negative rate from dividing by zero.
		frameMillis = 1000/framesPerSecond;
		maxcurrentframes = framesPerSecond;
		isClipping = false;
	// Save original screen resolution
		originalDM  = device.getDisplayMode();
		// Set up default resolution to switch to
		displayMode = new DisplayMode(
			resW, resH, originalDM.getBitDepth(), originalDM.getRefreshRate());
		// Create back buffer at above resolution
		createBackBuffer(displayMode.getWidth(), displayMode.getHeight());
		// Set title of window
		setTitle(title);
		// updateWindow comes first so that isFullScreen is already true when setWindowSize sizes
		// the buffer to the display mode instead of the content pane.
		if (startFullscreen == true) {
			// Start the game in fullscreen mode.
		    updateWindow(true);
		    ChangeResolution(displayMode);
		    setWindowSize(displayMode.getWidth(), displayMode.getHeight());
		    centerWindow();
		} else {
			// Start the game in windowed mode.
			setLocation(originalDM.getWidth() / 2 - displayMode.getWidth()/2, 
				originalDM.getHeight() / 2 - displayMode.getHeight()/2);
			// The frame is packed and shown before setWindowSize, which needs the root pane bounds
			// (the decoration offsets) to size the frame.
			updateWindow(false);
		    setWindowSize(displayMode.getWidth(), displayMode.getHeight());
		}
		// Closing the window puts the original display mode back before the game frees its
		// resources.
		addWindowListener(new WindowAdapter() {
	        public void windowClosing(WindowEvent e) {
	        	ChangeResolution(getOriginalDisplayMode()); 
	            game.free();
	        }
	        
	    });
		addKeyListener(new KeyInputHandler(this)); 
		addMouseListener(new MouseInputHandler(this));
		addMouseMotionListener(new MouseMotionHandler());
		// Focus is requested so key events reach KeyInputHandler.
		requestFocus();
	}
	
	/**
	 * The old buffer is flushed to release its surface before a new one replaces it;
	 * createVolatileImage can return null while the frame is not displayable, which run checks
	 * for.
	 */
	private void createBackBuffer(int w, int h) {
		if (buffer != null) {
			buffer.flush();
			buffer = null;
		}
		buffer = createVolatileImage(w, h);
	}
	public int getMaxFramesPerSecond() {
		return maxcurrentframes;
	}
	/**
	 * Example: an 800x600 window with square set gives centre (400,300), resw and resh 600, x 100,
	 * y 0, and clip (100,0,600,600); as 800 is wider than 600, initClipping turns clipping on. All
	 * values are narrowed to short.
	 */
	private void setDimentions() {
		if (isFullScreen() == true) {
			game.width = (short)displayMode.getWidth();
			game.height = (short)displayMode.getHeight();
		} else {
			game.width = (short)getContentPane().getWidth(); 
			game.height = (short)getContentPane().getHeight();
		}
		game.wcenter = (short)(game.width/2);
		game.hcenter = (short)(game.height/2);
		if (square == true){
			if (game.height <= game.width) {
				game.resw = game.height;
				game.resh = game.height;
			} else {
				game.resw = game.width;
				game.resh = game.width;		
			}
		} else {
			game.resw = game.width;
			game.resh = game.height;
		}
		game.x = (short)(game.wcenter - game.resw / 2);
		game.y = (short)(game.hcenter - game.resh / 2);
		
		// Since x is wcenter minus resw/2, this sum gives back wcenter exactly; likewise reshc
		// equals hcenter.
		game.reswc = (short)(game.x + game.resw / 2);
		game.reshc = (short)(game.y + game.resh /2);
		
		clipx = game.x;
		clipy = game.y;
		// Clip is reset to the whole drawing area here, so any earlier setClip is lost unless the
		// caller restores it, as doToggleFullscreen does.
		cliph = oresh = game.resh;
		clipw = oresw = game.resw;
		initClipping();
	}
	public short getOriginalResHeight() { 
	    return oresh;
	}
	public short getOriginalResWidth() { 
		return oresw;
	}
	public GraphicsDevice getDevice() {
		return device;
	}
	/**
	 * Returns a new context on the back buffer; the caller passes it to endRepaint, which disposes
	 * it.
	 */
	public Graphics beginRepaint() {
		return buffer.getGraphics();
	}
	/**
	 * In a window the buffer is offset by the root pane position so it lands inside the
	 * decorations. The buffer context g from beginRepaint is disposed here, as is the screen's.
	 */
	public void endRepaint(Graphics g) {
		Graphics sg = getGraphics();
		if (isFullScreen() == true)
			sg.drawImage(buffer, 0, 0, null);
		else
			sg.drawImage(buffer, getRootPane().getBounds().x, 
				getRootPane().getBounds().y, null);
		sg.dispose();
		g.dispose();
		Toolkit.getDefaultToolkit().sync(); 
	}
	/**
	 * Blocks until game.isExit returns true and then frees the game.
	 */
	public void run() {
		while (game.isExit() == false){
			long startTime = System.currentTimeMillis();
			// The mode switch runs here on the loop thread, and no frame is drawn on that pass.
			// ToggleFullscreen only raises the flag, which is lowered before the switch so a
			// request made during it is kept.
			if (togglemodes == true){
				togglemodes = false;
				doToggleFullscreen();
			} else if (currScreen != null) {
				// At 60 fps the counter takes the 61 values 0 to 60 before wrapping.
				game.currframe++;
				if (game.currframe > maxcurrentframes)
					game.currframe = 0; 
				if (buffer == null) {
					System.out.println("buffer == null");
					if (isFullScreen()) createBackBuffer(
						displayMode.getWidth(), displayMode.getHeight());
					else createBackBuffer(getContentPane().getWidth(), getContentPane().getHeight());
				}
				// Repeats until the buffer keeps its contents; an incompatible buffer is rebuilt
				// at the current size, and a restored one needs no repainting because the whole
				// frame is drawn next.
				do {
					int valCode = buffer.validate(getGraphicsConfiguration());
					if (valCode == VolatileImage.IMAGE_RESTORED) {
						// NOOP, no drawing on back buffer needed
					} else if (valCode == VolatileImage.IMAGE_INCOMPATIBLE) {
						System.out.println("valCode == VolatileImage.IMAGE_INCOMPATIBLE");
						if (isFullScreen()) createBackBuffer(
							displayMode.getWidth(), displayMode.getHeight());
						else createBackBuffer(getContentPane().getWidth(), getContentPane().getHeight());
					}
					} while (buffer.contentsLost());
				Graphics g = getGraphics();
				Graphics lg = buffer.getGraphics();
				currScreen.Render(lg);
				// The popup is updated and drawn over the screen, bounded by the drawing area.
				if ((game.dvpopup != null) && (game.dvpopup.IsActive())){
					game.dvpopup.update();
					game.dvpopup.draw(
						lg, game.x, game.y, game.resw, game.resh);
				}
				// Clip bands are drawn last so they cover anything the screen or popup drew
				// outside the clip rectangle.
				if (isClipping == true) {
					clip(lg, clipx, clipy, clipw, cliph);
				}
				if (isFullScreen() == true)
					g.drawImage(buffer, 0, 0, null);
				else
					g.drawImage(buffer, getRootPane().getBounds().x, 
						getRootPane().getBounds().y, null);
				g.dispose();
				lg.dispose();	     
				Toolkit.getDefaultToolkit().sync();   
			}		
		// With a 16 ms budget, a 5 ms pass sleeps 11 ms; a 20 ms pass only yields, with no
		// catch-up on later frames. An interrupted sleep is ignored.
		long timeTaken = System.currentTimeMillis() - startTime;
		if (timeTaken < frameMillis) {
			try {
				Thread.sleep(frameMillis - timeTaken);
			} catch (Exception ex) {
				
			}
		} else {
				Thread.yield();
		}
		}
		game.free();
	}
	/**
	 * Fills the whole frame size, not just the drawing area, and does nothing while no screen is
	 * set.
	 */
	public void ClearScreen(Graphics gr, int r, int g, int b) {
		if (currScreen == null)
			return;
		gr.setColor(new Color(r,g,b));
		gr.fillRect(0, 0, getWidth(), getHeight());
	}
	/**
	 * Reads the device's current mode, so after a resolution change the window is centred on the
	 * new resolution.
	 */
	public void centerWindow() {
		setLocation(device.getDisplayMode().getWidth() / 2 - getWidth() / 2,
			device.getDisplayMode().getHeight() / 2 - getHeight() / 2);
	}
	/**
	 * Returns false without touching the device when mode changes are unsupported; an exception
	 * from setDisplayMode propagates, and otherwise it waits two seconds and returns true even if
	 * the sleep is interrupted.
	 */
	public boolean ChangeResolution(DisplayMode dm) {
		boolean changed = false;
		if (device.isDisplayChangeSupported() == false)
			return false;
		device.setDisplayMode(dm);
		try {
		Thread.sleep(2000);
		} catch (Exception ex) {}
		finally {
			validate();
			changed = true;
		}
		return changed;
	}
	public void ToggleFullscreen() {
		togglemodes = true;
	}
	private void doToggleFullscreen() {
		// The clip is saved because setWindowSize resets it through setDimentions; it is reapplied
		// after the switch.
		int cx = clipx;
		int cy = clipy;
		int cw = clipw;
		int ch = cliph;
	    if (isFullScreen()) {
	    	// The fullscreen size is read before the original mode is restored, so the window's
	    	// content area matches the size it had in fullscreen.
	    	int w = device.getDisplayMode().getWidth();
	    	int h = device.getDisplayMode().getHeight();
	    	ChangeResolution(originalDM);
		    updateWindow(false);
		    setWindowSize(w, h);
		    centerWindow();
	    } else {
	    	updateWindow(true);
		    ChangeResolution(displayMode); 
		    setWindowSize(displayMode.getWidth(), displayMode.getHeight());
		    centerWindow();
	    }
	    setClip(cx,cy,cw,ch);
	    requestFocus();
	}	
	/**
	 * When windowed, the root pane offset is added: the left offset on both sides and the top plus
	 * the left offset vertically. A root pane at (8,31) with 640x480 gives a 656x519 frame.
	 */
	public void setWindowSize(int w, int h) {
		if (isFullScreen() == true)
			setSize(w, h);
		else
			setSize(w + getRootPane().getBounds().x * 2, 
				h + getRootPane().getBounds().y + getRootPane().getBounds().x);
		validate();
		buffer = null;
		System.gc();
		if (isFullScreen()) createBackBuffer(w, h);
		else createBackBuffer(getContentPane().getWidth(), getContentPane().getHeight());
		setDimentions();
	}
	/**
	 * The frame is disposed before setUndecorated because decorations can only change while it is
	 * not displayable. If fullscreen is unsupported the windowed branch runs, and if entering
	 * fullscreen throws, the frame falls back to a decorated window.
	 */
	public void updateWindow(boolean bFullScreen) {
		setResizable(false);
		setIgnoreRepaint(true);
		if (bFullScreen && device.isFullScreenSupported()) {
			dispose();
			setUndecorated(true);
			try{
			do {
				device.setFullScreenWindow(this);
			} while (device.getFullScreenWindow() == null);
			}
			catch (Exception ex) {
				// Fall back to a decorated window.
				device.setFullScreenWindow(null);
				dispose();
				setUndecorated(false);
				pack();
				setVisible(true);
				validate();
				setWindowSize(displayMode.getWidth(), displayMode.getHeight());
			}
			finally {
				validate();
			}
		} else {
			device.setFullScreenWindow(null);
			dispose();
			System.gc();
			setUndecorated(false);
			pack();
			setVisible(true);
			validate();
		}
	}
	/**
	 * True whenever any window holds fullscreen on this device, not only this frame.
	 */
	public boolean isFullScreen() {
		if (device.getFullScreenWindow() != null) return true;
		return false;
	}
	public DisplayMode getOriginalDisplayMode() { return originalDM; }

	
	/**
	 * Mouse points are shifted by minus the root pane offset in windowed mode, so screens receive
	 * coordinates in back-buffer space, matching where run draws the buffer.
	 */
	private static class MouseInputHandler extends MouseAdapter { 
		final dvRender render;
		
        MouseInputHandler(dvRender render) {
		    this.render = render;
		}		

		public void mouseClicked(MouseEvent e) {
			if (render.currScreen == null)
				return;
			if (render.isFullScreen() == false) { 
			    e.translatePoint(
			    	-render.getRootPane().getBounds().x,-render.getRootPane().getBounds().y);
			}
			render.currScreen.mouseClicked(e);
		}
		public void mousePressed(MouseEvent e) {
			if (render.currScreen == null)
				return;
			if (render.isFullScreen() == false) { 
			    e.translatePoint(
			    	-render.getRootPane().getBounds().x,-render.getRootPane().getBounds().y);
			}
			render.currScreen.mousePressed(e);
		}
		public void mouseReleased(MouseEvent e) {
			if (render.currScreen == null)
				return;
			if (render.isFullScreen() == false) { 
			    e.translatePoint(
			    	-render.getRootPane().getBounds().x,-render.getRootPane().getBounds().y);
			}
			render.currScreen.mouseReleased(e);
		}
	}
	private class MouseMotionHandler implements MouseMotionListener {
		public void mouseDragged(MouseEvent e) {
			if (currScreen == null)
				return;
			if (isFullScreen() == false) { 
			    e.translatePoint(
			    	-getRootPane().getBounds().x,-getRootPane().getBounds().y);
			}
			currScreen.mouseDragged(e);
		}
		public void mouseMoved(MouseEvent e) {
			if (currScreen == null)
				return;
			if (isFullScreen() == false) { 
			    e.translatePoint(
			    	-getRootPane().getBounds().x,-getRootPane().getBounds().y);
			}
			currScreen.mouseMoved(e);
		}
	}
	private static class KeyInputHandler extends KeyAdapter {
		final dvRender render;
		
		KeyInputHandler(dvRender render) {
			this.render = render;
		}
		/**
		 * The screen sees the event before the flags are updated, and the event is consumed
		 * afterwards.
		 */
		public void keyPressed(KeyEvent e) {
			if (render.currScreen == null)
				return;
			render.currScreen.keyPressed(e);
		    if (e.getKeyCode() == KeyEvent.VK_LEFT) render.keyLeft = true;
	        if (e.getKeyCode() == KeyEvent.VK_RIGHT) render.keyRight = true;
	        if (e.getKeyCode() == KeyEvent.VK_UP) render.keyUp = true;
	        if (e.getKeyCode() == KeyEvent.VK_DOWN) render.keyDown = true;
	        if (e.getKeyCode() == KeyEvent.VK_SPACE) render.keySpace = true;
	        if (e.getKeyCode() == KeyEvent.VK_ALT) render.keyAlt = true;
            if (e.getKeyCode() == KeyEvent.VK_ESCAPE) render.keyEsc = true;
			e.consume();
		}
		public void keyReleased(KeyEvent e) {
			if (render.currScreen == null)
				return;
			render.currScreen.keyReleased(e);
			if (e.getKeyCode() == KeyEvent.VK_UP) render.keyUp = false;
	        if (e.getKeyCode() == KeyEvent.VK_DOWN) render.keyDown = false;
	        if (e.getKeyCode() == KeyEvent.VK_LEFT) render.keyLeft = false;
	        if (e.getKeyCode() == KeyEvent.VK_RIGHT) render.keyRight = false;
	        if (e.getKeyCode() == KeyEvent.VK_SPACE) render.keySpace = false;
	        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) render.keyEsc = false;
	        if (e.getKeyCode() == KeyEvent.VK_ALT) render.keyAlt = false;
	        
            int keyPressed = e.getKeyCode();
            // F2 acts on release and only raises the toggle flag; the switch happens on the next
            // loop pass, and only when the game allows toggling.
            if (keyPressed == KeyEvent.VK_F2) {
                if ((render.game != null) && (render.game.getToggleMode() == true)) { 	
                	render.ToggleFullscreen();
                }
            }
            e.consume();
		}
		public void keyTyped(KeyEvent e) {
			if (render.currScreen == null)
				return;
			render.currScreen.keyTyped(e);
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
	}
	/**
	 * Clipping is needed only when the screen exceeds the drawing area in width or height.
	 */
	private void initClipping() {		
		if ((game.width <= game.resw) && (game.height <= game.resh))
			isClipping = false;
		else isClipping = true;
	}
	/**
	 * Paints up to four black bands around the rectangle; bands overlap at the corners. For clip
	 * (100,0,600,600) on 800x600, only the left band 0 to 100 and the right band 700 to 800 are
	 * drawn.
	 */
	public void clip(Graphics g, int ix, int iy, int iw, int ih) {
		int xw = ix + iw;
		int yh = iy + ih;
		g.setColor(Color.BLACK);
		if (iy > 0) {
			g.fillRect(0, 0, game.width, iy);
		}
		if (yh < game.height) {
			g.fillRect(0, yh, game.width, game.height - yh); 
		}
		if (ix > 0) {
			g.fillRect(0, 0, ix, game.height);
		}
		if (xw < game.width) {
			g.fillRect(xw, 0, game.width - xw, game.height);
		}
	}
	/**
	 * A negative argument leaves that component unchanged, so callers can pass -1 to keep a value;
	 * accepted values are narrowed to short.
	 */
	public void setClip(int ix, int iy, int iw, int ih){
		if (ix >= 0) clipx = (short)ix;
		if (iy >= 0) clipy = (short)iy;
		if (iw >= 0) clipw = (short)iw;
		if (ih >= 0) cliph = (short)ih;
	}
	public short getClipX(){
		return clipx;
	}
	public short getClipY(){
		return clipy;
	}
	public short getClipWidth(){
		return clipw;
	}
	public short getClipHeight(){
		return cliph;
	}
}
