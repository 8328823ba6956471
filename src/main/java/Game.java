/*
 * Starts the blackjack program and holds its shared state: screens, sprites, fonts, sounds, layout
 * sizes and the player's saved settings. The constructor reads saved settings, creates the 800x600
 * renderer window, fills in the fixed sizes, enters the intro state and starts a once-per-second
 * frame counter. setGameState switches which screen the renderer shows, freeing the old one.
 * LoadObjects builds sprites from the sizes set in processBuildType, so it must run after the
 * constructor. It also computes the command-button positions that drawCommand and clickCommand
 * rely on. SaveSettings and LoadSettings write and read one binary file in the same field order.
 */
import com.prilatix.dvjava.dvBrowserLaunch;
import com.prilatix.dvjava.dvCustomFont;
import com.prilatix.dvjava.dvGameBase;
import com.prilatix.dvjava.dvImage;
import com.prilatix.dvjava.dvPopup;
import com.prilatix.dvjava.dvRender;
import com.prilatix.dvjava.dvSprite;
import com.prilatix.dvjava.dvUtil;
import com.prilatix.dvjava.dvWave;
import com.prilatix.dvjava.dvWipe;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Timer;
import java.util.TimerTask;

public class Game extends dvGameBase {

	private static final long serialVersionUID = -1518920708581606827L;
	/**
	 * While true, the constructor adds a suffix to the window title and save path and gives five
	 * demo hands, SaveSettings writes nothing, and free opens a web page before exiting.
	 */
	public boolean isDemo = true;
	/**
	 * LoadSettings sets this on its first call; in the demo that first call returns before opening
	 * the file, so only later calls read it.
	 */
	public boolean settingLoaded = false;	// Try to load settings file once
	public static boolean FROMFILE = false;
	public static final String DATA_PATH = "/";
	private static String gamename = "Super Mega Blackjack Supreme";
	private String savesettingsname;
	/**
	 * Turned into a full path by dvUtil.getGamePath; the demo appends "demo" to the end of that
	 * path.
	 */
	private static String SAVEFILE = "smblackjack.save";
	
	private Timer fpsTimer;
	private cFPS cfps;
	/**
	 * Copied from fpscounter once per second by cFPS, which then zeroes fpscounter, so this holds
	 * the count from the last one-second window.
	 */
	public int framerate = 0;
	public int fpscounter; 
	
	public dvCustomFont cfont = null;							// font1
	public dvCustomFont cfont2 = null;							// font2
	public dvCustomFont smallfont = null;						// smallfont1
	public dvCustomFont smallfont2 = null;						// smallfont2
	public dvWipe dvwipe = null;
	/**
	 * Always NUM_SAVED_GAMES fresh entries after LoadSettings; SaveSettings writes nothing while
	 * this is null.
	 */
	public SaveInfo[] sinfo = null;
	
	public Intro intro = null;
	public TitleScreen titlescreen = null;
	public Loader loader = null;
	public PlayScreen playscreen = null;
	public DemoScreen demoscreen = null;

	// Game States
	public static final byte GS_INTRO = 0;
	public static final byte GS_TITLE = 1;
	public static final byte GS_PLAY = 2;
	public static final byte GS_LOADER = 3;
	/**
	 * setGameState handles only these five states; any other value leaves no current screen unless
	 * the old state was GS_LOADER.
	 */
	public static final byte GS_DEMO = 8;

	// Media
	public dvSprite sprCommand;
	public dvSprite sprOptions;
	public dvSprite sprArrow;
	public dvSprite sprObject;
	public dvSprite sprGamebar;
	public dvSprite sprTextbox;
	public dvSprite sprSmallTextbox;
	public dvSprite sprPointer;
	public dvSprite sprCardBacks;
	public dvSprite sprSpades;
	public dvSprite sprHearts;
	public dvSprite sprDiamonds;
	public dvSprite sprClubs;
	public dvSprite sprTurn;
	public dvSprite sprChip;
	public dvSprite sprButtonCursor;
	public dvSprite sprChipCursor;
	public dvSprite sprBubble;
	public dvSprite sprHelper;

	public Deck deck;

