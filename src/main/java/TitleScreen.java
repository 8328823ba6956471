/*
 * Title menu that cycles through new game, load game, options and exit, and hosts three
 * sub-screens that take over drawing and input while active. Input never acts on a choice
 * directly: Enter, Space, Escape or a click on the option sprite starts a closing wipe, and Render
 * calls doNext once that wipe completes. doNext opens name entry, the manage-games screen or the
 * options screen, or leaves the game. The demo exit is stored in exit and performed on the next
 * Render. Load creates the sub-screens, so it must run before Render or input, and Free releases
 * them.
 */
import com.prilatix.dvjava.dvImage;
import com.prilatix.dvjava.dvScreen;
import com.prilatix.dvjava.dvUtil;
import com.prilatix.dvjava.dvWipe;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class TitleScreen extends dvScreen
{
	private Game game;
	private Image imgTitle;
	/**
	 * Applause plays on the first frame that draws the title. Nothing here resets this flag.
	 */
	private boolean playedWave;

	short cursor;
	int optionsYp;
	int arrowYp;

	private static final byte CURSOR_NEWGAME = 0;
	private static final byte CURSOR_LOADGAME = 1;
	private static final byte CURSOR_OPTIONS = 2;
	private static final byte CURSOR_EXIT = 3;
	static final byte NUM_OPTIONS = 4;

	public KeyboardScreen keyboardscreen;
	public ManageGamesScreen managegamesscreen;
	public OptionsScreen optionsscreen;

	public byte exit;
	public static final byte EXIT_DEMO = 1;

	public TitleScreen(Game g)
	{
		game = g;
		exit = 0;
		playedWave = false;
		Load();
		reset();
	}

	public void Load()
	{
		try
		{
			imgTitle = dvImage.createImage("/title.png", Game.FROMFILE);
		}
		catch (Exception e)
		{}
		

		keyboardscreen = new KeyboardScreen(game);
		keyboardscreen.Load();

		managegamesscreen = new ManageGamesScreen(game);
		managegamesscreen.Load();

		optionsscreen = new OptionsScreen(game);
		optionsscreen.Load();
	}

	public void Free()
	{
		imgTitle = null;

		keyboardscreen.Free();
		keyboardscreen = null;

		managegamesscreen.Free();
		managegamesscreen = null;

		optionsscreen.Free();
		optionsscreen = null;
	}

	public void reset()
	{
		game.dvpopup.setMinWidth(game.width - game.FONTW);
		game.dvpopup.setPosition(game.dvpopup.getMinWidth()/(game.FONTW/2), game.y+game.FONTW/2);
		game.dvpopup.center = true;
		
		game.dvwipe.reset();

		game.cmdY = (short)(game.height - game.COMMANDH);
		// The option sprite sits two sprite heights above the bottom of the render area, and the
		// arrow goes one pixel below it.
		optionsYp = (short)(game.y + game.resh - (game.sprOptions.getHeight()*2));

		arrowYp = optionsYp + game.sprOptions.getHeight() + 1;

		cursor = CURSOR_NEWGAME;
		// Defaults to new game and moves to load game when any slot is non-null with a non-empty
		// name. Null slots are tolerated here, unlike in doNext.
		if (game.haveSavedData)
		{
			for (int r=0; r<Game.NUM_SAVED_GAMES; r++)
				if (game.sinfo[r] != null)
					if (game.sinfo[r].name != null && game.sinfo[r].name.length() > 0)
					{
						cursor = CURSOR_LOADGAME;
						break;
					}
		}
	}

	public void Show()
	{
		game.dvwipe.reset();
		game.dvwipe.Open();
	}

	public void Render(Graphics g)
	{
		game.dvrender.ClearScreen(g, 0,0,0);

		if (exit > 0)
		{
			switch (exit)
			{
				case EXIT_DEMO:		game.loader.Start(Game.GS_DEMO);
						break;
			}
			return;
		}

		// The first active sub-screen draws alone. The input handlers check the sub-screens in the
		// same order.
		if (keyboardscreen.isActive)
		{
			keyboardscreen.Render(g);
			return;
		}
		if (managegamesscreen.isActive)
		{
			managegamesscreen.Render(g);
			return;
		}
		if (optionsscreen.isActive)
		{
			optionsscreen.Render(g);
			return;
		}

		if (!playedWave)
		{
			playedWave = true;
			game.wavSound[Game.WAV_APPLAUSE_BIG].Replay();
		}

		g.drawImage(imgTitle, game.wcenter - imgTitle.getWidth(null)/2, game.hcenter - imgTitle.getHeight(null)/2, null);

		game.sprOptions.setPosition(game.wcenter-game.sprOptions.getWidth()/2, optionsYp);

		switch (cursor)
		{
			case CURSOR_NEWGAME		: game.sprOptions.setFrame(Game.SO_NEWGAME); break;
			case CURSOR_LOADGAME	: game.sprOptions.setFrame(Game.SO_LOADGAME); break;

			case CURSOR_OPTIONS		: game.sprOptions.setFrame(Game.SO_OPTIONS); break;
			case CURSOR_EXIT 		: game.sprOptions.setFrame(Game.SO_EXIT); break;
		}

		// The arrow blinks: it is hidden when currframe/2 is a multiple of the max frame rate,
		// e.g. frames 0, 1, 60, 61 at 30 fps.
		if (((game.currframe/2)%game.dvrender.getMaxFramesPerSecond()) != 0)
		{
			game.sprArrow.setFrame(0);
			game.sprArrow.setPosition(game.wcenter-game.sprArrow.getWidth()/2, arrowYp);
			game.sprArrow.paint(g);
		}

		game.sprOptions.paint(g);

		game.dvwipe.paint(g);
		// Selections are not acted on at input time. Input starts the wipe with Close, and doNext
		// runs once the closing wipe completes.
		if (game.dvwipe.isComplete() && game.dvwipe.getWipeType() == dvWipe.WIPE_CLOSE)
			doNext();

		game.showFPS(g);
	}

	public void keyReleased(KeyEvent e)
	{
		// Input is ignored during any wipe, so a second selection cannot start while one is
		// closing.
		if (game.dvwipe.IsActive() || exit > 0)
			return;

		if (keyboardscreen.isActive)
		{
			keyboardscreen.keyReleased(e);
			return;
		}
		if (managegamesscreen.isActive)
		{
			managegamesscreen.keyReleased(e);
			return;
		}
		if (optionsscreen.isActive)
		{
			optionsscreen.keyReleased(e);
			return;
		}

		switch (e.getKeyCode())
		{
			case KeyEvent.VK_ENTER:
			case KeyEvent.VK_SPACE:
				game.dvwipe.Close();
				game.wavSound[Game.WAV_CURSOR].Replay();
				game.wavSound[Game.WAV_SLIDE].Replay();
				break;

			case KeyEvent.VK_ESCAPE:
				game.dvwipe.Close();
				game.wavSound[Game.WAV_SLIDE].Replay();
				// Escape selects exit before closing, so doNext leaves the game after the wipe.
				cursor = CURSOR_EXIT;
				break;

			case KeyEvent.VK_UP:
				game.wavSound[Game.WAV_CURSOR].Replay();
				cursor--;
				if (cursor < 0)
					cursor = NUM_OPTIONS-1;
				break;

			case KeyEvent.VK_DOWN:
				game.wavSound[Game.WAV_CURSOR].Replay();
				cursor++;
				if (cursor >= NUM_OPTIONS)
					cursor = 0;
				break;
		}
	}
	public void mousePressed(MouseEvent e)
	{
		if (game.dvwipe.IsActive() || exit > 0)
			return;

		if (keyboardscreen.isActive)
		{
			keyboardscreen.mousePressed(e);
			return;
		}
		if (managegamesscreen.isActive)
		{
			managegamesscreen.mousePressed(e);
			return;
		}
		if (optionsscreen.isActive)
		{
			optionsscreen.mousePressed(e);
			return;
		}

		// Hit tests use the sprite's current position, so the sprite is placed where Render draws
		// it before testing.
		game.sprOptions.setPosition(game.wcenter-game.sprOptions.getWidth()/2, optionsYp);
		// Clicking the arrow steps the selection forward with wrap, like Down.
		if (dvUtil.clickRect(e, game.sprArrow))
		{
			game.wavSound[Game.WAV_CURSOR].Replay();
			cursor++;
			if (cursor >= NUM_OPTIONS)
				cursor = 0;
		}
		else if (dvUtil.clickRect(e, game.sprOptions))
		{
			game.dvwipe.Close();
			game.wavSound[Game.WAV_CURSOR].Replay();
			game.wavSound[Game.WAV_SLIDE].Replay();
		}
	}
	public void doNext()
	{
		switch (cursor)
		{
			case CURSOR_NEWGAME :
			{
				// Counts slots with a non-blank name. All three sinfo entries must be non-null
				// here. When all three are used, the manage-games screen opens in overwrite mode
				// rather than name entry.
				byte numSaved = 0;
				for (byte i=0; i<Game.NUM_SAVED_GAMES; i++)
				{
					if (game.sinfo[i].name.trim().length() > 0)
						numSaved++;
				}

				if (numSaved >= Game.NUM_SAVED_GAMES)
				{
					managegamesscreen.mode = ManageGamesScreen.MODE_OVERWRITE;
					managegamesscreen.Show();
				}
				else
					keyboardscreen.Show();
			}
			break;

			case CURSOR_LOADGAME :
			{
				managegamesscreen.mode = ManageGamesScreen.MODE_LOAD;
				managegamesscreen.Show();
			}
			break;

			case CURSOR_OPTIONS:
				optionsscreen.Show();
			break;

			case CURSOR_EXIT :
				// Outside demo, the game closes here at once. In demo, exit is set and Render
				// starts the demo state.
				if (game.isDemo)
					exit = EXIT_DEMO;
				else
					game.close();
			break;
		}
	}
}
