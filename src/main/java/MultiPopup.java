/*
 * Shows a chain of help pages inside a speech bubble, each page being a fixed block of text in a
 * dvPopup plus one Next or OK button. set() picks the first page and calls process(), which fills
 * the popup and stores the page to show next, or MESSAGE_NONE when the page is the last one. Each
 * later key release that the popup reports as KEYPRESSED, or click on the button, calls process()
 * again, which either shows the stored page or, on MESSAGE_NONE, hides everything. paint() must
 * run every frame: it counts down the input delay, draws bubble, popup, helper and button, and
 * saves the button position that mousePressed() tests.
 */
import com.prilatix.dvjava.dvPopup;
import com.prilatix.dvjava.dvUtil;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class MultiPopup
{
	// Flags
	public static final byte MESSAGE_NONE = 0;
	/**
	 * The pages of a chain (PLACEBET1-2, DECIDE1-4) must keep adjacent values in reading order,
	 * because process() reaches the following page with message++.
	 */
	public static final byte MESSAGE_PLACEBET1 = 1;
	public static final byte MESSAGE_PLACEBET2 = 2;
	public static final byte MESSAGE_DECIDE1 = 3;
	public static final byte MESSAGE_DECIDE2 = 4;
	public static final byte MESSAGE_DECIDE3 = 5;
	public static final byte MESSAGE_DECIDE4 = 6;
	public static final byte MESSAGE_LOAN1 = 7;
	public static final byte MESSAGE_INSURANCE1 = 8;
	// Variables
	private Game game;
	private dvPopup popup;
	/**
	 * buttonFrame is the sprCommand frame to draw, or -1 for no button; message is the page the
	 * next process() call will show, not the page on screen.
	 */
	private int buttonFrame, message;
	/**
	 * buttonX and buttonY are recomputed in every paint() and read by mousePressed(), so clicks
	 * are tested against where the button was last drawn.
	 */
	private int buttonX, buttonY, bubbleX, bubbleY;
	/**
	 * Frames during which key and mouse input is ignored; set() fills it and each paint() lowers
	 * it by one.
	 */
	private int delay;
	private boolean leftjustify, active;

	// ===============================
	// MultiPopup - Constructor
	// ===============================
	public MultiPopup(Game g)
	{
		game = g;

		// Create and init popup
		int minW = (game.sprBubble.getWidth() - (game.smallfont.getWidth() * 6));
		// Integer division runs first: a 210-pixel bubble gives 210 / 20 = 10, then 10 * 13 = 130
		// rather than 136.5.
		int minH = ((game.sprBubble.getHeight() / 20) * 13);

		popup = new dvPopup(minW, minH);
		popup.setMinWidth(minW);
		popup.setMinHeight(minH);
		popup.setFont(game.smallfont);
		popup.setAltFont(game.smallfont2);
		popup.setBackgroundColor(0, 0, 0);
		popup.setBorderColor(255, 255, 255);

		// -1 keeps paint() from drawing the button and makes mousePressed() ignore clicks.
		buttonFrame = -1; // Start with no button
		message = MultiPopup.MESSAGE_NONE;
		leftjustify = true;
		active = false;
		bubbleX = bubbleY = 0;
	}

	// ===============================
	// IsActive
	// ===============================
	public boolean IsActive()
	{
		return (active);
	}

	// ===============================
	// KeyReleased
	// ===============================
	public void keyReleased(KeyEvent e)
	{
		// Input is dropped until paint() has counted delay down to zero after set().
		if (delay > 0)
			return;
		// popup is closing
		if (popup.keyPressed(e) == popup.KEYPRESSED)
		{
			// Shows the page stored by the previous process() call, or closes the popup when that
			// was MESSAGE_NONE.
			process();
		}
	}

	// ===============================
	// MousePressed
	// ===============================
	public void mousePressed(MouseEvent e)
	{
		if (delay > 0)
			return;
		if (buttonFrame >= 0)
		{
			// sprCommand is a Game-wide sprite, so it is moved to the coordinates saved by the
			// last paint() before the click is tested against it.
			game.sprCommand.setPosition(buttonX, buttonY);
			if (dvUtil.clickRect(e, game.sprCommand))
			{
				process(); // Popup was closed
			}
		}
	}

	// ===============================
	// Reset
	// ===============================
	public void reset()
	{
		// Only hides the popup; message and buttonFrame keep their values.
		popup.reset();
		active = false;
	}

	// ===============================
	// Set
	// ===============================
	public void set(int messageIndex)
	{
		message = messageIndex;
		// process() has already shown messageIndex and moved message on to the following page
		// before delay is set.
		process();
		// The delay is one second of frames at the maximum rate, e.g. 30 paint() calls at 30
		// frames per second.
		delay = game.dvrender.getMaxFramesPerSecond();
	}

	// ===============================
	// Process
	// ===============================
	private void process()
	{
		// The pop sound plays on every call, including the one that closes the popup.
		game.wavSound[Game.WAV_POP].Play();

		// Reset
		if (message == MESSAGE_NONE)
		{
			popup.reset();
			active = false;
			buttonFrame = -1; // Hide button
			return;
		}

		// The bubble is centred on reswc with its top one cfont line below game.y; the text box is
		// centred on the bubble by its minimum width. Example: reswc 320, bubble 300 wide gives
		// bubbleX 170, and a 252-wide popup sits at 170 + 150 - 126 = 194.
		bubbleX = game.reswc - game.sprBubble.getWidth() / 2;
		bubbleY = game.y + game.cfont.getHeight();
		popup.setPosition(
				bubbleX + (game.sprBubble.getWidth() / 2) - (popup.getMinWidth() / 2),
				bubbleY + (game.cfont.getHeight() * 1));
		// The bubble sprite is the visible frame, so the popup's own background, border and
		// centring are switched off.
		popup.center = false;
		popup.drawBackground = false;
		popup.drawBorder = false;
		popup.clearText();
		active = true;
		// A blank line before and after each page pads the text inside the bubble.
		popup.addLineText("");
		// A message value with no case here shows only the two blank lines and leaves buttonFrame
		// and message as they were.
		switch (message)
		{
			// ----------------
			// Place Bet 1
			// ----------------
			case MESSAGE_PLACEBET1:
				popup.addLineText("Place a bet by choosing chips until you", leftjustify);
				popup.addLineText("reach the desired bet amount. You must", leftjustify);
				popup.addLineText("bet at least the table's min value.", leftjustify);
				popup.addLineText("Your last bet will auto repeat each time.", leftjustify);
				popup.addLineText("To change your bet choose \"clear\".", leftjustify);
				// Pages that lead on to another page show GC_NEXT; last pages show GC_OK.
				buttonFrame = Game.GC_NEXT;
				// Queues the next page of the chain for the following process() call.
				message++;
				break;

			// ----------------
			// Place Bet 2
			// ----------------
			case MESSAGE_PLACEBET2:
				popup.addLineText("You can move to higher tables if you earn", leftjustify);
				popup.addLineText("enough money to make the table min bet. Select", leftjustify);
				popup.addLineText("\"Menu\" > \"Table\" to change tables.", leftjustify);
				popup.addLineText("After you place your bet, select \"Deal\" to", leftjustify);
				popup.addLineText("begin playing.", leftjustify);
				popup.addLineText("You may press \"help\" again after your", leftjustify);
				popup.addLineText("deal or at any time for more information.", leftjustify);
				buttonFrame = Game.GC_OK;
				// Last page of its chain: the next process() call takes the MESSAGE_NONE branch
				// and closes the popup.
				message = MESSAGE_NONE;
				break;

			// ----------------
			// Decide 1
			// ----------------
			case MESSAGE_DECIDE1:
				popup.addLineText("The goal is to get the total value of your", leftjustify);
				popup.addLineText("cards as close to 21 as possible without", leftjustify);
				popup.addLineText("going over 21. Any total over 21 will \"bust\"", leftjustify);
				popup.addLineText("or lose. Cards 2-10 are worth face value.", leftjustify);
				popup.addLineText("J's, Q's, and K's are worth 10. Aces are", leftjustify);
				popup.addLineText("worth 1 or 11, 11 if you are under 21 and 1", leftjustify);
				popup.addLineText("if you go over 21.", leftjustify);
				buttonFrame = Game.GC_NEXT;
				message++;
				break;

			// ----------------
			// Decide 2
			// ----------------
			case MESSAGE_DECIDE2:
				popup.addLineText("Choose \"Hit\" to take an extra card. You", leftjustify);
				popup.addLineText("may \"Hit\" as many times as you like.", leftjustify);
				popup.addLineText("Choose \"Double\" to double your bet, you", leftjustify);
				popup.addLineText("will be given 1 card and not allowed to", leftjustify);
				popup.addLineText("choose again. Choose \"Split\" to split", leftjustify);
				popup.addLineText("your hand into 2 hands, each worth the", leftjustify);
				popup.addLineText("bet amount. You may only split cards with", leftjustify);
				popup.addLineText("the same face value.", leftjustify);
				buttonFrame = Game.GC_NEXT;
				message++;
				break;

			// ----------------
			// Decide 3
			// ----------------
			case MESSAGE_DECIDE3:
				popup.addLineText("You can only \"Double\" and \"Split\" before", leftjustify);
				popup.addLineText("you take a \"Hit\". Choose \"Stand\" when", leftjustify);
				popup.addLineText("you are finished and ready for the dealer", leftjustify);
				popup.addLineText("to play. The dealer must take cards until", leftjustify);
				popup.addLineText("his hand reaches 17 or higher. If the dealer", leftjustify);
				popup.addLineText("goes over 21 or has a smaller value, you win.", leftjustify);
				popup.addLineText("If the dealer has a larger value without", leftjustify);
				popup.addLineText("going over, you lose.", leftjustify);
				buttonFrame = Game.GC_NEXT;
				message++;
				break;

			// ----------------
			// Decide 4
			// ----------------
			case MESSAGE_DECIDE4:
				popup.addLineText("If the dealer has the same value, you tie", leftjustify);
				popup.addLineText("or \"Push\" and no money is exchanged. If", leftjustify);
				popup.addLineText("your first 2 cards equal 21, you win and", leftjustify);
				popup.addLineText("you are paid your bet plus half your bet.", leftjustify);
				popup.addLineText("You may press help at any time for more", leftjustify);
				popup.addLineText("information.", leftjustify);
				buttonFrame = Game.GC_OK;
				message = MESSAGE_NONE;
				break;

			// ----------------
			// Loan 1
			// ----------------
			case MESSAGE_LOAN1:
				// Single-page help, so it shows OK and queues MESSAGE_NONE straight away.
				popup.addLineText("You can take a bank loan if you go bankrupt.", leftjustify);
				popup.addLineText("The bank gives you $500 and charges a $100", leftjustify);
				popup.addLineText("loan fee, both of which you must pay back.", leftjustify);
				popup.addLineText("The bank collects half of your winnings from", leftjustify);
				popup.addLineText("each hand until your debt is paid in full.", leftjustify);
				buttonFrame = Game.GC_OK;
				message = MESSAGE_NONE;
				break;

			// ----------------
			// Insurance 1
			// ----------------
			case MESSAGE_INSURANCE1:
				popup.addLineText("When the dealer shows an ace you can make a", leftjustify);
				popup.addLineText("side bet called \"Insurance\". If the dealer", leftjustify);
				popup.addLineText("has 21 with 2 cards you win half the bet amount.", leftjustify);
				popup.addLineText("If the dealer does not have 21, you lose half", leftjustify);
				popup.addLineText("the bet amount. If you never wish to be asked", leftjustify);
				popup.addLineText("for \"Insurance\" again, you may turn it off", leftjustify);
				popup.addLineText("by selecting \"Menu\" > \"Allow Insurance\".", leftjustify);
				buttonFrame = Game.GC_OK;
				message = MESSAGE_NONE;
				break;
		}
		popup.addLineText("");
		popup.waitForKeypress();
	}

	// ===============================
	// Paint
	// ===============================
	public void paint(Graphics g)
	{
		// countdown
		--delay;
		// Clamps at zero so a long run of frames cannot push the counter below zero.
		if (delay < 0)
			delay = 0;
		// Paint Bubble
		game.sprBubble.setPosition(bubbleX, bubbleY);
		// The bubble is painted first so the popup text lands on top of it.
		game.sprBubble.paint(g);

		popup.update();
		popup.draw(g, game.x, game.y, game.resw, game.resh);
		// The button sits at the bottom-right of the popup's minimum box, inset one cfont
		// character from the right edge. Example: popup x 194, min width 252, cfont width 8,
		// button width 64 gives 194 + 252 - 8 - 64 = 374.
		buttonX = popup.getX() + popup.getMinWidth() - game.cfont.getWidth() - game.sprCommand.getWidth();
		buttonY = popup.getY() + popup.getMinHeight() - game.sprCommand.getHeight();

		// Paint Helper
		game.sprHelper.setPosition(bubbleX - (game.smallfont.getWidth() * 2), game.y + (game.resh) - game.sprHelper.getHeight());
		game.sprHelper.paint(g);

		// Paint button
		if (buttonFrame >= 0)
		{
			game.sprCommand.setPosition(buttonX, buttonY);
			game.sprCommand.setFrame(buttonFrame);
			game.sprCommand.paint(g);
			// Centres the button cursor sprite over the button.
			game.sprButtonCursor.setPosition(buttonX + (game.sprCommand.getWidth() / 2) - (game.sprButtonCursor.getWidth() / 2),
					buttonY + (game.sprCommand.getHeight() / 2) - (game.sprButtonCursor.getHeight() / 2));
			game.sprButtonCursor.paint(g);
		}
	}

	// ===============================
	// Free
	// ===============================
	public void free()
	{
		popup = null;
	}
}