	// Game Commands
	public static final byte GC_OK = 0;
	public static final byte GC_BACK = 1;
	public static final byte GC_EXIT = 2;
	public static final byte GC_SAVE = 3;
	public static final byte GC_MENU = 4;
	public static final byte GC_SKIP = 5;
	public static final byte GC_YES = 6;
	public static final byte GC_NO = 7;
	public static final byte GC_CANCEL = 8;
	public static final byte GC_NEXT = 9;
	public static final byte GC_HELP = 10;
	public static final byte GC_CLEAR = 11;

	// New game commands for Blackjack
	public static final byte GC_STAND = 12;
	public static final byte GC_HIT = 13;
	public static final byte GC_DOUBLE = 14;
	public static final byte GC_SPLIT = 15;
	public static final byte GC_DEAL = 16;

	// Button Types
	public static final byte BT_LEFT = 0;
	public static final byte BT_MIDDLE = 1;
	public static final byte BT_RIGHT = 2;

	// Language dependent text
	public static final byte LEFTBUTTON = '*';
	public static final byte MIDBUTTON = '0';
	public static final byte RIGHTBUTTON = '#';
	public String strToSave;
	public String strToExit;
	public String strUseKeyboard;
	public String strOptionsHelp;

	// Sizes and Offsets
	public byte FONTW;
	public byte FONTH;
	public byte SMALLFONTW;
	public byte SMALLFONTH;

	public short OPTIONSW;
	public short OPTIONSH;

	public short COMMANDW;
	public short COMMANDH;

	public byte ARROWW;
	public byte ARROWH;

	public byte CARDW;
	public byte CARDH;

	public short OBJECTW;
	public short OBJECTH;

	public short TURNH;

	public byte CHIP_SIZE;
	public byte CHIPCURSOR_SIZE;

	public short BUTTONCURSORW;
	public short BUTTONCURSORH;

	// Save Options
	public static final byte SO_NEWGAME = 0;
	public static final byte SO_LOADGAME = 1;
	public static final byte SO_OPTIONS = 2;
	public static final byte SO_EXIT = 3;
	public static final byte SO_PAUSED = 4;
	public static final byte SO_ENTERNAME = 5;
	public static final byte SO_DELETE = 6;

	// Misc
	public static final byte BORDER_OFFSET = 2;
	public static final byte NUM_SAVED_GAMES = 3;

	public static final byte NUM_BLINDS = 10;
	public static final byte NUM_SQUARES = 4;
	public static final byte MAX_NUM_GAMES = 3;
	public static final byte NUM_TABLES = 3;

	public static final byte MAX_NUMDECKS = 10;

	public static final byte OB_CARDSTACK = 0;
	public static final byte OB_MONEYSLOT = 1;

	public static final byte CHIP1 = 0;
	public static final byte CHIP5 = 1;
	public static final byte CHIP25 = 2;
	public static final byte CHIP100 = 3;
	public static final byte CHIP1000 = 4;
	public static final byte CHIP5000 = 5;

	/**
	 * Set for Windows in the constructor, then replaced by the saved flag if LoadSettings reads
	 * the file, all before the renderer is created with it.
	 */
	private boolean fullscreen = false;

	public byte platform = 0;
	/**
	 * True only after a full read in LoadSettings or a full write in SaveSettings.
	 */
	public boolean haveSavedData = false;

	public byte infoSlot = 0;

	public boolean isLoadingSettings = false;

	public dvWave wavMusic;
	public dvWave[] wavSound;
	
	// Game-specific variables
	public Image imgBg;
	public Image imgPopupTop;
	public short turnYOffset;
	
	public short demoHandsLeft;
	
	/**
	 * Indexes into wavSound; LoadWaves loads sndN.wav into slot N, so WAV_BUST (18) plays
	 * snd18.wav.
	 */
	public static final byte WAV_CURSOR = 0;
	public static final byte WAV_TICK = 1;
	public static final byte WAV_SLIDE = 2;
	public static final byte WAV_BUZZ = 3;
	public static final byte WAV_REMOVE = 4;
	public static final byte WAV_POP = 5;
	public static final byte WAV_TURNCARD = 6;
	public static final byte WAV_SHUFFLE = 7;
	public static final byte WAV_PAYOUT = 8;
	public static final byte WAV_APPLAUSE = 9;
	public static final byte WAV_APPLAUSE_BIG = 10;
	public static final byte WAV_AHH = 11;
	public static final byte WAV_YEAH = 12;
	public static final byte WAV_COIN = 13;
	public static final byte WAV_WELCOME = 14;
	public static final byte WAV_PLACEYOURBETS = 15;
	public static final byte WAV_GOODLUCK = 16;
	public static final byte WAV_BLACKJACK = 17;
	public static final byte WAV_BUST = 18;
	
