package com.prilatix.dvjava;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Used to create a popup text/menu box on the screen
 */

public class dvPopup
{
	private short x, y;
	private short maxw, maxh, minw, minh;
	private short width, height;
	private short r, g, b;
	private short br, bg, bb;
	private short cr, cg, cb;
	private short counter, ticks;
	private byte cursor;
	private Vector v;

	private boolean isFlashing;
	private boolean isConfirm;
	private boolean isConfirmButtons;
	private boolean isWaitForKeypress;
	private byte yesNoBorderSpacing = 6;
	private byte line_spacing = 2;

	private byte top_margin = 4;
	private byte bottom_margin = 2;
	private byte side_margins = 2;

	private byte waitForKeyPressDelay = 8;

	private boolean showcursor = false;
	private dvCustomFont cfont = null;
	private dvCustomFont altfont = null;
	private String yesText = "";
	private String noText = "";
	private int confirmY;
	private int noX;
	private int noW;
	private int yesX;
	private int yesW;

	private int maxLength;

	/**
	 * should the popup text be centered on the screen
	 */
	public boolean center = false;
	/**
	 * draw a background behind the popup text
	 */
	public boolean drawBackground = true;
	/**
	 * draw a border around the popup text
	 */
	public boolean drawBorder = true;
	
	/**
	 * is the text box currently active
	 */
	private boolean isActive = false;

	/**
	 * if using sprite buttons with confirm
	 */
	private int yesframe, noframe;

	/**
	 * The returned answer flags
	 */
	final public byte C_NO = 0;
	/**
	 * These are constants, so they can be used as switch labels. C_YES and KEYPRESSED share the
	 * value 1.
	 */
	final public byte C_YES = 1;
	final public byte KEYPRESSED = 1;

	private Image imgHBorder, imgVBorder;
	private dvSprite sprButton, sprCursor;

	public dvPopup(int iMaxWidth, int iMaxHeight) {
		// clear general
		cfont = null;
		altfont = null;
		setBackgroundColor(0, 0, 0);
		setBorderColor(128, 128, 128);
		setCursorColor(255, 0, 0);
		setMaxWidth(iMaxWidth);
		setMaxHeight(iMaxHeight);

		// default
		showCursor(true);
		center = true;

		// clear values
		v = new Vector();
		width = 0;
		height = 0;

		// clear booleans and other bits
		reset();

		// if using popup borders
		imgHBorder = null;
		imgVBorder = null;

		// if using yes/no sprites
		sprButton = null;
		sprCursor = null;
		yesframe = 0;
		noframe = 0;
	}

	public void setButtons(dvSprite sButton, dvSprite sCursor) {
		sprButton = sButton;
		sprCursor = sCursor;
	}

	/**
	 * image for top and bottom borders
	 * 
	 * @param horizontalBorder
	 */
	public void setTopBorderImage(Image horizontalBorder) {
		imgHBorder = horizontalBorder;
	}
	/**
	 * image for side borders
	 * 
	 * @param verticalBorder
	 */
	public void setSideBorderImage(Image verticalBorder) {
		imgVBorder = verticalBorder;
	}
	/**
	 * default cursor position if doing a yes/no option
	 * 
	 * @param YesOrNo
	 */
	public void setCursorDefault(byte YesOrNo) {
		// reset() zeroes cursor, and every confirm call runs reset. Call this after confirm for
		// the default to stick.
		cursor = YesOrNo;
	}
	/**
	 * font to print
	 * 
	 * @param cf
	 */
	public void setFont(dvCustomFont cf) {
		cfont = cf;
	}
	/**
	 * an alternate font to use for highlighted button text
	 * 
	 * @param cf
	 */
	public void setAltFont(dvCustomFont cf) {
		altfont = cf;
	}
	/**
	 * for yes/no options, should a rectangle highlight the selected option
	 * 
	 * @param val
	 */
	public void showCursor(boolean val) {
		showcursor = val;
	}

