/*
 * Runs an options screen with two rows, sound effects and display mode, each a setting that flips
 * on selection. Render() draws every frame: background, logo, both rows with their current values,
 * a blinking highlight on the cursor row, help text and a Save command. Keys and clicks move the
 * cursor or flip the selected setting; Escape or Save starts the closing wipe. When Render() sees
 * the closing wipe complete it sets exit, the next Render() calls doNext(), which saves settings
 * and returns to the title screen through Hide(); input is ignored while a wipe runs or exit is
 * set.
 */
import com.prilatix.dvjava.dvCustomFont;
import com.prilatix.dvjava.dvScreen;
import com.prilatix.dvjava.dvUtil;
import com.prilatix.dvjava.dvWipe;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class OptionsScreen extends dvScreen
{
	// Variables
	private Game game;

	// Cursor options
	private static final byte OO_SOUNDFX = 0;

	/**
	 * Row indices; OO_TOTAL is the row count used for cursor wrapping and the click loop. Rows are
	 * drawn at line places 0 and 2, leaving a blank line between them.
	 */
	private static final byte OO_DISPLAY = 1;
	private static final byte OO_TOTAL = 2;
	public boolean isActive;
	/**
	 * exit stays 0 while the screen is shown and becomes EXIT_SAVE once the closing wipe
	 * completes.
	 */
	private byte cursor, exit;
	private int nameX, nameY;
	private dvCustomFont normalFont, highlightFont;
	/**
	 * Help text under the rows; Render() switches it to match the highlighted row.
	 */
	private String help;

	// Exit modes
	public static final byte EXIT_SAVE = 1;

	// ===============================
	// Constructor
	// ===============================
	public OptionsScreen(Game g)
	{
		game = g;
		isActive = false;
		Load();
		reset();
		normalFont = game.cfont;
		highlightFont = game.cfont2;
	}

	// ===============================
	// Load
	// ===============================
	public void Load()
	{
	}

	// ===============================
	// Free
	// ===============================
	public void Free()
	{
	}

	// ===============================
	// reset
	// ===============================
	public void reset()
	{

		cursor = 0;
		exit = 0;
		cursor = OO_SOUNDFX;
		help = game.strOptionsHelp;
		nameX = game.cfont.getWidth();
		// Rows start two cfont lines below the logo height, e.g. a 60-pixel logo and 16-pixel font
		// give 92.
		nameY = game.sprOptions.getHeight() + (game.cfont.getHeight() * 2);
		// Sizes the shared Game popup to the screen width less one FONTW.
		game.dvpopup.setMinWidth(game.resw - game.FONTW);
		game.dvwipe.reset();
	}

	// ===============================
	// Show
	// ===============================
	public void Show()
	{
		isActive = true;
		// reset() runs before the wipe opens so the cursor and help start on the first row.
		reset();
		game.dvwipe.reset();
		game.dvwipe.Open();
	}

	// ===============================
	// Hide
	// ===============================
	public void Hide()
	{
		isActive = false;
		game.dvwipe.reset();
		// Hands control back to the title screen.
		game.titlescreen.Show();
	}

	// ===============================
	// DrawOption
	// ===============================
	private void drawOption(Graphics g, int place, dvCustomFont cf, String text, boolean val, String trueVal, String falseVal)
	{
		String tt = "";
		// The label is drawn at nameX, and each row's y is nameY plus place font lines.
		cf.drawString(g, text, game.x + nameX, nameY + (cf.getHeight() * place));
		if (val)
			tt = trueVal;
		else
			tt = falseVal;
		// The value is right-aligned to end nameX from the right edge. Example: resw 640, nameX
		// 16, a 40-pixel value starts at game.x + 584.
		cf.drawString(g, tt, game.x + game.resw - nameX - cf.stringWidth(tt), nameY + (cf.getHeight() * place));
	}

	// ===============================
	// Render
	// ===============================
	public void Render(Graphics g)
	{
		// clear screen
		game.dvrender.ClearScreen(g, 0, 0, 0);

		if (exit > 0)
		{
			// While exiting nothing but the cleared screen is drawn before doNext() runs.
			switch (exit)
			{
				case EXIT_SAVE:
					doNext();
					break;
			}
		}
		else
		// not exiting so draw screen
		{
			game.dvpopup.drawBackground = true;
			game.dvpopup.drawBorder = true;
			game.dvpopup.center = true;

			// Draw menu bg
			g.drawImage(game.imgBg, game.wcenter - (game.imgBg.getWidth(null) / 2),
					game.hcenter - (game.imgBg.getHeight(null) / 2), null);

			// Draw logo
			game.sprOptions.setFrame(Game.SO_OPTIONS);
			game.sprOptions.setPosition(game.reswc - (game.sprOptions.getWidth() / 2), game.y + (game.smallfont.getHeight()));
			game.sprOptions.paint(g);

			// Show normal Options values
			drawOption(g, 0, normalFont, Text.txtEFFECTSVOL, game.mute, Text.txtOFF, Text.txtON);
			drawOption(g, 2, normalFont, Text.txtDISPLAY, game.dvrender.isFullScreen(),
					Text.txtFULLSCREEN, Text.txtWINDOWED);

			// Draw cursor/flashing
			if (!game.dvpopup.IsActive())
			{
				// The highlight is drawn over the normal row on every frame except multiples of
				// 10, so the row blinks back to the normal font one frame in ten.
				if ((game.currframe % 10) != 0)
				{
					switch (cursor)
					{
						case OO_SOUNDFX:
							drawOption(g, 0, highlightFont, Text.txtEFFECTSVOL, game.mute, Text.txtOFF, Text.txtON);
							// On the frames the highlight is skipped, help keeps the value from
							// the previous frame.
							help = game.strOptionsHelp;
							break;
						case OO_DISPLAY:
							drawOption(g, 2, highlightFont, Text.txtDISPLAY, game.dvrender.isFullScreen(),
									Text.txtFULLSCREEN, Text.txtWINDOWED);
							help = Text.txtDISPLAYHELP;
							break;
					}
				}
			}

			// Show basic help
			game.smallfont.drawString(g, help, game.x + nameX, game.cmdY + (game.sprCommand.getHeight() /
					2) - (game.smallfont.getHeight() / 2));

			// position of save text
			int x = game.reswc - game.smallfont.stringWidth(game.strToSave) / 2;
			// Integer division first: a 480-pixel height gives 480 / 20 = 24, then 24 * 16 = 384.
			int y = game.y + ((game.resh / 20) * 16);

			// Show option to save
			if (!game.dvpopup.IsActive())
			{
				// cmdY is set here, after the help line above has already used it, so that line
				// uses the value from an earlier frame.
				game.cmdY = (short) (game.y + game.resh - game.COMMANDH);
				game.drawCommand(g, Game.GC_SAVE, Game.BT_RIGHT);

				g.setColor(Color.BLACK);
				g.fillRect(x - 2, y -
						2, game.smallfont.stringWidth(game.strToSave) + 2, game.smallfont.getHeight() + 2);
				game.smallfont.drawString(g, game.strToSave, x, y);
			}

			// Check if game is Demo
			if (game.isDemo)
			{
				g.setColor(Color.BLACK);
				// The notice box is red on most frames and black on every tenth, which makes it
				// flash.
				if ((game.currframe % 10) != 0)
				{
					g.setColor(Color.RED);
				}
				x = game.reswc - game.smallfont.stringWidth(Text.txtNoSaveDemo) / 2;
				// Placed one small-font line plus one pixel above the save text.
				y -= (game.smallfont.getHeight() + 1);
				g.fillRect(x - 2, y - 2, game.smallfont.stringWidth(Text.txtNoSaveDemo) + 2,
						game.smallfont.getHeight() + 2);
				game.smallfont.drawString(g, Text.txtNoSaveDemo, x, y);
			}

			// Check type of exit
			game.dvwipe.paint(g);
			// Only a completed closing wipe sets exit; a completed opening wipe leaves the screen
			// running.
			if (game.dvwipe.isComplete())
			{
				if (game.dvwipe.getWipeType() == dvWipe.WIPE_CLOSE)
				{
					exit = EXIT_SAVE;
				}
			}

		}
		game.showFPS(g);
	}

	// ===============================
	// KeyReleased
	// ===============================
	public void keyReleased(KeyEvent e)
	{
		// No input while a wipe is running or after exit is set.
		if ((game.dvwipe.IsActive()) || (exit > 0))
			return;
		switch (e.getKeyCode())
		{
			case KeyEvent.VK_UP:
				cursor--;
				// cursor is a byte, so moving up from row 0 wraps to the last row.
				if (cursor < 0)
					cursor = OO_TOTAL - 1;
				game.wavSound[Game.WAV_CURSOR].Replay();
				break;
			case KeyEvent.VK_DOWN:
				cursor++;
				if (cursor >= OO_TOTAL)
					cursor = 0;
				game.wavSound[Game.WAV_CURSOR].Replay();
				break;
			case KeyEvent.VK_ENTER:
			case KeyEvent.VK_SPACE:
			// Enter, Space and Right all flip the selected setting.
			case KeyEvent.VK_RIGHT:
				doRight();
				break;
			case KeyEvent.VK_LEFT:
				doLeft();
				break;
			// Escape also ends with doNext(), so settings are saved on this path too.
			case KeyEvent.VK_ESCAPE:
				game.dvwipe.Close();
				game.wavSound[Game.WAV_SLIDE].Replay();
				break;
		}
	}

	// ===============================
	// MouseClick
	// ===============================
	public void mousePressed(MouseEvent e)
	{
		if ((game.dvwipe.IsActive()) || (exit > 0))
			return;

		if (game.clickCommand(e, Game.BT_RIGHT))
		{
			game.dvwipe.Close();
			game.wavSound[Game.WAV_SLIDE].Replay();
		}
		else
		{
			int linerow = 0;
			// Row i is hit-tested across the full screen width at nameY + 2i font lines, matching
			// the places used by drawOption(). A first click selects a row; a click on the row
			// already selected flips it.
			for (int i = 0; i < OO_TOTAL; i++)
			{
				if (dvUtil.clickRect(e, game.x, nameY + (normalFont.getHeight() * linerow),
						game.resw, normalFont.getHeight()))
				{
					if (cursor == i)
					{
						doRight();
					}
					else
						cursor = (byte) i;
					game.wavSound[Game.WAV_CURSOR].Replay();
					break;
				}
				linerow += 2;
			}
		}
	}

	// ===============================
	// doLeft
	// ===============================
	void doLeft()
	{
		game.wavSound[Game.WAV_PAYOUT].Replay();
		// Same as doRight(): each setting has two states, so either direction flips it.
		switch (cursor)
		{
			case OO_SOUNDFX:
				game.mute = !game.mute;
				// Music is stopped or restarted to match the new mute state.
				if (game.mute)
					game.StopMusic();
				else
					game.PlayMusic();
				break;
			case OO_DISPLAY:
				game.dvrender.ToggleFullscreen();
				break;
		}
	}

	// ===============================
	// doRight
	// ===============================
	void doRight()
	{
		game.wavSound[Game.WAV_PAYOUT].Replay();
		switch (cursor)
		{
			case OO_SOUNDFX:
				game.mute = !game.mute;
				if (game.mute)
					game.StopMusic();
				else
					game.PlayMusic();
				break;
			case OO_DISPLAY:
				game.dvrender.ToggleFullscreen();
				break;
		}
	}

	// ===============================
	// doNext
	// ===============================
	void doNext()
	{
		// Save data and show titlescreen
		game.SaveSettings();
		// Settings are saved before control returns to the title screen.
		Hide();
	}

}