	/**
	 * Must be one more than the highest WAV_ index, or LoadWaves would skip that sound's file.
	 */
	public static final byte NUM_SOUNDS = 19;
	
	public static final byte MUSIC_CASINO = 0;
	
	/**
	 * Settings load before the renderer so the saved fullscreen flag reaches the dvRender
	 * constructor; sizes are set afterwards, before any screen uses them.
	 */
	public Game() {
		platform = dvUtil.getPlatform();
		if (platform == dvUtil.PLATFORM_WINDOWS) {
			fullscreen = true;
		}
		
		savesettingsname = dvUtil.getGamePath(SAVEFILE);
		if (isDemo) {
			gamename +=" DEMO";
			savesettingsname += "demo";
			demoHandsLeft = 5;
		}
		
		// Load settings first
		LoadSettings();
		
		dvrender = new dvRender(this,gamename, dvImage.createImage(DATA_PATH+"icon.png",FROMFILE), fullscreen, 800,600, 16, false);
		
		// Get build specific data
		processBuildType();
	
		// Create the intro screen
		intro = new Intro(this);
	
		// Finish up
		setGameState(GS_INTRO);
		startFPSTimer();
		enableF2Toggle(false);
	}
	
	public void setGameState(byte newstate) {
		// Recomputed on every state change so the command row follows the current y and resh.
		cmdY = (short)(y+resh-COMMANDH);

		// Free the previous screen unless leaving the loader
		if (dvrender.currScreen != null && gameState != GS_LOADER) {
			dvrender.currScreen.Free();
			dvrender.currScreen = null;
			System.gc();
		}
		
		gameState = newstate;
		currframe = 0;
		switch(gameState) {
			case GS_INTRO: dvrender.currScreen =  intro;break;
			case GS_TITLE: 
				dvrender.currScreen = titlescreen;
				// titlescreen must already exist before switching to GS_TITLE, or this call
				// throws.
				titlescreen.Show();
				break;
			case GS_LOADER: dvrender.currScreen =  loader;break;
			case GS_PLAY: dvrender.currScreen =  playscreen;break;
			case GS_DEMO: dvrender.currScreen = demoscreen;break;
		}
	}
	
	/**
	 * Saves settings before exiting; needs loader, so LoadObjects must have run first.
	 */
	public void free() { 
		SaveSettings();
		FreeMusic();
		loader.Free();
		
		// Show link to purchase full game
		if (isDemo) {
			dvBrowserLaunch.openURL("http://www.game-maker.example/games.php?gid=5");
		}
		
		System.gc();
		System.exit(0);
	}
	
	public void LoadWaves() {
		// Builds all NUM_SOUNDS waves at once, replacing any earlier array.
		wavSound = new dvWave[NUM_SOUNDS];
		for (int i = 0; i < NUM_SOUNDS; i++) {
			wavSound[i] = new dvWave(DATA_PATH+"snd"+i+".wav", this, FROMFILE);
		}
	}
	
	/**
	 * Frees the current track first, so only one is held; MUSIC_CASINO (0) loads t0.wav.
	 */
	public void LoadMusic(int index) {
		FreeMusic();
		wavMusic = new dvWave(DATA_PATH+"t"+index+".wav", this, FROMFILE);
	}
	
	private void FreeMusic() { 
		if (wavMusic != null) {
			wavMusic.Stop();
			wavMusic.Free();
			wavMusic = null;
			System.gc();
		}
	}
	
	/**
	 * Stopping before looping makes each call restart the track from the top, not add a second
	 * copy.
	 */
	public void PlayMusic() {
		if (wavMusic != null) {
			wavMusic.Stop();
			wavMusic.Loop();
		}
	}
	
	public void StopMusic() {
		if (wavMusic != null) {
			wavMusic.Stop();
		}
	}
	