	/**
	 * set the maximum width of the popup text box
	 * 
	 * @param iw the number of pixels wide to allow the text box to grow to
	 */
	public void setMaxWidth(int iw) {
		// The value is cast to short, so widths outside -32768..32767 wrap.
		maxw = (short) iw;
	}
	/**
	 * set the maximum height of the popup text box
	 * 
	 * @param ih the number of pixels high to allow the text box to grow to
	 */
	public void setMaxHeight(int ih) {
		maxh = (short) ih;
	}
	/**
	 * set the minimum width of the popup text box
	 * 
	 * @param iw the number of pixels wide to allow the text box to reach
	 */
	public void setMinWidth(int iw) {
		minw = (short) iw;
	}
	/**
	 * set the minimum height of the popup text box
	 * 
	 * @param ih the number of pixels high to allow the text box to reach
	 */
	public void setMinHeight(int ih) {
		minh = (short) ih;
	}
	/**
	 * get the current width of the popup
	 * 
	 * @return current width
	 */
	public short getWidth() {
		return width;
	}
	/**
	 * get the current height of the popup
	 * 
	 * @return current height
	 */
	public short getHeight() {
		return height;
	}
	/**
	 * get the minimum width of the popup
	 * 
	 * @return minimum width
	 */
	public short getMinWidth() {
		return minw;
	}
	/**
	 * get the minimum height of the popup
	 * 
	 * @return minimum height
	 */
	public short getMinHeight() {
		return minh;
	}
	/**
	 * Sets the position of the popup box, this is ignored if "center" is true
	 * 
	 * @param ix
	 * @param iy
	 */
	public void setPosition(int ix, int iy) {
		x = (short) ix;
		y = (short) iy;
	}
	/**
	 * get the current x position of the popup
	 * 
	 * @return current x position
	 */
	public short getX() {
		return x;
	}
	/**
	 * get the current y position of the popup
	 * 
	 * @return current y position
	 */
	public short getY() {
		return y;
	}
	/**
	 * space between the Yes and No text options
	 * 
	 * @param size desired spacing
	 */
	public void setYesNoBorderSpacing(int size) {
		// The spacing and margin setters cast to byte. Values above 127 wrap to negatives, for
		// example 200 becomes -56.
		yesNoBorderSpacing = (byte) size;
	}
	/**
	 * space between individual lines of text
	 * 
	 * @param size desired spacing between texts in pixels
	 */
	public void setLineSpacing(int size) {
		line_spacing = (byte) size;
	}
	/**
	 * space above the popup text (within the popup box)
	 * 
	 * @param size desired spacing on top in pixels
	 */
	public void setTopMargin(int size) {
		top_margin = (byte) size;
	}
	/**
	 * space below the popup text (within the popup box) but above any yes/no or options
	 * 
	 * @param size desired spacing below in pixels
	 */
	public void setBottomMargin(int size) {
		bottom_margin = (byte) size;
	}
	/**
	 * space at the ends of each line of the popup text (within the popup box)
	 * 
	 * @param size desired spacing at the sides in pixels
	 */
	public void setSideMargins(int size) {
		side_margins = (byte) size;
	}
	/**
	 * the value of the current counter 
	 * 
	 * @return
	 * short value (e.g. for wait for keypress, once it reaches the 
	 * keypress delay the value stays exactly the same as the delay)
	 */
	public short getCounter() {
		return counter;
	}
	/**
	 * the value of the keypress delay, how long in game ticks, to wait before allowing
	 * a keypress input during a wait for keypress style popup
	 * 
	 * @return
	 * value of key press delay
	 */
	public byte getKeyPressDelay() {
		return waitForKeyPressDelay;
	}
	/**
	 * set the background color for the popup text box
	 * 
	 * @param ir red value 0 - 255
	 * @param ig green value 0 - 255
	 * @param ib blue value 0 - 255
	 */
	public void setBackgroundColor(int ir, int ig, int ib) {
		r = (short) ir;
		g = (short) ig;
		b = (short) ib;
	}
	/**
	 * set the color of the cursor box (if used)
	 * 
	 * @param ir red value 0 - 255
	 * @param ig green value 0 - 255
	 * @param ib blue value 0 - 255
	 */
	public void setCursorColor(int ir, int ig, int ib) {
		cr = (short) ir;
		cg = (short) ig;
		cb = (short) ib;
	}
	/**
	 * set the color of the border around the popup text box
	 * 
	 * @param ir red value 0 - 255
	 * @param ig green value 0 - 255
	 * @param ib blue value 0 - 255
	 */
	public void setBorderColor(int ir, int ig, int ib) {
		br = (short) ir;
		bg = (short) ig;
		bb = (short) ib;
	}
	/**
	 * remove all the previous strings so that new lines can be added
	 */
	public void clearText() {
		// Only this clears the lines. reset() keeps them, so repeated popups show the same text
		// until cleared.
		v.removeAllElements();
		width = 0;
		height = 0;
	}
	/**
	 * query whether or not the popup box is currently active on the screen
	 * 
	 * @return boolean
	 */
	public boolean IsActive() {
		return isActive;
	}
	/**
	 * reset the popup, so it isn't active
	 */
	public void reset() {
		counter = 0;
		ticks = 0;
		isActive = false;

		isFlashing = false;
		isConfirm = false;
		isConfirmButtons = false;
		isWaitForKeypress = false;

		cursor = 0;
		yesText = "";
		noText = "";
		// maxLength is only recomputed here, so lines must be added before flash, confirm or
		// waitForKeypress. Lines added later do not widen the box until the next reset.
		maxLength = 0;

		LineText lt;
		Enumeration e = v.elements();
		while (e.hasMoreElements()) {
			lt = (LineText) e.nextElement();
			if (lt != null && lt.text != null) {
				if (lt.text.length() > maxLength) {
					maxLength = lt.text.length();
				}
			}
		}
	}
	/**
	 * display a simple popup message on the screen for a certain length of time
	 * 
	 * @param time ticks before it disappears from the screen
	 */
	public void flash(int time) {
		if (cfont == null) {
			return;
		}
		// if already flashing, don't do anything
		if (isFlashing) {
			return;
		}

		// reset
		reset();

		// now show flashing info
		isFlashing = true;
		ticks = (short) time;
		isActive = true;
	}
	/**
	 * add a line of text to the popup box
	 * 
	 * @param txt
	 * text to add
	 * NOTE: this method centers the text by default
	 */
	public void addLineText(String txt) {
		// default is to center
		addLineText(txt, false);
	}
	/**
	 * add a line of text to the popup box
	 * 
	 * @param txt
	 * text to add
	 * @param leftJustify
	 * true to left justify the text, false to center
	 */
	public void addLineText(String txt, boolean leftJustify) {
		LineText lt = new LineText(txt, leftJustify);
		v.addElement(lt);
	}
	/**
	 * configure the popup box into a confirmation option with the user required to pick 
	 * yes/no
	 * 
	 * @param YES_TEXT
	 * @param NO_TEXT
	 */
	public void confirm(String YES_TEXT, String NO_TEXT) {
		// Without a font this does nothing, so setFont must come first. The same check guards
		// flash and waitForKeypress.
		if (cfont == null) {
			return;
		}
		// reset
		reset();
		
		// set the yes no text
		yesText = YES_TEXT;
		noText = NO_TEXT;
		isConfirm = true;
		isActive = true;
	}
	/**
	 * configure the popup for a yes/no or other options using selection sprites
	 * 
	 * @param yesFrame 
	 * the frame to use when displaying the "yes" button
	 * @param noFrame
	 * the frame to use when displaying the "no" button
	 */
	public void confirm(int yesFrame, int noFrame) {
		if (cfont == null) {
			return;
		}
		// reset (also clears out cursor box)
		reset();
		
		// set flags
		yesframe = yesFrame;
		noframe = noFrame;
		isConfirmButtons = true;
		isActive = true;
	}
	/**
	 * wait for the user to enter any button press (after a specified delay from when
	 * they brought up the option)
	 */
	public void waitForKeypress() {
		if (cfont == null) {
			return;
		}
		// reset
		reset();

		// now wait for key keypress
		isWaitForKeypress = true;
		isActive = true;
	}
	/**
	 * processes various inputs from the user and if they have done an event with the 
	 * popup box, will return a value depending on what they did
	 *
	 * @param e
	 * MouseEvent that should be passed in via the overrided java mousePressed or 
	 * mouseClicked method for the dvCanvas class being used
	 * 
	 * @return 
	 * -1 means nothing was selected, otherwise C_YES or C_NO
	 */
	public int mousePressed(MouseEvent e) {
		// without a font nothing can be shown
		// if not active, then can't do anything
		if (cfont == null) {
			return -1;
		}
		if (! isActive) {
			return -1;
		}

		// else see if anything was clicked on
		if (isConfirm) {
			boolean clickedSomething = false;
			// The click area is the drawn cursor box widened by 2 pixels. Both buttons are tested,
			// so if the areas overlap, "No" wins because it is tested second.
			if (dvUtil.clickRect(e, 
				yesX - yesNoBorderSpacing / 2, 
				confirmY - yesNoBorderSpacing / 2, 
				yesW + yesNoBorderSpacing / 2 + 3, 
				cfont.getHeight() + yesNoBorderSpacing)) 
			{
				cursor = C_YES;
				clickedSomething = true;
			}
			if (dvUtil.clickRect(e, 
				noX - yesNoBorderSpacing / 2, 
				confirmY - yesNoBorderSpacing / 2, 
				noW + yesNoBorderSpacing / 2 + 3, 
				cfont.getHeight() + yesNoBorderSpacing)) 
			{
				cursor = C_NO;
				clickedSomething = true;
			}
			if (clickedSomething) {
				// store selected
				short selected = cursor;
				// reset box
				reset();
				// return selection
				return selected;
			}
		} 
		else if (isConfirmButtons) {
			// With no button sprite set, confirm-buttons mode ignores clicks. keyPressed and
			// update also skip it, and draw leaves out the button height.
			if (sprButton == null) {
				return -1;
			}

			boolean clickedSomething = false;
			if (dvUtil.clickRect(e, 
					yesX,
					confirmY,
					sprButton.getWidth(), 
					sprButton.getHeight())) 
			{
				cursor = C_YES;
				clickedSomething = true;
			}
			if (dvUtil.clickRect(e, 
					noX,
					confirmY,
					sprButton.getWidth(), 
					sprButton.getHeight())) 
			{
				cursor = C_NO;
				clickedSomething = true;
			}
			if (clickedSomething) {
				// store selected
				short selected = cursor;
				// reset box
				reset();
				// return selection
				return selected;
			}
		} 
		// return -1 means nothing selected
		return -1;
	}
	/**
	 * These would best be called during the overridden keyPressed event handler 
	 * in the dvCanvas class
	 * 
	 * @return 
	 * value returned depending on what the user selected, could be any of the
	 * following depending on how the popup box is being used...
	 * -1 means no processing has happened, or KEYPRESSED,
	 * C_YES or C_NO
	 */
	public int keyPressed(KeyEvent code) {
		// without a font nothing can be shown
		// if not active, then can't do anything
		if (cfont == null) {
			return -1;
		}
		if (! isActive) {
			return -1;
		}

		// else see if anything was selected
		if (isConfirm || (isConfirmButtons && sprButton != null)) {
			switch (code.getKeyCode()) {
				// SPACE and ENTER both return the current cursor and end the popup. The returned
				// value is C_NO (0) or C_YES (1).
				case KeyEvent.VK_SPACE : {
					// store selected
					byte selected = cursor;
					// reset box
					reset();
					// return selection
					return selected;
				}
				case KeyEvent.VK_UP  :
				case KeyEvent.VK_RIGHT : {
					// With only C_NO and C_YES, every arrow key toggles between the two values.
					cursor++;
					if (cursor > C_YES) {
						cursor = C_NO;
					}
					break;
				}
				case KeyEvent.VK_DOWN  :
				case KeyEvent.VK_LEFT : {
					cursor--;
					if (cursor < C_NO) {
						cursor = C_YES;
					}
					break;
				}
				case KeyEvent.VK_ENTER: {
					// store selected
					byte selected = cursor;
					// reset box
					reset();
					// return selection
					return selected;
				}
			}
		} else if (isWaitForKeypress && counter >= waitForKeyPressDelay) {
			// now wait for key keypress
			switch (code.getKeyCode()) {
				// In wait mode, only these keys dismiss the popup. Clicks never dismiss it,
				// because mousePressed ignores this mode.
				case KeyEvent.VK_SPACE : 
				case KeyEvent.VK_RIGHT : 
				case KeyEvent.VK_DOWN  : 
				case KeyEvent.VK_LEFT  : 
				case KeyEvent.VK_UP    : 
				case KeyEvent.VK_ENTER : {
					// reset box
					reset();
					// return selection
					return KEYPRESSED;
				}
			}
		}
		// return -1 means nothing selected
		return -1;
	}
	/**
	 * update the popup, should be called at the same rate as the game logic updates
	 */
	public void update() {
		// without a font nothing can be shown
		// if not active, then can't do anything
		if (cfont == null) {
			return;
		}
		if (! isActive) {
			return;
		}

		if (isFlashing) {
			counter++;
			// if flashing and a delay has been set
			if (counter > ticks) {
				// flash is over, hide the popup
				counter = ticks;
				isActive = false;
				isFlashing = false;
			}
		} else if (isConfirm || (isConfirmButtons && sprButton != null)) {
			counter++;
			if (counter > 5) {
				counter = 0;
			}
		} else if (isWaitForKeypress) {
			counter++;
			// counter is held at the delay. keyPressed only accepts keys once counter reaches it,
			// so with a delay of 8 the first 8 updates ignore keys.
			if (counter > waitForKeyPressDelay) {
				counter = waitForKeyPressDelay;
			}
		}
	}
	/**
	 * draw the popup on a designated section of the current graphics canvas
	 * 
	 * @param gr
	 * graphics canvas to draw on
	 * @param screenX
	 * offset from 0,0 if the game isn't the entire java canvas
	 * @param screenY
	 * offset from 0,0 if the game isn't the entire java canvas
	 * @param screenWidth
	 * width of the playing area
	 * @param screenHeight
	 * height of the playing area
	 */
	public void draw(Graphics gr, int screenX, int screenY, 
		int screenWidth, int screenHeight) 
	{
		if (cfont == null) {
			return;
		}
		// if not active, then can't draw anything
		if (! isActive) {
			return;
		}

		// Calculate Box Size
		int px, py, pw, ph;
		// The width assumes every character is cfont.getWidth() wide. For example, 20 characters
		// at width 8 with side margins of 2 gives 8*20+4 = 164 pixels.
		pw = (cfont.getWidth() * maxLength) + (side_margins * 2);
		if (pw < minw) {
			pw = minw;
		}
		if (pw > maxw) {
			pw = maxw;
		}
		ph = ((v.size() * (cfont.getHeight() + line_spacing)) 
				+ top_margin + bottom_margin);
		if (isConfirm) {
			// Room is kept for a blank line, the option line and the cursor box spacing.
			ph += (cfont.getHeight() * 2) + (yesNoBorderSpacing);
		} else if (isConfirmButtons && sprButton != null) {
			// Room is kept for a blank font-height gap plus the button sprite.
			ph += sprButton.getHeight() + cfont.getHeight();
		}
		// The minimum is applied before the maximum, so the maximum wins if minh is greater than
		// maxh. The same holds for the width above.
		if (ph < minh) {
			ph = minh;
		}
		if (ph > maxh) {
			ph = maxh;
		}
		if (center) {
			// The box is centred in the play area. Integer halves can move it left or up by one
			// pixel.
			px = screenX + (screenWidth / 2) - (pw / 2);
			py = screenY + (screenHeight / 2) - (ph / 2);
		} else {
			px = x;
			py = y;
		}

		// draw solid background
		if (drawBackground) {
			gr.setColor(new Color(r, g, b));
			gr.fillRect(px, py, pw, ph);
		}
		// draw borders (using custom background)
		if (imgVBorder != null) {
			// Only whole tiles fit in the loop. One extra tile aligned to the far edge covers the
			// remainder. For example, ph 50 with 16-pixel tiles draws at 0, 16 and 32, then a
			// final tile at 34 overlapping the third.
			int numTiles = ph / imgVBorder.getHeight(null);
			// draw 1 at left and right sides of the popup box
			for (int i = 0; i < numTiles; i++) {
				// draw at left side
				gr.drawImage(imgVBorder, px, 
						py + (i * imgVBorder.getHeight(null)), null);
				// draw at right side
				gr.drawImage(imgVBorder, px + pw - imgVBorder.getWidth(null), 
						py + (i * imgVBorder.getHeight(null)), null);
			}
			// draw final border on left and right sides
			gr.drawImage(imgVBorder, px, 
					py + ph - imgVBorder.getHeight(null), null);
			gr.drawImage(imgVBorder, px + pw - imgVBorder.getWidth(null), 
					py + ph - imgVBorder.getHeight(null), null);
		}
		if (imgHBorder != null) {
			// As with the sides, the last tile is pushed to the right edge so the leftover width
			// is covered. These tiles are drawn at py and py+ph.
			int numTiles = pw / imgHBorder.getWidth(null);
			// draw 1 at top and bottom sides of the popup box
			for (int i = 0; i < numTiles; i++) {
				// draw at top side
				gr.drawImage(imgHBorder, 
						px + (i * imgHBorder.getWidth(null)), 
						py, null);
				// draw at bottom side
				gr.drawImage(imgHBorder, 
						px + (i * imgHBorder.getWidth(null)), 
						py + ph, null);
			}
			// draw final border on top and bottom sides
			gr.drawImage(imgHBorder, 
					px + pw - imgHBorder.getWidth(null), 
					py, null);
			gr.drawImage(imgHBorder, 
					px + pw - imgHBorder.getWidth(null), 
					py + ph, null);
		}
		if (drawBorder) {
			// draw border
			gr.setColor(new Color(br, bg, bb));
			gr.drawRect(px, py, pw, ph);
		}

		// The drawn box is stored back into x, y, width and height. When center is true, this
		// replaces any setPosition values, and getX/getY report the last drawn position.
		x = (short) px;
		y = (short) py;
		width = (short) pw;
		height = (short) ph;

		// print all the text lines
		int newY = py + top_margin;
		LineText lt;
		Enumeration e = v.elements();
		while (e.hasMoreElements()) {
			lt = (LineText) e.nextElement();
			if (lt.leftJustify) {
				// position text at the side margin of the popup
				cfont.drawString(gr, lt.text, px + side_margins, newY);
			} else {
				// justify text by centering it horizontally
				cfont.drawString(gr, lt.text, (px + (pw / 2))
					- (cfont.stringWidth(lt.text) / 2), newY);
			}
			newY += cfont.getHeight() + line_spacing;
		}

		// if a confirmation option is present, handle drawing it
		if (isConfirm) {
			String temp = "";
			temp = yesText + " " + noText;
			// yesX, noX, yesW, noW and confirmY are only set here. mousePressed tests against the
			// values from the last draw, so clicks before the first draw use zero or old
			// positions.
			yesX = (px + (pw / 2)) - (cfont.stringWidth(temp) / 2);
			// Adding a font height below the last line leaves one empty line before the options.
			confirmY = newY + cfont.getHeight();
			cfont.drawString(gr, temp, yesX, confirmY);
			// draw yes
			temp = yesText + " ";
			// "Yes" and "No" are drawn as one string. The "No" position is the width of the yes
			// text plus a space.
			noX = yesX + cfont.stringWidth(temp);
			temp = yesText;
			yesW = cfont.stringWidth(temp);
			temp = noText;
			noW = cfont.stringWidth(temp);
		
			// handle drawing cursor if there is one
			// if a user hasn't clicked on the popup this will just be the 
			// default confirm option
			if (counter > 1) {
				if (showcursor) {
					gr.setColor(new Color(cr, cg, cb));
				}
				switch (cursor) {
					case C_NO : {
						// draw yes/no box around "No"
						if (showcursor) {
							gr.drawRect(noX - yesNoBorderSpacing / 2, 
								confirmY - yesNoBorderSpacing / 2, 
								noW + yesNoBorderSpacing / 2 + 1, 
								cfont.getHeight() + yesNoBorderSpacing);
						}
						// draw "No" again with highlighted alt font
						if (altfont != null) {
							altfont.drawString(gr, noText, noX, confirmY);
						}
						break;
					}
					case C_YES : {
						// draw yes/no box around "Yes"
						if (showcursor) {
							gr.drawRect(yesX - yesNoBorderSpacing / 2, 
								confirmY - yesNoBorderSpacing / 2, 
								yesW + yesNoBorderSpacing / 2 + 1, 
								cfont.getHeight() + yesNoBorderSpacing);
						}
						// draw "Yes" again with the highlighted, alt font
						if (altfont != null) {
							altfont.drawString(gr, yesText, yesX, confirmY);
						}
						break;
					}
				}
			}
			temp = null;
		} else if (isConfirmButtons) {
			if (sprButton == null) {
				return;
			}
			// no text to center in buttons, so just put the yes and no buttons
			// in logical locations to each other the center of the button pair
			// should align with the center of the popup
			// with space between each button a pixel the width of custom font 
			// character
			int centerofpopup = (px + (pw / 2));
			int spacer = cfont.getWidth();
			// The two buttons straddle the box centre with a font-width gap. For example, centre
			// 100, spacer 8 and button width 40 give yesX 56 and noX 104.
			yesX = centerofpopup - spacer / 2 - sprButton.getWidth();
			noX = centerofpopup + spacer / 2;
			confirmY = newY + cfont.getHeight();
			
			// draw the two yes no buttons and then draw any existing cursor 
			// over the selected option
			sprButton.setFrame(yesframe);
			sprButton.setPosition(yesX, confirmY);
			sprButton.paint(gr);
			sprButton.setFrame(noframe);
			sprButton.setPosition(noX, confirmY);
			sprButton.paint(gr);

			// draw the sprite
			if (sprCursor != null) {
				// move sprite to next frame
				sprCursor.nextFrame();
				// center the cursor on the selected button
				switch (cursor) {
					case C_NO : {
						sprCursor.setPosition( 
							noX + (sprButton.getWidth() / 2) 
							 	- (sprCursor.getWidth() / 2), 
							confirmY + (sprButton.getHeight() / 2) 
								- (sprCursor.getHeight() / 2));
						break;
					}
					case C_YES : {
						sprCursor.setPosition( 
							yesX + (sprButton.getWidth() / 2) 
							 	- (sprCursor.getWidth() / 2), 
							confirmY + (sprButton.getHeight() / 2) 
								- (sprCursor.getHeight() / 2));
						break;
					}
				}
				sprCursor.paint(gr);
			}
		} 
	}

	private class LineText {			
		/** the custom font text to draw */
		public String text;
		/** true to left justify the text, false to center it */
		public boolean leftJustify;
		/** constructor */
		public LineText(String txt, boolean lJustify) {
			// A null line is stored as an empty string, so drawing and length checks never see
			// null.
			if (txt == null) {
				txt = "";
			}
			text = txt;
			leftJustify = lJustify;
		}
	}
}
