/*
 * Pause menu drawn over the play screen. Its nine rows let the player resume, change the table,
 * applause, insurance, deck count, card counting and sound for the active save slot, or quit. Show
 * snapshots the table and deck count. doNext edits game.sinfo[game.infoSlot] directly, and Hide
 * compares against the snapshot to rebuild the deck and start a new hand. Each quit row opens a
 * yes/no popup whose answer is read by keyReleased or mousePressed. A title or demo exit is only
 * stored in exit and carried out on the next Render call.
 */
import com.prilatix.dvjava.dvCustomFont;
import com.prilatix.dvjava.dvScreen;
import com.prilatix.dvjava.dvUtil;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class PauseScreen extends dvScreen
{
	private Game game;

	static final byte PS_Y_SPACING = 2;

	/**
	 * Option index i is drawn at place 2i+1, and mousePressed relies on this same mapping when
	 * hit-testing rows.
	 */
	private static final byte PO_RESUME        = 0;
	private static final byte PO_TABLE         = 1;
	private static final byte PO_APPLAUSE      = 2;
	private static final byte PO_INSURANCE     = 3;
	private static final byte PO_NUMDECKS      = 4;
	private static final byte PO_CARDCOUNTING  = 5;
	private static final byte PO_SOUND         = 6;
	
	private static final byte PO_TITLE         = 7;
	private static final byte PO_END           = 8;
	/**
	 * Row count: the cursor wraps within 0..PO_TOTAL-1, and the mouse loop tests exactly this many
	 * rows.
	 */
	private static final byte PO_TOTAL         = 9;

	/**
	 * Set by Show and cleared by Hide and Free. Input is ignored while this is false, unless
	 * showStatus is set.
	 */
	public boolean isActive;
	/**
	 * While true, Enter, Space, Escape or a left click run doNext for the current cursor,
	 * bypassing the isActive check and the popup.
	 */
	public boolean showStatus;
	public short cursor;

	private dvCustomFont normalFont;
	private dvCustomFont highlightFont;
	/**
	 * Top of the option list: below the options sprite plus two cfont lines. A row's y is nameY
	 * plus place times the font height.
	 */
	private int nameY;
	private byte exit;
	public static final byte EXIT_TITLE = 1;
	public static final byte EXIT_DEMO = 2;
	/**
	 * Snapshots taken in Show so that Hide can tell whether the table or the deck count changed
	 * while paused.
	 */
	private short prevTable;
	private short prevNumDecks;

	public PauseScreen(Game g)
	{
		game = g;

		isActive = false;
		cursor = PO_RESUME;
		nameY = game.y + game.sprOptions.getHeight() + game.cfont.getHeight()*2;
		
		Load();
		exit = 0;
		
		normalFont = game.smallfont;
		highlightFont = game.smallfont2;
		
		prevTable = 0;
		prevNumDecks = 0;
	}

	public void Load()
	{}

	public void Free()
	{
		isActive = false;
	}

	public void Show()
	{
		game.dvpopup.setMinWidth(game.resw - game.FONTW);

		game.wavSound[Game.WAV_CURSOR].Replay();
		cursor = PO_RESUME;
		exit = 0;
		isActive = true;
		showStatus = false;
		prevTable = game.sinfo[game.infoSlot].currTable;
		prevNumDecks = game.sinfo[game.infoSlot].numDecks;
	}

	public void Hide()
	{
		boolean save = false;
		// save game after table or deck count change
		if (prevTable != game.sinfo[game.infoSlot].currTable)
			save = true;
		// A new deck count needs the deck freed and rebuilt before NewGame deals. A table change
		// alone only needs the new game and the save.
		if (prevNumDecks != game.sinfo[game.infoSlot].numDecks)
		{
			game.deck.free();
			game.playscreen.CreateDeck();
			save = true;
		}
		if (save)
		{
			game.playscreen.NewGame();
			game.playscreen.shuffleCounter = PlayScreen.SHUFFLE_TIME;
			game.SaveSettings();
		}

		isActive = false;
		showStatus = false;
		game.playscreen.HideMenus();
	}
	
	/**
	 * Appends one of three suffixes, chosen by val, with no space, which is why txtTABLE ends in
	 * one. Any val outside 0..2 draws an empty string. Example: val 1 gives "TABLE: WINNERS
	 * TABLE".
	 */
	private void drawOption(Graphics g, int place, dvCustomFont cf, String text, int val, 
							   String first, String second, String third)
	{
		String tt = "";
		switch (val)
		{
			case 0: tt = text + first; break;
			case 1: tt = text + second; break;
			case 2: tt = text + third; break;
			default:
		}
		cf.drawStringCentered(g, tt, nameY + (cf.getHeight() * place), game.reswc);
	}

	/**
	 * The sound row passes game.mute with OFF as trueVal, so muted shows "SOUND OFF".
	 */
	private void drawOption(Graphics g, int place, dvCustomFont cf, String text, boolean val, 
							   String trueVal, String falseVal)
	{
		String tt = "";
		if (val)
			tt = text + " " + trueVal;
		else
			tt = text + " " + falseVal;
		cf.drawStringCentered(g, tt, nameY + (cf.getHeight() * place), game.reswc);
	}

	private void drawOption(Graphics g, int place, dvCustomFont cf, String text, int val)
	{
		String tt = text + " " + val;
		cf.drawStringCentered(g, tt, nameY + (cf.getHeight() * place), game.reswc);
	}

	private void drawOption(Graphics g, int place, dvCustomFont cf, String text)
	{
		cf.drawStringCentered(g, text, nameY + (cf.getHeight() * place), game.reswc);
	}
	
	public void Render(Graphics g)
	{
		// A confirmed quit is acted on here, one frame after the popup answer. The loader starts
		// the title or demo state, saved settings are reloaded, and nothing is drawn.
		if (exit > 0)
		{
			switch (exit)
			{
				case EXIT_TITLE:	game.loader.Start(Game.GS_TITLE); break;
				case EXIT_DEMO:		game.loader.Start(Game.GS_DEMO); break;
			}
			game.LoadSettings();
			return;
		}
	
		game.dvpopup.drawBackground = true;
		game.dvpopup.drawBorder = true;
		game.dvpopup.center = true;

		g.drawImage(game.imgBg, game.reswc - game.imgBg.getWidth(null)/2, game.reshc - game.imgBg.getHeight(null)/2, null);

		game.sprOptions.setFrame(Game.SO_PAUSED);
		game.sprOptions.setPosition(game.reswc - game.sprOptions.getWidth()/2, game.y + game.smallfont.getHeight());
		game.sprOptions.paint(g);
			
		drawOption(g, 1, normalFont, Text.txtRESUME);
		drawOption(g, 3, normalFont, Text.txtTABLE, game.sinfo[game.infoSlot].currTable, Text.txtPUBLICTABLE, Text.txtWINNERSTABLE, Text.txtHIGHROLLERTABLE);
		drawOption(g, 5, normalFont, Text.txtAPPLAUSE, game.sinfo[game.infoSlot].applause, Text.txtON, Text.txtOFF);
		drawOption(g, 7, normalFont, Text.txtINSURANCE, game.sinfo[game.infoSlot].insurance, Text.txtON, Text.txtOFF);
		drawOption(g, 9, normalFont, Text.txtNUMDECKS, game.sinfo[game.infoSlot].numDecks);
		drawOption(g, 11, normalFont, Text.txtCARDCOUNTING, game.sinfo[game.infoSlot].cardCounting, Text.txtON, Text.txtOFF);
		drawOption(g, 13, normalFont, Text.txtEFFECTSVOL, game.mute, Text.txtOFF, Text.txtON);
		drawOption(g, 15, normalFont, Text.txtQUITTOTITLE);
		drawOption(g, 17, normalFont, Text.txtENDGAME);

		// The cursor row is overdrawn in the highlight font. This is skipped while the popup is
		// open and on frames that are multiples of 10 (e.g. 10, 20), so the selection flickers.
		if (!game.dvpopup.IsActive() && (game.currframe%10) != 0)
		{
			switch (cursor)
			{
				case PO_RESUME		: drawOption(g, 1, highlightFont, Text.txtRESUME); break;
				case PO_TABLE		: drawOption(g, 3, highlightFont, Text.txtTABLE, game.sinfo[game.infoSlot].currTable, Text.txtPUBLICTABLE, Text.txtWINNERSTABLE, Text.txtHIGHROLLERTABLE); break;
				case PO_APPLAUSE	: drawOption(g, 5, highlightFont, Text.txtAPPLAUSE, game.sinfo[game.infoSlot].applause, Text.txtON, Text.txtOFF); break;
				case PO_INSURANCE	: drawOption(g, 7, highlightFont, Text.txtINSURANCE, game.sinfo[game.infoSlot].insurance, Text.txtON, Text.txtOFF); break;
				case PO_NUMDECKS	: drawOption(g, 9, highlightFont, Text.txtNUMDECKS, game.sinfo[game.infoSlot].numDecks); break;		
				case PO_CARDCOUNTING: drawOption(g, 11, highlightFont, Text.txtCARDCOUNTING, game.sinfo[game.infoSlot].cardCounting, Text.txtON, Text.txtOFF); break;
				case PO_SOUND		: drawOption(g, 13, highlightFont, Text.txtEFFECTSVOL, game.mute, Text.txtOFF, Text.txtON); break;
				case PO_TITLE		: drawOption(g, 15, highlightFont, Text.txtQUITTOTITLE); break;
				case PO_END			: drawOption(g, 17, highlightFont, Text.txtENDGAME); break;
			}
		}

		game.showFPS(g);
	}

	/**
	 * Only the sound setting is saved here. Table and deck changes wait for Hide, which saves them
	 * and starts a new game.
	 */
	private void doNext()
	{
		switch (cursor)
		{
			case PO_RESUME :
			{
				game.wavSound[Game.WAV_CURSOR].Replay();
				Hide();
			}
			break;

			case PO_TABLE :
			{
				game.wavSound[Game.WAV_PAYOUT].Replay();
				// Cycles 0..NUM_TABLES-1, so the last table wraps back to 0.
				game.sinfo[game.infoSlot].currTable++;
				if (game.sinfo[game.infoSlot].currTable >= Game.NUM_TABLES)
					game.sinfo[game.infoSlot].currTable = 0;
			}
			break;

			case PO_APPLAUSE :
			{
				game.sinfo[game.infoSlot].applause = !game.sinfo[game.infoSlot].applause;
				game.wavSound[Game.WAV_PAYOUT].Replay();
			}
			break;

			case PO_INSURANCE :
			{
				game.sinfo[game.infoSlot].insurance = !game.sinfo[game.infoSlot].insurance;
				game.wavSound[Game.WAV_PAYOUT].Replay();
			}
			break;

			case PO_NUMDECKS :
			{
				game.wavSound[Game.WAV_PAYOUT].Replay();
				// Cycles 1..MAX_NUMDECKS, so zero decks is never reached.
				game.sinfo[game.infoSlot].numDecks++;
				if (game.sinfo[game.infoSlot].numDecks > Game.MAX_NUMDECKS)
					game.sinfo[game.infoSlot].numDecks=1;
			}
			break;

			case PO_CARDCOUNTING :
			{
				game.wavSound[Game.WAV_PAYOUT].Replay();
				game.sinfo[game.infoSlot].cardCounting = !game.sinfo[game.infoSlot].cardCounting;
			}
			break;

			case PO_SOUND :
			{
				game.mute=!game.mute;
				if (!game.mute)
					game.wavSound[Game.WAV_PAYOUT].Replay();

				game.SaveSettings();
			}
			break;

			case PO_TITLE :
			{
				game.wavSound[Game.WAV_CURSOR].Replay();
				game.dvpopup.clearText();
				game.dvpopup.addLineText(" ");
				game.dvpopup.addLineText(Text.txtQUIT);
				game.dvpopup.setButtons(game.sprCommand, game.sprButtonCursor);
				// The answer is handled in keyReleased and mousePressed, which check cursor to
				// know which question was asked.
				game.dvpopup.confirm(Game.GC_YES, Game.GC_NO);
			}
			break;

			case PO_END :
			{
				game.wavSound[Game.WAV_CURSOR].Replay();
				game.dvpopup.clearText();
				game.dvpopup.addLineText(" ");
				game.dvpopup.addLineText(Text.txtENDGAMEQUESTION);
				game.dvpopup.setButtons(game.sprCommand, game.sprButtonCursor);
				game.dvpopup.confirm(Game.GC_YES, Game.GC_NO);
			}
			break;
		}
	}

	public void keyReleased(KeyEvent e)
	{
		if (showStatus)
		{
			switch (e.getKeyCode())
			{
				case KeyEvent.VK_ENTER :
				case KeyEvent.VK_SPACE :
				case KeyEvent.VK_ESCAPE:
				{
					doNext();
				}
				break;
			}
			return;
		}

		if (!isActive)
			return;

		// While the popup is open, it gets every key and the menu cursor stays put.
		if (game.dvpopup.IsActive())
		{
			// C_YES confirms the popup opened for the current cursor. C_NO only plays a sound.
			int result = game.dvpopup.keyPressed(e);
			if (result == game.dvpopup.C_YES)
			{
				switch (cursor)
				{
					case PO_TITLE:		exit = EXIT_TITLE;
										break;
					// Outside demo, ending the game closes it at once instead of waiting for
					// Render.
					case PO_END:		if (game.isDemo)	exit = EXIT_DEMO;
										else				game.close();
										break;
				}
			}
			else if (result == game.dvpopup.C_NO)
				game.wavSound[Game.WAV_CURSOR].Replay();

			switch (e.getKeyCode())
			{
				case KeyEvent.VK_LEFT:
				case KeyEvent.VK_RIGHT:
				{
					game.wavSound[Game.WAV_CURSOR].Replay();
				}
				break;
			}

			return;
		}

		switch (e.getKeyCode())
		{
			case KeyEvent.VK_ENTER :
			case KeyEvent.VK_SPACE :
				doNext();
				break;
			// Escape always resumes: forcing PO_RESUME makes doNext call Hide.
			case KeyEvent.VK_ESCAPE:
				cursor = PO_RESUME;
				doNext();
				break;
			case KeyEvent.VK_UP:
				game.wavSound[Game.WAV_CURSOR].Replay();
				// Going below 0 wraps to the last row, END GAME.
				cursor--;
				if (cursor < 0)
					cursor = PO_TOTAL-1;
				break;
			case KeyEvent.VK_DOWN:
				game.wavSound[Game.WAV_CURSOR].Replay();
				cursor++;
				if (cursor >= PO_TOTAL)
					cursor = 0;
			break;
		}
	}

	public void mousePressed(MouseEvent e)
	{
		if (showStatus)
		{
			// The left button advances. The middle and right ones are consumed with no effect.
			if (game.clickCommand(e, Game.BT_LEFT))
			{
				doNext();
			}
			else if (game.clickCommand(e, Game.BT_MIDDLE) || game.clickCommand(e, Game.BT_RIGHT))
			{
			}
			return;
		}

		if (!isActive)
			return;

		if (game.dvpopup.IsActive())
		{
			int result = game.dvpopup.mousePressed(e);
			if (result == game.dvpopup.C_YES)
			{
				switch (cursor)
				{
					case PO_TITLE:		exit = EXIT_TITLE;
										break;
					case PO_END:		if (game.isDemo)	exit = EXIT_DEMO;
										else				game.close();
										break;
				}
			}
			else if (result == game.dvpopup.C_NO)
				game.wavSound[Game.WAV_CURSOR].Replay();

			return;
		}

		// k follows the drawn places 1, 3, 5 ... 17, so row i spans one font height starting at
		// nameY + k*height, across resw from game.x. Example: a click in the i=2, k=5 band toggles
		// applause at once. Clicks on the blank lines between rows match nothing.
		int k = 1;
		for (short i=0; i<PO_TOTAL; i++)
		{
			if (dvUtil.clickRect(e, game.x, nameY + (normalFont.getHeight()*k), game.resw, normalFont.getHeight()))
			{
				cursor=i;
				doNext();
				break;
			}
			k+=2;
		}
	}
}