	/**
	 * Reads every image, then builds the popup, wipe, loader and command layout; the sprite sizes
	 * come from processBuildType.
	 */
	public void LoadObjects() {
		try
		{
			imgBg = dvImage.createImage(DATA_PATH+"bg.png", FROMFILE); 
			
			sprCommand = new dvSprite(dvImage.createImage(DATA_PATH+"cmd.png",FROMFILE), COMMANDW, COMMANDH );
			sprOptions = new dvSprite(dvImage.createImage(DATA_PATH+"options.png",FROMFILE), OPTIONSW, OPTIONSH );
			sprArrow = new dvSprite(dvImage.createImage(DATA_PATH+"arrow.png",FROMFILE), ARROWW, ARROWH );
			sprObject = new dvSprite(dvImage.createImage(DATA_PATH+"objects.png",FROMFILE), OBJECTW, OBJECTH );
			
			sprSpades = new dvSprite(dvImage.createImage(DATA_PATH+"spades.png",FROMFILE), CARDW, CARDH );
			sprHearts = new dvSprite(dvImage.createImage(DATA_PATH+"hearts.png",FROMFILE), CARDW, CARDH );
			sprDiamonds = new dvSprite(dvImage.createImage(DATA_PATH+"diamonds.png",FROMFILE), CARDW, CARDH );
			sprClubs = new dvSprite(dvImage.createImage(DATA_PATH+"clubs.png",FROMFILE), CARDW, CARDH );
			sprCardBacks = new dvSprite(dvImage.createImage(DATA_PATH+"cardbacks.png",FROMFILE), CARDW, CARDH );
			sprTurn = new dvSprite(dvImage.createImage(DATA_PATH+"turn.png",FROMFILE), CARDW, TURNH );
			
			sprGamebar = new dvSprite(dvImage.createImage(DATA_PATH+"gamebar.png",FROMFILE) );
			sprTextbox = new dvSprite(dvImage.createImage(DATA_PATH+"textbox.png",FROMFILE) );
			sprSmallTextbox = new dvSprite(dvImage.createImage(DATA_PATH+"smalltextbox.png",FROMFILE) );

			sprPointer = new dvSprite(dvImage.createImage(DATA_PATH+"pointer.png",FROMFILE) );
			
			sprChip = new dvSprite(dvImage.createImage(DATA_PATH+"chips.png",FROMFILE), CHIP_SIZE, CHIP_SIZE );
			sprChipCursor = new dvSprite(dvImage.createImage(DATA_PATH+"chipcursor.png",FROMFILE), CHIPCURSOR_SIZE, CHIPCURSOR_SIZE );
			
			sprButtonCursor = new dvSprite(dvImage.createImage(DATA_PATH+"buttoncursor.png",FROMFILE), BUTTONCURSORW, BUTTONCURSORH );
		
			cfont = new dvCustomFont(dvImage.createImage(DATA_PATH+"font.png",FROMFILE), FONTW, FONTH);
			cfont2 = new dvCustomFont(dvImage.createImage(DATA_PATH+"font2.png",FROMFILE), FONTW, FONTH);
			smallfont = new dvCustomFont(dvImage.createImage(DATA_PATH+"smallfont.png",FROMFILE), SMALLFONTW, SMALLFONTH);
			smallfont2 = new dvCustomFont(dvImage.createImage(DATA_PATH+"smallfont2.png",FROMFILE), SMALLFONTW, SMALLFONTH);

			imgPopupTop = dvImage.createImage(DATA_PATH+"popuptop.png", FROMFILE);
			
			sprBubble = new dvSprite(dvImage.createImage(DATA_PATH+"bubble.png",FROMFILE) );
			
			sprHelper = new dvSprite(dvImage.createImage(DATA_PATH+"helper.png",FROMFILE) );
		}
		catch (Exception e) {
			System.out.println("could not load sprites");
		}
		
		// Created only once, so later calls reuse the same popup and its settings.
		if (dvpopup == null) {
			// With FONTW 20, the popup is 20 pixels narrower than the screen and sits at x+10,
			// leaving a 10-pixel gap on each side.
			dvpopup = new dvPopup(width - FONTW, resh - FONTW );
			dvpopup.setMinWidth(width - FONTW);
			dvpopup.setTopMargin(FONTH/2);
			dvpopup.setBottomMargin(FONTH/2);
			dvpopup.setSideMargins(FONTW/2);
			dvpopup.setPosition(x+FONTW/2,y+FONTW/2);		
			dvpopup.setFont(cfont);
			dvpopup.setAltFont(cfont2); 		// If multiple font styles are available
			dvpopup.showCursor(false);
			dvpopup.setBorderColor(255, 0, 0);
			dvpopup.setTopBorderImage(imgPopupTop);
		}
		
		dvwipe = new dvWipe(dvrender.getMaxFramesPerSecond(), 0, 0, width, height);
		
		loader = new Loader(this);
		
		cmdLeft = x;
		// Centres the middle button: with a 140-wide frame it starts at wcenter-70; the right
		// button ends flush with x+resw.
		cmdMid = (short)(wcenter - sprCommand.getWidth()/2);
		cmdRight = (short)(x+resw - sprCommand.getWidth());
		cmdY = (short)(y+resh-COMMANDH);
		// Centres a card inside the taller turn marker: (130-112)/2 = 9 pixels.
		turnYOffset = (short)((TURNH-CARDH)/2);
	}
	
	/**
	 * button_type picks one of three fixed positions set in LoadObjects; an unknown type paints at
	 * the last position used.
	 */
	public void drawCommand(Graphics g, byte cmd, byte button_type) {
		sprCommand.setFrame(cmd);
		switch (button_type) {
		case BT_LEFT:sprCommand.setPosition(cmdLeft, cmdY);break;
		case BT_MIDDLE:sprCommand.setPosition(cmdMid, cmdY);break;
		case BT_RIGHT:sprCommand.setPosition(cmdRight, cmdY);break;
		}
		sprCommand.paint(g);
	}
	
	/**
	 * Returns false while the popup is showing, so clicks under it cannot trigger a command.
	 */
	public boolean clickCommand(MouseEvent e, byte button_type) {
		if (dvpopup.IsActive()) {
			return false;
		} else {
			boolean val = false;
			switch (button_type) {
			case BT_LEFT:val=dvUtil.clickRect(e, cmdLeft, cmdY, sprCommand.getWidth(), sprCommand.getHeight());break;
			case BT_MIDDLE:val=dvUtil.clickRect(e, cmdMid, cmdY, sprCommand.getWidth(), sprCommand.getHeight());break;
			case BT_RIGHT:val=dvUtil.clickRect(e, cmdRight, cmdY, sprCommand.getWidth(), sprCommand.getHeight());break;
			}
			return val;
		}
	}
	
	/**
	 * Format: two flags, then for each slot the trimmed name as a length byte plus 2-byte chars,
	 * money, table, two flags, deck count, counting flag, debt and bankrupt count.
	 */
	public void SaveSettings() { 
		if (sinfo == null) return;
		
		// Don't allow saved game if it's the demo
		if (isDemo) return;
		
		DataOutputStream writer = null;
		try {
			writer = new DataOutputStream(new FileOutputStream(savesettingsname));
			writer.writeBoolean(mute);					// Mute flag
			writer.writeBoolean(dvrender.isFullScreen());		// FullScreen flag
			for (int g = 0; g < NUM_SAVED_GAMES; g++) {
				// Player name
				writer.writeByte((byte)sinfo[g].name.trim().length());
				for (int i = 0; i < sinfo[g].name.trim().length(); i++) {
					writer.writeChar(sinfo[g].name.trim().charAt(i));
				}
				writer.writeLong(sinfo[g].money);
				writer.writeShort(sinfo[g].currTable);
				writer.writeBoolean(sinfo[g].applause);
				writer.writeBoolean(sinfo[g].insurance);
				
				// Decks
				writer.writeShort(sinfo[g].numDecks);
				writer.writeBoolean(sinfo[g].cardCounting);
				
				// Debt
				writer.writeLong(sinfo[g].debt);
				writer.writeInt(sinfo[g].numBankrupts);
			}
			writer.flush();
			writer.close();
		}
		catch (Exception e) {
			// On any write error, haveSavedData keeps its earlier value.
			try{ writer.close(); } catch(Exception ee) { }
			return;
		}
		
		haveSavedData = true;
	}
	
	/**
	 * Always replaces sinfo with fresh entries before reading, so a failed read leaves defaults in
	 * the slots it did not reach.
	 */
	public void LoadSettings() { 
		isLoadingSettings = true;
		haveSavedData = false;
		DataInputStream reader = null;
		
		if (sinfo != null) {
			for (int i = 0; i < NUM_SAVED_GAMES; i++) {
				sinfo[i] = null;
			}
			sinfo = null;
			System.gc();
		}
		sinfo = new SaveInfo[NUM_SAVED_GAMES];
		for (int i = 0; i < NUM_SAVED_GAMES; i++) {
			sinfo[i] = new SaveInfo();
		}
		
		// Runs only on the first call; in the demo it returns before opening the file, leaving
		// default slots.
		if (!settingLoaded) {
			settingLoaded = true;
			
			// The demo starts without saved data on its first load
			if (isDemo) {
				SaveSettings();
				isLoadingSettings = false;
				haveSavedData = false;
				return;
			}
		}
		
		try {
			reader = new DataInputStream(new FileInputStream(savesettingsname));
		}
		catch (Exception e) {
			try{ reader.close(); } catch(Exception ee) { }
			isLoadingSettings = false;
			return;
		}
		try {
			mute = reader.readBoolean();
			// Read here so the constructor can hand the saved value to the renderer.
			fullscreen = reader.readBoolean();
			for (int g = 0; g < NUM_SAVED_GAMES; g++) {
				// Player name
				byte size = reader.readByte();
				for (int i = 0; i < size; i++) {
					// Each char is appended to the name SaveInfo starts with, one read per length
					// unit written by SaveSettings.
					sinfo[g].name += reader.readChar();
				}
				sinfo[g].money = reader.readLong();
				sinfo[g].currTable = reader.readShort();
				sinfo[g].applause = reader.readBoolean();
				sinfo[g].insurance = reader.readBoolean();
				
				// Decks
				sinfo[g].numDecks = reader.readShort();
				sinfo[g].cardCounting = reader.readBoolean();
				
				// Debt
				sinfo[g].debt = reader.readLong();
				sinfo[g].numBankrupts = reader.readInt();
			}
			reader.close();
		}
		catch (Exception e) {
			try{ reader.close(); } catch(Exception ee) { }
			isLoadingSettings = false;
			return;
		}
		
		haveSavedData = true;
		isLoadingSettings = false;
	}
	
	public static void main(String[] args) { 
		Game g = new Game(); 
		// Hands control to the renderer's run loop.
		g.gameLoop(); 
	}
	
	private void gameLoop() { 
		dvrender.run();
	}
	
	/**
	 * Guarded so only one timer exists; it first fires after 10 ms, then every 1000 ms.
	 */
	void startFPSTimer() {
		if (fpsTimer == null) {
			cfps = new cFPS(this);
			fpsTimer = new Timer();
			fpsTimer.schedule(cfps, 10, 1000);
		}
	}
	
	/**
	 * Runs on the Timer's own thread, separate from the render loop.
	 */
	static class cFPS extends TimerTask {
		private final Game game;
		cFPS (Game game ){
			this.game = game;
		}
		public final void run() {
			game.framerate = game.fpscounter;
			game.fpscounter = 0;
		}
	}
	
	/**
	 * Despite its name, draws only the demo label, right-aligned so its end touches x+resw.
	 */
	public void showFPS(Graphics g) {
		if (isDemo) {
			String t = "Demo Version  ";
			smallfont.drawString(g, t, x+resw-smallfont.stringWidth(t), y+5);
		}
	}
	
	/**
	 * Sets fixed text and pixel sizes; must run before LoadObjects, which reads these sizes.
	 */
	private void processBuildType(){
		
		// Language dependent strings
		strToSave = "Press ESC or click SAVE to continue";
		strToExit = "Press ESC or click EXIT to continue";
		strUseKeyboard = "ESC to EXIT, SPACE to SELECT, ENTER to SAVE";
		strOptionsHelp = "LEFT or RIGHT to change";
		
		// Big font
		FONTW = 20;
		FONTH = 28;
		SMALLFONTW = 10;
		SMALLFONTH = 14;
		
		OPTIONSW = 480;
		OPTIONSH = 60;

		COMMANDW = 140;
		COMMANDH = 40;

		ARROWW = 66;
		ARROWH = 45;

		CARDW = 80;
		CARDH = 112;

		OBJECTW = 90;
		OBJECTH = 60;

		CHIP_SIZE = 80;
		CHIPCURSOR_SIZE = 90;
		
		TURNH = 130;
		
		BUTTONCURSORW = 150;
		BUTTONCURSORH = 50;
	}
}
