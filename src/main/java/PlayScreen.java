/*
 * A blackjack table screen driven by a per-frame Render call: each frame draws the table, advances
 * the state machine in processStates, animates queued payouts and draws the hands. keyReleased and
 * mousePressed move play between states through the Start*, SetInsured, TakeLoan and ChangeTable
 * handlers. The state machine shares state, slidePos, counter, currCard, currHand, numPlayerHands
 * and the vecPayment queue across frames. Money and debt live in game.sinfo[game.infoSlot] and are
 * credited as each queued Payment finishes rising, apart from the loan and bankruptcy handling.
 * The constructor loads images and builds the deck before NewGame shuffles it and sets up the
 * first round.
 */
import com.prilatix.dvjava.dvImage;
import com.prilatix.dvjava.dvPoint;
import com.prilatix.dvjava.dvScreen;
import com.prilatix.dvjava.dvUtil;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class PlayScreen extends dvScreen
{
//	PlayScreen ------------------------------
	private Game game;
	public PauseScreen pausescreen;
	/**
	 * While this is non-zero, Render clears the screen and, for EXIT_DEMO, starts the demo through
	 * the loader, and every input handler returns at once; ResetTable sets it when the demo runs
	 * out of hands.
	 */
	public byte exit;						//0=game running
													//>0=game over
	public static final byte EXIT_DEMO=1;
	/**
	 * One background image per table index; Render picks the entry for the current table and
	 * centres it on the screen.
	 */
	public Image	imgTable[];

	/**
	 * True while the gamebar is below its resting place and sliding up; all input is ignored until
	 * Render snaps the bar into position and clears it.
	 */
	private boolean menuSliding;
	/**
	 * Set on the first rendered frame so the greeting and shuffle sounds play once per screen
	 * instance; NewGame does not reset it.
	 */
	private boolean sayGreeting;

	/**
	 * Also where the money-slot sprite is drawn each frame.
	 */
	public dvPoint ptMoneySlot;			//target point of chips after win/lose
	public dvPoint ptCardStack;			//origin point of cards on the way to player/dealer
	/**
	 * End point of the current card-slide animation, set by StartDeal, StartTakeHit, StartDouble
	 * and the dealing states before each slide.
	 */
	public dvPoint toPoint;
	public dvPoint ptSplitLeft;			//target point of card when player splits
	public dvPoint ptSplitRight;
	
	/**
	 * Message drawn centred in the bottom textbox by drawHelpBox every frame; handlers overwrite
	 * it to report the last action.
	 */
	private String strHelp;
	/**
	 * Bet limits indexed by the current table; min is checked by EnoughMoney and StartDeal, and
	 * max clamps the bet in AddToBet.
	 */
	private TableRange range[];
	public static final byte NUM_BET_BUTTONS=6;
	public static final byte NUM_DECIDE_BUTTONS=4;
	/**
	 * Left x of Deal, the four chips and Clear, in that order; the index matches currButton while
	 * placing a bet.
	 */
	private int betButtonX[];
	/**
	 * Left x of Stand, Hit, Double and Split; the yes/no prompts reuse entries 1 and 2, which is
	 * why their currButton runs from 1 to 2.
	 */
	private int decideButtonX[];
	/**
	 * Recomputed every frame from the gamebar position so the buttons follow the sliding bar.
	 */
	private short menuBarY;
	private int chipY;
	
//	Buttons, Cursors ----------------------------
	private short currButton;
	public static final byte
	STATE_PLACEBET=0,STATE_DEAL=1,STATE_DECIDE=2,STATE_HITDEALER=3,
	STATE_TAKEHIT=4,STATE_SPLITTING=5,STATE_SHOWWINNER=6,STATE_PROMPTINSURANCE=7,
	STATE_DEALSPLIT=8,STATE_PROMPTLOAN=9,STATE_PROMPTCHANGETABLE=10;
	/**
	 * Current STATE_ value; processStates draws and advances it each frame and the input handlers
	 * branch on it.
	 */
	private short state;

//	Hands --------------------------------
	private short currCard;
	/**
	 * Frame counter reused by several states: the wait before each dealer card, which split hand
	 * gets its next card (0 the left, then the right), and the hold time while results show.
	 */
	private short counter;
	/**
	 * Index into playerHand; advanced by StartStand until it passes numPlayerHands, when the
	 * dealer plays.
	 */
	private int currHand;		//player currently playing
	/**
	 * Step of the current card slide, passed to ParametricLine2D; it runs from 0 up to DEAL_DELAY,
	 * when the card lands and it goes back to 0. A value of 0 also marks the first frame of a
	 * slide, where the card sound plays.
	 */
	private int slidePos;
	/**
	 * MAX_SPLITS slots are allocated once; only the first numPlayerHands are in play in a round.
	 */
	public Hand playerHand[];
	private int aboveGamebarY;
	public Hand dealerHand;
	/**
	 * DEAL_DELAY is the number of frames a card slide takes and the wait between dealer cards;
	 * SHOW_WIN_TIME is how long results stay up; SHUFFLE_TIME is how long the shuffle message
	 * shows.
	 */
	public static final byte
	MAX_SPLITS=3,
	HAND_BORDER=4,
	DEAL_DELAY=10,
	SHOW_WIN_TIME=40,
	SHUFFLE_TIME=40;
	/**
	 * Gap between split hands, one card-back width.
	 */
	private short handSpacer;
	private short numPlayerHands;
	/**
	 * Reaching deck.numCards makes getNextCard reshuffle and start again from 0.
	 */
	private short nextCard;	//index of next card in deck

//	Money ------------------------------
	public short shuffleCounter;
	/**
	 * Queue of Payment objects drawn as rising amounts; money changes only as the head entry
	 * finishes its rise, and input waits until the queue is empty.
	 */
	private Vector vecPayment;
	/**
	 * Not cleared between rounds, so the last bet stays on the table for the next deal.
	 */
	private long betAmount;
	/**
	 * Stake used by Payout for every hand, including split and doubled hands, and for the
	 * half-size insurance bet.
	 */
	private long originalBet;	//bet when player was dealt
	/**
	 * Set by SetInsured; cleared by ResetTable.
	 */
	private boolean insured;
//	Winnings ---------------------------
	private int textboxBorder;

//	Help ---------------------------
	private MultiPopup helpPopup;
	/**
	 * Builds the layout from sprite sizes, so game's sprites and fonts must be loaded before this
	 * runs; it ends by shuffling through NewGame.
	 */
	public PlayScreen(Game g)
	{
		game=g;
		
		pausescreen=new PauseScreen(game);
		exit=0;
				
//		Help Popup  -----------------------------
		helpPopup=new MultiPopup(g);
		// Padding of a quarter font height used around every textbox on this screen.
		textboxBorder=game.smallfont.getHeight()/4;		

		vecPayment = new Vector();

		sayGreeting=false;

//		States -----------------------------------------			
		range=new TableRange[Game.NUM_TABLES];
		
		// Table 0 accepts bets of 1 to 100, table 1 of 1000 to 10000 and table 2 of 10000 to
		// 100000.
		range[0]=new TableRange();
		range[0].min=1;	
		range[0].max=100;

		range[1]=new TableRange();
		range[1].min=1000;
		range[1].max=10000;
	
		range[2]=new TableRange();
		range[2].min=10000;
		range[2].max=100000;
	
//		Create Button Positions
		betButtonX=new int[NUM_BET_BUTTONS];
		// Button gaps are a tenth of a command-button width.
		int bSpacing=game.sprCommand.getWidth()/10;
		int bblen=0;
		int i=0;
		// Total width is five gaps, two command buttons (Deal and Clear at the ends) and four
		// chips, centred on reswc. With a command width of 40 and chip width of 30: gap 4, total
		// 20+80+120 = 220, first x at reswc-110, then steps of 44 after Deal and 34 after each
		// chip.
		bblen=bSpacing * (NUM_BET_BUTTONS-1) +
			game.sprCommand.getWidth()*2 +
			game.sprChip.getWidth()*(NUM_BET_BUTTONS-2);
		int sx=game.reswc-bblen/2;
		for (i=0;i<NUM_BET_BUTTONS;i++) {
			betButtonX[i]=sx;
			if (i!=0 && i!=NUM_BET_BUTTONS-1)
				sx+=bSpacing + game.sprChip.getWidth();
			else sx+=bSpacing + game.sprCommand.getWidth();
		}
		
		decideButtonX=new int[NUM_DECIDE_BUTTONS];
		bSpacing=game.sprCommand.getWidth()/10;
		// Four equal command buttons with three gaps, centred the same way.
		bblen=bSpacing * (NUM_DECIDE_BUTTONS-1)+game.sprCommand.getWidth() * NUM_DECIDE_BUTTONS;
		sx=game.reswc-bblen/2;
		for (i=0;i<NUM_DECIDE_BUTTONS;i++) {
			decideButtonX[i]=sx;
			sx+=bSpacing + game.sprCommand.getWidth();
		}
//		Money Destination Point
		ptMoneySlot=new dvPoint(game.x,game.y+2);
//		Card Stack Point
		ptCardStack=new dvPoint(game.x+game.resw-game.sprObject.getWidth(),game.y+2);
//		Desination of player/dealer hit card
		toPoint=new dvPoint();
//		Desination of cards on splitting hands
		ptSplitLeft=new dvPoint();
		ptSplitRight=new dvPoint();
		Load();
//		Hands ---------------------------------------
		handSpacer=(short)game.sprCardBacks.getWidth();
		
		int yy, yoff;
		playerHand=new Hand[MAX_SPLITS];
		for (i=0;i<MAX_SPLITS;i++) {
			playerHand[i]=new Hand(game);
			// Players' cards sit two card-back heights above the gamebar; integer division rounds
			// first, so a height of 45 gives 22*4 = 88 pixels.
			yoff=game.sprCardBacks.getHeight()/2 * 4;
			yy=game.y + game.resh - game.sprGamebar.getHeight() - yoff;
			playerHand[i].ptPosition.y=yy;
		}
		dealerHand=new Hand(game);
		dealerHand.allowSoft=false;	//soft total not allowed for dealers
		// The dealer row sits two font lines below the top of the play area.
		yy=game.y + game.smallfont.getHeight() * 2;
		dealerHand.ptPosition.y=yy;
//		For insurance, others
		aboveGamebarY=game.y + game.resh - game.sprGamebar.getHeight() -
			game.smallfont.getHeight();
//		Create deck ---------------------------------------------------
		CreateDeck();
		menuBarY=0;
		// Parks the gamebar below the screen so Render slides it in and input stays blocked until
		// it arrives.
		HideMenus();
		System.gc();
		NewGame();
	}

//	Methods -------------------------------
	public void CreateDeck() {
		// Room for 52 cards per deck; each deck then adds the four suits, so 6 decks give 312
		// cards.
		int numcards=game.sinfo[game.infoSlot].numDecks * 52;
		game.deck=new Deck((short)numcards,Card.CARDBACK_RED);
		for (int i=0;i<game.sinfo[game.infoSlot].numDecks;i++)
		{
			game.deck.addSuit(Card.CARD_SPADES,Card.CARD_NUMFACES);
			game.deck.addSuit(Card.CARD_HEARTS,Card.CARD_NUMFACES);
			game.deck.addSuit(Card.CARD_DIAMONDS,Card.CARD_NUMFACES);
			game.deck.addSuit(Card.CARD_CLUBS,Card.CARD_NUMFACES);
		}		
	}

	public void Load() {
		int i=0;
		// The try wraps the whole loop, so a failed image stops the loading there and leaves that
		// entry and all later ones null.
		imgTable=new Image[Game.NUM_TABLES];
		try {
		for (i=0;i<Game.NUM_TABLES;i++)
			imgTable[i]=dvImage.createImage("/table"+i+".png",Game.FROMFILE);
		} catch (Exception e) {}
	}

	/**
	 * Drops the screen's references and frees owned objects; the screen can't be rendered again
	 * afterwards because Render and the handlers use the nulled fields.
	 */
	public void Free() {
		int i=0;
//		PauseScreen -----
		pausescreen.Free();
		pausescreen=null;
		
//		Images ----------
		for (i=0;i<Game.NUM_TABLES;i++) imgTable[i]=null;
		imgTable=null;
		ptMoneySlot=null;
		ptCardStack=null;
		toPoint=null;
		ptSplitLeft=null;
		ptSplitRight=null;

//		Player/Dealer Hands /Dispose Cards
		for (i=0;i<MAX_SPLITS;i++) {
			playerHand[i].free();
			playerHand[i]=null;
		}
		playerHand=null;
		dealerHand.free();
		dealerHand=null;
		
//		Buttons, States -------------------------
		betButtonX=null;
		decideButtonX=null;
		for (i=0;i<range.length;i++) range[i]=null;
		range=null;

//		Deck ------------------------------------
		game.deck.free();
		
		helpPopup.free();
		
	}

	/**
	 * Starts a fresh shoe: the deck is reset and shuffled, the draw index, bet, shuffle countdown
	 * and pending payments are cleared, then ResetTable sets up an empty round.
	 */
	public void NewGame() {
		helpPopup.reset();
		game.currframe=0;
		game.deck.reset();		
		game.deck.shuffle();
		nextCard=0;
		betAmount=0;
		shuffleCounter=0;
		vecPayment.removeAllElements();
		
		ResetTable();
	}
	
	/**
	 * Order matters: the exit check comes first so nothing else runs once play has ended, the
	 * pause screen replaces the table, and the help popup stops the frame before any state
	 * advances.
	 */
	public void Render(Graphics g) {
		
		game.dvrender.ClearScreen(g,0,0,0);
		if (exit>0) {
			switch (exit) {
				case EXIT_DEMO: game.loader.Start(Game.GS_DEMO);break;	
			}
			return;
		}
		if (pausescreen.isActive) { pausescreen.Render(g);return;}
		
		if (!sayGreeting) { 
			sayGreeting=true;
			switch (dvUtil.RandNum(0,2)) {
				case 0: game.wavSound[Game.WAV_GOODLUCK].Replay();break;
				default: game.wavSound[Game.WAV_PLACEYOURBETS].Replay();break;								
			}
			game.wavSound[Game.WAV_SHUFFLE].Replay();			
		}
			
			
//		Table -------------------------------------
		g.drawImage(
			imgTable[game.sinfo[game.infoSlot].currTable],
			game.wcenter - imgTable[game.sinfo[game.infoSlot].currTable].getWidth(null)/2,
			game.hcenter - imgTable[game.sinfo[game.infoSlot].currTable].getHeight(null)/2,
			null
		);
//		Cursors -----------------------------------
		if (game.currframe%2==0 && game.currframe!=0) {
			game.sprChipCursor.nextFrame();
			game.sprButtonCursor.nextFrame();
		}
//		Object Slots --------------------------------
		game.sprObject.setFrame(Game.OB_CARDSTACK);
		game.sprObject.setPosition(ptCardStack.x,ptCardStack.y);
		game.sprObject.paint(g);
		game.sprObject.setFrame(Game.OB_MONEYSLOT);
		game.sprObject.setPosition(ptMoneySlot.x,ptMoneySlot.y);
		game.sprObject.paint(g);
//		Menus -------------------------------------
//		Animate Sliding Menu
		if (game.sprGamebar.getY()+game.sprGamebar.getHeight()>game.y+game.resh) {
			game.sprGamebar.setPosition(
				game.sprGamebar.getX(),
				game.sprGamebar.getY()-1-game.sprGamebar.getHeight()/(game.dvrender.getMaxFramesPerSecond()/2)
			);			
			menuSliding=true;
		}
//		Stop Sliding Menu, Enable Render
		if (menuSliding && game.sprGamebar.getY()+game.sprGamebar.getHeight()<=game.y+game.resh) {
			game.sprGamebar.setPosition(
				game.sprGamebar.getX(),
				(game.y+game.resh)-game.sprGamebar.getHeight()				
			);
			menuSliding=false;
		}
		game.sprGamebar.paint(g);
		// While the help popup is open, states don't advance and no buttons, payouts or hands are
		// drawn.
		if (helpPopup.IsActive()) {
			helpPopup.paint(g);
			return;
		}
		// Command row, top menu row and chip row are all derived from the gamebar's current y so
		// they follow its slide.
		game.cmdY=(short)(game.sprGamebar.getY()+game.sprGamebar.getHeight()-game.sprCommand.getHeight());
		menuBarY=(short)(game.sprGamebar.getY()+game.sprCommand.getHeight()/10);
		chipY=game.cmdY-game.sprChip.getHeight();
		drawHelpBox(g);
//		Menu States
		if (shuffleCounter<1) processStates(g);
//		Player Money, Bet ----------------------------
		dvUtil.drawTextbox(g,"BET: $"+dvUtil.printCommas(betAmount),game.smallfont,
			dvUtil.JUSTIFY_LEFT,dvUtil.VALIGN_BOTTOM,game.x,game.sprGamebar.getY(),Color.BLACK,Color.WHITE,textboxBorder
		);
		dvUtil.drawTextbox(g,"$"+dvUtil.printCommas(game.sinfo[game.infoSlot].money),game.smallfont,
			dvUtil.JUSTIFY_RIGHT,dvUtil.VALIGN_BOTTOM,game.x+game.resw,game.sprGamebar.getY(),Color.BLACK,Color.GREEN,textboxBorder
		);
		// The debt line is hidden while payments are still being applied, since they can change
		// the debt.
		if (game.sinfo[game.infoSlot].debt>0 && vecPayment.size()==0)
			dvUtil.drawTextbox(g,"Loan Debt: $-"+dvUtil.printCommas(game.sinfo[game.infoSlot].debt),game.smallfont2,
				dvUtil.JUSTIFY_RIGHT,dvUtil.VALIGN_BOTTOM,game.x+game.resw,game.sprGamebar.getY()-game.smallfont.getHeight()*2,
				Color.BLACK,Color.RED,textboxBorder
			);
		// The insurance stake is half the original bet, rounded down.
		if (insured)
			dvUtil.drawTextbox(g,"Insurance Bet $"+dvUtil.printCommas(originalBet/2),game.smallfont,
				dvUtil.JUSTIFY_CENTER,dvUtil.VALIGN_BOTTOM,game.reswc,aboveGamebarY,Color.BLACK,Color.WHITE,textboxBorder
			);
//		Decks, cards remaining
		if (game.sinfo[game.infoSlot].cardCounting) {
			dvUtil.drawTextbox(g,""+game.sinfo[game.infoSlot].numDecks+" DECKS",game.smallfont,
			dvUtil.JUSTIFY_LEFT,dvUtil.VALIGN_TOP,game.x,game.y + game.sprObject.getHeight(),null,null,0);
			// Cards left in the shoe is the deck size minus the draw index.
			dvUtil.drawTextbox(g,""+(game.deck.numCards-nextCard)+" CARDS REMAIN",game.smallfont,
				dvUtil.JUSTIFY_LEFT,
				dvUtil.VALIGN_TOP,
				game.x,
				game.y+game.sprObject.getHeight()+textboxBorder*2+game.smallfont.getHeight(),
				null,null,0
			);			
		}
//		Payout
		ProcessPayouts(g);
//		Hands Player, Dealer
		drawHands(g);
//		Shuffle ---------------------------------
		if (shuffleCounter>0) {
			// The shuffle sound plays only on the first frame of the countdown.
			if (shuffleCounter==SHUFFLE_TIME) game.wavSound[Game.WAV_SHUFFLE].Replay();
			dvUtil.drawTextbox(g,"SHUFFLING DECK ...",game.smallfont,dvUtil.JUSTIFY_CENTER,dvUtil.VALIGN_CENTER,
				game.reswc,game.reshc,Color.BLACK,Color.WHITE,textboxBorder*2);
			shuffleCounter--;						
		}
		
//		Draw Commands ------------
		if (!game.dvpopup.IsActive() && exit==0 && shuffleCounter<1 && vecPayment.size()==0) {
			if (state==STATE_PLACEBET || state==STATE_DECIDE || state==STATE_PROMPTLOAN
			|| state==STATE_PROMPTINSURANCE)
				game.drawCommand(g,Game.GC_HELP,Game.BT_LEFT);
			game.drawCommand(g,Game.GC_MENU,Game.BT_RIGHT);
		}
//		FadeOut -------------------------------------
		game.dvwipe.paint(g);
		game.showFPS(g);
	}
	
//	Process next payout amount ---------------------
	private void ProcessPayouts(Graphics g) {
		String sign;
		if (vecPayment.size()>0) {
			Payment p = null;sign="";
			// The loop stops after the first payment that has not yet risen one font height, so
			// each later payment starts moving only after the one before it has cleared a line,
			// giving a staggered stack.
			for (int i=0;i<vecPayment.size();i++) {
				p=(Payment)vecPayment.get(i);
				if (p.value<0) sign="";
				else sign="+";
				dvUtil.drawTextbox(
					g,sign+dvUtil.printCommas(p.value),
					game.smallfont,
					dvUtil.JUSTIFY_RIGHT,
					dvUtil.VALIGN_BOTTOM,
					game.x+game.resw,
					p.startY-p.counter,
					null,null,0
				);
				p.counter++;
				if (p.counter<(game.smallfont.getHeight()*1)) break;

			}
			sign=null;
			p=(Payment)vecPayment.get(0);
				if (p.counter>(game.smallfont.getHeight()*2)) {				
//					winnings go half to money, half to paying off debt
					if (p.value>0 && game.sinfo[game.infoSlot].debt>0) {
						// A win of 1 can't be halved, so the whole unit pays debt.
						if (p.value==1) game.sinfo[game.infoSlot].debt-=p.value;
						else {	
							long halfPay=p.value/2;
							game.sinfo[game.infoSlot].money+=halfPay;
							if (game.sinfo[game.infoSlot].debt>=halfPay) game.sinfo[game.infoSlot].debt-=halfPay;
							else {
								long diff=(halfPay - game.sinfo[game.infoSlot].debt);
								game.sinfo[game.infoSlot].money+=diff;
								game.sinfo[game.infoSlot].debt=0;
							}
//							if payout is odd, the leftover unit goes to debt first
							if (p.value % 2 != 0) {
								if (game.sinfo[game.infoSlot].debt>0) game.sinfo[game.infoSlot].debt-=1;
								else game.sinfo[game.infoSlot].money+=1;
							}
						}
					}
					else game.sinfo[game.infoSlot].money+=p.value;
					p=null;
					vecPayment.remove(0);
				}
		}
	}
	/**
	 * Each payment starts one font line above the gamebar and rises from there in ProcessPayouts.
	 */
	private void AddPayment(long val) {
		vecPayment.add(new Payment(
			val,
			game.y+game.resh-game.sprGamebar.getHeight()-game.smallfont.getHeight()
		));
	}
	/**
	 * Queues one or two payments per hand plus insurance and marks each hand's result for
	 * drawHands; money is never debited at the deal, so losses arrive here as negative payments.
	 * The win sounds play at most once per call.
	 */
	private void Payout() {
		boolean applausePlayed=false;
//		Insurance bet
		if (insured) {
			// The insurance stake is half the original bet and pays 1:1 when the dealer has 21 with
			// 2 cards. A bet of 25 wins or loses 12.
			if (dealerHand.getValue()==21 && dealerHand.numCards()==2) AddPayment(originalBet/2);
			else AddPayment(-(originalBet/2));		
		}
		// Only hands up to numPlayerHands are settled; a doubled hand adds a second payment of the
		// same size, so doubling 20 wins or loses 40.
		for (int i=0;i<numPlayerHands;i++) {
//			player does not bust --------------------
			if (playerHand[i].getValue()<=21) {
				// A two-card 21 pays 3:2 as two payments. Integer division drops any half unit: a
				// bet of 5 pays 5 + 2. This applies to split hands too. A two-card 21 against a
				// dealer's two-card 21 falls through to the push branch below.
				if (playerHand[i].getValue()==21 &&
				playerHand[i].numCards()==2 &&
				!(dealerHand.getValue()==21 && dealerHand.numCards()==2)
				) {
					AddPayment(originalBet);
					AddPayment(originalBet/2);
					playerHand[i].winType=Hand.WINTYPE_WINNER;
					if (!applausePlayed) {
						applausePlayed=true;
//						Standing Ovation
						if (game.sinfo[game.infoSlot].applause) game.wavSound[Game.WAV_APPLAUSE_BIG].Replay();
						game.wavSound[Game.WAV_BLACKJACK].Replay();						
						strHelp="You get Blackjack!";
					}
				}
//				Dealer does not bust ------------------
				else if (
				dealerHand.getValue()<=21 &&	
				playerHand[i].getValue()<=dealerHand.getValue()) {
					if (playerHand[i].getValue()==dealerHand.getValue())
						playerHand[i].winType=Hand.WINTYPE_PUSH;
					else {
						AddPayment(-originalBet);
						if (playerHand[i].doubled) {
							AddPayment(-originalBet);
						}
						playerHand[i].winType=Hand.WINTYPE_LOSER;
					}
				}
				else {
					AddPayment(originalBet);
					if (playerHand[i].doubled) {
						AddPayment(originalBet);
					}			
					playerHand[i].winType=Hand.WINTYPE_WINNER;
					if (!applausePlayed) {
						applausePlayed=true;
//						Standing Ovation
						if (game.sinfo[game.infoSlot].applause) game.wavSound[Game.WAV_APPLAUSE].Replay();										
					}
				}
			}
			else {
				AddPayment(-originalBet);
				if (playerHand[i].doubled) {
					AddPayment(-originalBet);
				}			
				playerHand[i].winType=Hand.WINTYPE_BUST;
			}	
		}		
	}
	/**
	 * Called after the initial deal, after each split hand gets its second card, and by StartStand
	 * when play moves to the next hand; it picks the next state for the current hand.
	 */
	private void LastHandRules() {
		currButton=0;
//		Get 1st dealer card to put on text
		int dealerVal=dealerHand.getCard(0).value;
		
		// A single hand of 21 stands at once and goes straight to the dealer; split hands of 21
		// still get the decide buttons.
		if (numPlayerHands==1 && playerHand[0].getValue()==21) {
			StartStand();
		}					
		else if (game.sinfo[game.infoSlot].insurance && 
		dealerVal==1 && numPlayerHands==1 && originalBet>1) {
			strHelp="Dealer Shows Ace";
			currButton=1;
			state=STATE_PROMPTINSURANCE;
		}
		else {
			state=STATE_DECIDE;
			strHelp="Dealer Shows "+dealerVal;
		}
	}

	/**
	 * Draws the current state's buttons and animations and advances the state when a step
	 * finishes; Render calls it once per frame except while the deck is shuffling.
	 */
	private void processStates(Graphics g) {
		Card c;
		switch (state) {
			case STATE_PLACEBET:
				// Betting buttons are hidden until the last round's payouts finish.
				if (vecPayment.size()>0) break;
				game.sprCommand.setFrame(Game.GC_DEAL);
				game.sprCommand.setPosition(betButtonX[0],menuBarY);
				game.sprCommand.paint(g);
				// Chip frames are offset by the table index so each table shows its own set of
				// chips.
				int chipOffset=game.sinfo[game.infoSlot].currTable;
				game.sprChip.setFrame(Game.CHIP1+chipOffset);
				game.sprChip.setPosition(betButtonX[1],chipY);
				game.sprChip.paint(g);
				game.sprChip.setFrame(Game.CHIP5+chipOffset);
				game.sprChip.setPosition(betButtonX[2],chipY);
				game.sprChip.paint(g);
				game.sprChip.setFrame(Game.CHIP25+chipOffset);
				game.sprChip.setPosition(betButtonX[3],chipY);
				game.sprChip.paint(g);
				game.sprChip.setFrame(Game.CHIP100+chipOffset);
				game.sprChip.setPosition(betButtonX[4],chipY);
				game.sprChip.paint(g);
				game.sprCommand.setFrame(Game.GC_CLEAR);
				game.sprCommand.setPosition(betButtonX[5],menuBarY);				
				game.sprCommand.paint(g);
				// Positions 0 and 5 are command buttons and get the button cursor; 1 to 4 are
				// chips and get the chip cursor.
				switch (currButton) {
					case 0:case 5:
						game.sprButtonCursor.setPosition(
							betButtonX[currButton]+game.sprCommand.getWidth()/2-game.sprButtonCursor.getWidth()/2,
							menuBarY+game.sprCommand.getHeight()/2-game.sprButtonCursor.getHeight()/2
						);
						game.sprButtonCursor.paint(g);
						break;
					default:
						game.sprChipCursor.setPosition(
							betButtonX[currButton]+game.sprChip.getWidth()/2-game.sprChipCursor.getWidth()/2,
							chipY + game.sprChip.getHeight()/2 - game.sprChipCursor.getHeight()/2
						);
						game.sprChipCursor.paint(g);
				}
				int ptY=game.y+game.smallfont.getHeight();
				switch (game.sinfo[game.infoSlot].currTable) {
					case SaveInfo.BEGINNER_TABLE:
						dvUtil.drawTextbox(g,Text.txtPUBLICTABLE,game.smallfont,dvUtil.JUSTIFY_CENTER,dvUtil.VALIGN_TOP,game.reswc,ptY,Color.BLACK,Color.WHITE,textboxBorder);
						break;
					case SaveInfo.WINNERS_TABLE:
						dvUtil.drawTextbox(g,Text.txtWINNERSTABLE,game.smallfont,dvUtil.JUSTIFY_CENTER,dvUtil.VALIGN_TOP,game.reswc,ptY,Color.BLACK,Color.WHITE,textboxBorder);
						break;
					case SaveInfo.HIGHROLLER_TABLE:
						dvUtil.drawTextbox(g,Text.txtHIGHROLLERTABLE,game.smallfont,dvUtil.JUSTIFY_CENTER,dvUtil.VALIGN_TOP,game.reswc,ptY,Color.BLACK,Color.WHITE,textboxBorder);
						break;
				}
				dvUtil.drawTextbox(
					g,
					"MIN:"+range[game.sinfo[game.infoSlot].currTable].min+
					" MAX:"+range[game.sinfo[game.infoSlot].currTable].max,
					game.smallfont,dvUtil.JUSTIFY_CENTER,dvUtil.VALIGN_TOP,
					game.reswc,ptY+game.smallfont.getHeight()*2,
						Color.BLACK,Color.WHITE,textboxBorder			
				);
				break;				
			// Deals four cards in turn: even currCard to the player, odd to the dealer, the fourth
			// face down. After each card lands, toPoint is aimed at the other hand for the next
			// slide.
			case STATE_DEAL:
//				Card Slide Sound, Coordinates
				if (slidePos==0) {
					game.wavSound[Game.WAV_TURNCARD].Replay();
					// While either hand is still empty its width gives no useful centre, so the
					// first cards aim at the screen centre.
					if (playerHand[currHand].numCards()==0 || dealerHand.numCards()==0)
						toPoint.x=game.reswc;
				}
				dvPoint p=game.util.ParametricLine2D(ptCardStack,toPoint,slidePos);
				game.sprCardBacks.setPosition(p.x,p.y);
				game.sprCardBacks.setFrame(game.deck.cardback);
				game.sprCardBacks.paint(g);
				p=null;
				slidePos++;
//				% to check if player/dealer card
				if (slidePos >= DEAL_DELAY) {
					// Sequence: card 0 to the player, 1 to the dealer, 2 to the player, 3 to the
					// dealer face down; after the fourth, LastHandRules decides what comes next.
					if (currCard % 2 ==0) {
//						Give to player
						playerHand[currHand].addCard(getNextCard());
						toPoint.set(
							dealerHand.ptPosition.x+dealerHand.getWidth()/2,
							dealerHand.ptPosition.y
						);
					}
//					Give to dealer
					else {
						c=getNextCard();
//						face down
						if (currCard==3)
							c.state=Card.CARD_STATE_FACEDOWN;
						dealerHand.addCard(c);
						toPoint.set(
							playerHand[currHand].ptPosition.x+playerHand[currHand].getWidth()/2,
							playerHand[currHand].ptPosition.y
						);
					}
					slidePos=0;
//					Cards dealt?
					currCard++;
					if (currCard>=4) {
						currCard=0;
						LastHandRules();
					} //end last card dealt
				} //end slidepos
				break;
			// Double is drawn only on a two-card hand, and Split only when both cards have the
			// same face and there is room for another hand, the same tests isDoubleOption and
			// isSplitOption apply to the cursor.
			case STATE_DECIDE:
				game.sprCommand.setFrame(Game.GC_STAND);
				game.sprCommand.setPosition(
					decideButtonX[0],
					menuBarY
				);
				game.sprCommand.paint(g);
				game.sprCommand.setFrame(Game.GC_HIT);
				game.sprCommand.setPosition(
					decideButtonX[1],
					menuBarY
				);
				game.sprCommand.paint(g);
				if (playerHand[currHand].numCards()==2) {
					game.sprCommand.setFrame(Game.GC_DOUBLE);
					game.sprCommand.setPosition(
						decideButtonX[2],
						menuBarY
					);
					game.sprCommand.paint(g);
					if (playerHand[currHand].getCard(0).face==
						playerHand[currHand].getCard(1).face
					&& numPlayerHands<MAX_SPLITS) {
						game.sprCommand.setFrame(Game.GC_SPLIT);
						game.sprCommand.setPosition(
							decideButtonX[3],
							menuBarY
						);
						game.sprCommand.paint(g);					
					}
				}
				game.sprButtonCursor.setPosition(
					decideButtonX[currButton]+game.sprCommand.getWidth()/2-game.sprButtonCursor.getWidth()/2,
					menuBarY+game.sprCommand.getHeight()/2-game.sprButtonCursor.getHeight()/2
				);
				game.sprButtonCursor.paint(g);
				break;
			// Dealer play starts once the hole card that StartStand turned over has finished
			// turning.
			case STATE_HITDEALER:
				if (!dealerHand.cardTurning) {
//					Check if all hands bust
					boolean abort=true;
					for (int i=0;i<numPlayerHands;i++)
						if (playerHand[i].getValue()<=21) {
							abort=false;
							break;						
						}
//					if all bust, immediate payout, show win
					if (dealerHand.getValue()<17 && !abort) {
						// Waits DEAL_DELAY frames before each dealer card; counter is then held at
						// DEAL_DELAY so the slide runs every frame, and reset to 0 when the card
						// lands to start the next wait.
						if (++counter>DEAL_DELAY) {
							counter=DEAL_DELAY;
//							Card Slide Sound, Coordinates
							if (slidePos==0) game.wavSound[Game.WAV_TURNCARD].Replay();
							toPoint.set(
								dealerHand.ptPosition.x+dealerHand.getWidth()/2,
								dealerHand.ptPosition.y
							);
							p=game.util.ParametricLine2D(ptCardStack,toPoint,slidePos);
							game.sprCardBacks.setPosition(p.x,p.y);
							game.sprCardBacks.setFrame(game.deck.cardback);
							game.sprCardBacks.paint(g);
							p=null;
							slidePos++;
//							Card Reached destination
							if (slidePos >= DEAL_DELAY) {
								counter=0;
								dealerHand.addCard(getNextCard());
								slidePos=0;
								// A dealer at 12 who draws a 5 reaches 17, is paid out and stops
								// drawing.
								if (dealerHand.getValue()>=17) {
									Payout();
									state=STATE_SHOWWINNER;
								}
							} //end last card
						}//end counter
					}
					else {
						slidePos=0;
						Payout();
						state=STATE_SHOWWINNER;					
					}
				} break;
//			End HitDealer
//			TakeHit ------------------------
			case STATE_TAKEHIT:
//					Hit Card Slide Sound, Coordinates
					if (slidePos==0) game.wavSound[Game.WAV_TURNCARD].Replay();
					p=game.util.ParametricLine2D(ptCardStack,toPoint,slidePos);					
					game.sprCardBacks.setPosition(p.x,p.y);
					game.sprCardBacks.setFrame(game.deck.cardback);
					game.sprCardBacks.paint(g);
					p=null;
					slidePos++;
					if (slidePos >= DEAL_DELAY) {
						playerHand[currHand].addCard(getNextCard());
						slidePos=0;
						// Reaching 21 or more ends the hand. A bust is marked WINTYPE_BUST at once so
						// BUST shows before the payout. A doubled hand takes exactly one card and
						// then stands.
						if (playerHand[currHand].getValue()>=21) {
							if (playerHand[currHand].getValue()>21) {
								game.wavSound[Game.WAV_BUST].Replay();
								playerHand[currHand].winType=Hand.WINTYPE_BUST;						
							}
							StartStand();
						}
						else if (playerHand[currHand].doubled) StartStand();
						else state=STATE_DECIDE;
					} //end last card
			break;
//			End TakeHit ------
//			Split Hand Processing, Coordinates, first split
			case STATE_SPLITTING:
				if (slidePos==0) game.wavSound[Game.WAV_TURNCARD].Replay();
				dvPoint midHand=new dvPoint(
					playerHand[currHand].ptPosition.x + game.sprCardBacks.getWidth()/2,
					playerHand[currHand].ptPosition.y
				);
				p=game.util.ParametricLine2D(midHand,ptSplitLeft,slidePos);
				playerHand[currHand].drawCard(
					g,0,
					p.x - game.sprCardBacks.getWidth()/2 - playerHand[currHand].getSpacing()
					,p.y
				);
				p=game.util.ParametricLine2D(midHand,ptSplitRight,slidePos);
				playerHand[currHand].drawCard(g,1,p.x - playerHand[currHand].getSpacing(),p.y);
				p=null;
				midHand=null;
				slidePos++;
//				Card Reached destination
				if (slidePos >= DEAL_DELAY) {
					counter=0;
					// Hands after the current one move up one slot to make room, copying the first
					// two cards of each. With hands A and B and A split: B's cards move to slot 2,
					// numPlayerHands becomes 3, and A's second card becomes slot 1.
					for (int i=numPlayerHands;i>currHand+1;i--) {
						playerHand[i].addCard(playerHand[i-1].getCard(0));
						playerHand[i].addCard(playerHand[i-1].getCard(1));
						playerHand[i-1].removeAllCards();
					}
					numPlayerHands++;
					playerHand[currHand+1].addCard(playerHand[currHand].getCard(1));					
					playerHand[currHand].removeCard(1);
					slidePos=0;
					state=STATE_DEALSPLIT;
				} //end last card
				break;
//			End Split Hand Processing -----------
			case STATE_DEALSPLIT:
					if (slidePos==0) game.wavSound[Game.WAV_TURNCARD].Replay();
					if (counter==0) toPoint.set(playerHand[currHand].ptPosition);
					else toPoint.set(playerHand[currHand+1].ptPosition);

					p=game.util.ParametricLine2D(ptCardStack,toPoint,slidePos);
					game.sprCardBacks.setPosition(p.x,p.y);
					game.sprCardBacks.setFrame(game.deck.cardback);
					game.sprCardBacks.paint(g);
					p=null;
					slidePos++;

					if (slidePos >= DEAL_DELAY) {
						slidePos=0;
						if (counter==0) playerHand[currHand].addCard(getNextCard());
						else {
							playerHand[currHand+1].addCard(getNextCard());
							LastHandRules();
						}
						counter++;
					} //end last card
			break;
			// Results stay up for SHOW_WIN_TIME frames and until every payment has been applied,
			// then a new round starts.
			case STATE_SHOWWINNER:
				if (++counter>SHOW_WIN_TIME) counter=SHOW_WIN_TIME;
			if (counter==SHOW_WIN_TIME && vecPayment.size()==0) {
					ResetTable();
				}
				break;
			// Yes and No sit in the middle two decide slots, matching currButton 1 and 2.
			case STATE_PROMPTINSURANCE:
				dvUtil.drawTextbox(
					g,"Take Insurance Bet?",game.smallfont,dvUtil.JUSTIFY_CENTER,dvUtil.VALIGN_BOTTOM,
					game.reswc,
					aboveGamebarY,
					Color.BLACK,Color.WHITE,textboxBorder						
				);

				game.sprCommand.setFrame(Game.GC_YES);
				game.sprCommand.setPosition(decideButtonX[1],menuBarY);
				game.sprCommand.paint(g);
				game.sprCommand.setFrame(Game.GC_NO);
				game.sprCommand.setPosition(decideButtonX[2],menuBarY);
				game.sprCommand.paint(g);

				game.sprButtonCursor.setPosition(
					decideButtonX[currButton]+game.sprCommand.getWidth()/2-game.sprButtonCursor.getWidth()/2,
					menuBarY+game.sprCommand.getHeight()/2-game.sprButtonCursor.getHeight()/2
				);
				game.sprButtonCursor.paint(g);
				break;
//			Prompt Loan
			case STATE_PROMPTLOAN:

				dvUtil.drawTextbox(
					g,"Take $500 Bank Loan?",game.smallfont,dvUtil.JUSTIFY_CENTER,dvUtil.VALIGN_BOTTOM,
					game.reswc,
					aboveGamebarY-game.smallfont.getHeight()*2,
					Color.BLACK,Color.WHITE,textboxBorder					
				);
				dvUtil.drawTextbox(
					g,"(plus $100 bank fee)",game.smallfont,dvUtil.JUSTIFY_CENTER,dvUtil.VALIGN_BOTTOM,
					game.reswc,
					aboveGamebarY,
					Color.BLACK,Color.WHITE,textboxBorder					
				);

				game.sprCommand.setFrame(Game.GC_YES);
				game.sprCommand.setPosition(decideButtonX[1],menuBarY);
				game.sprCommand.paint(g);
				game.sprCommand.setFrame(Game.GC_NO);
				game.sprCommand.setPosition(decideButtonX[2],menuBarY);
				game.sprCommand.paint(g);

				game.sprButtonCursor.setPosition(
					decideButtonX[currButton]+game.sprCommand.getWidth()/2-game.sprButtonCursor.getWidth()/2,
					menuBarY+game.sprCommand.getHeight()/2-game.sprButtonCursor.getHeight()/2
				);
				game.sprButtonCursor.paint(g);
				break;
			case STATE_PROMPTCHANGETABLE:

				dvUtil.drawTextbox(
					g,"Min bet too high",game.smallfont,dvUtil.JUSTIFY_CENTER,dvUtil.VALIGN_BOTTOM,
					game.reswc,
					aboveGamebarY-game.smallfont.getHeight()*2,
					Color.BLACK,Color.WHITE,textboxBorder					
				);
				// Offers the middle table when money covers its minimum, otherwise the first
				// table; ChangeTable makes the same test.
				if (game.sinfo[game.infoSlot].money>=range[SaveInfo.WINNERS_TABLE].min)
					dvUtil.drawTextbox(
						g,"Move to: "+Text.txtWINNERSTABLE+"?",game.smallfont,dvUtil.JUSTIFY_CENTER,dvUtil.VALIGN_BOTTOM,
						game.reswc,
						aboveGamebarY,
						Color.BLACK,Color.WHITE,textboxBorder					
					);
				else
					dvUtil.drawTextbox(
						g,"Move to: "+Text.txtPUBLICTABLE+"?",game.smallfont,dvUtil.JUSTIFY_CENTER,dvUtil.VALIGN_BOTTOM,
						game.reswc,
						aboveGamebarY,
						Color.BLACK,Color.WHITE,textboxBorder					
					);

				game.sprCommand.setFrame(Game.GC_YES);
				game.sprCommand.setPosition(decideButtonX[1],menuBarY);
				game.sprCommand.paint(g);
				game.sprCommand.setFrame(Game.GC_NO);
				game.sprCommand.setPosition(decideButtonX[2],menuBarY);
				game.sprCommand.paint(g);

				game.sprButtonCursor.setPosition(
					decideButtonX[currButton]+game.sprCommand.getWidth()/2-game.sprButtonCursor.getWidth()/2,
					menuBarY+game.sprCommand.getHeight()/2-game.sprButtonCursor.getHeight()/2
				);
				game.sprButtonCursor.paint(g);
				break;
		} //end STATE

	}
	
	/**
	 * Sets up an empty betting round; in demo mode each call, including the one from NewGame, uses
	 * up one demo hand, and going below zero ends play.
	 */
	private void ResetTable() {
		if (game.isDemo) {
			game.demoHandsLeft--;
			if (game.demoHandsLeft<0) {
				exit=EXIT_DEMO;									
			}
		}
		int i=0;
		currHand=0;
		state=STATE_PLACEBET;
		strHelp="Place your bet";
		currButton=0;
		slidePos=0;
		// Clears the slots used last round before numPlayerHands is set back to 1, so split hands
		// are emptied too.
		for (i=0;i<numPlayerHands;i++) {
			playerHand[i].removeAllCards();
			playerHand[i].winType=Hand.WINTYPE_UNKNOWN;
		}
		dealerHand.removeAllCards();
		numPlayerHands=1;
		counter=0;
		insured=false;		
//		Bankrupt Check
		if (game.sinfo[game.infoSlot].money<1) {
			game.wavSound[Game.WAV_AHH].Replay();
			game.sinfo[game.infoSlot].money=0;
			strHelp="You are Bankrupt!";
			PromptLoan();
		}
//		End Bankrupt		
	}

	/**
	 * The help text is centred inside the bottom textbox, which sits on the command row.
	 */
	private void drawHelpBox(Graphics g) {
//		Bottom textbox
		game.sprTextbox.setPosition(game.reswc-game.sprTextbox.getWidth()/2,game.cmdY);
		game.sprTextbox.paint(g);
		int helplen=game.smallfont.stringWidth(strHelp);
		game.smallfont.drawString(g,strHelp,
			game.sprTextbox.getX()+game.sprTextbox.getWidth()/2-helplen/2,
			game.sprTextbox.getY()+game.sprTextbox.getHeight()/2-game.smallfont.getHeight()/2
		);			
	}
	
	/**
	 * Lays out and paints the dealer hand centred at the top and the player hands centred as a
	 * row, with totals, Doubled tags, result labels and a marker on the active split hand.
	 */
	private void drawHands(Graphics g) {
		int hx=0;
		if (dealerHand.numCards()>0) {
			hx=game.reswc-dealerHand.getWidth()/2;
			dealerHand.ptPosition.set(hx,dealerHand.ptPosition.y);
			dealerHand.paint(g);
			// The dealer's total is shown only once the hole card is turned, during dealer play
			// and the result display.
			if (state==STATE_HITDEALER || state==STATE_SHOWWINNER) {
				g.setColor(Color.BLACK);
				g.fillRect(
					hx,
					dealerHand.ptPosition.y+game.sprCardBacks.getHeight()+HAND_BORDER,
					dealerHand.getWidth(),
					game.smallfont.getHeight()+4
				);					
				String strVal=""+dealerHand.getValue();
				int strLen=game.smallfont.stringWidth(strVal);
				game.smallfont.drawString(g,strVal,
					hx+dealerHand.getWidth()/2-strLen/2,
					dealerHand.ptPosition.y+game.sprCardBacks.getHeight()+6
				);
			}
		}
		// Row width is the sum of non-empty hand widths plus one spacer between neighbouring
		// non-empty hands; two hands 60 wide with a 30 spacer give 150, so the row starts at
		// reswc-75.
		int allHandsLen=0;
		int i=0;
		for (i=0;i<numPlayerHands;i++) {
			if (playerHand[i].numCards()>0) {
				allHandsLen += playerHand[i].getWidth();
				if (i<numPlayerHands-1 && playerHand[i+1].numCards()>0) allHandsLen+=handSpacer;
			}
		}
//		if SPLITTING, don't show hands
		if (state==STATE_SPLITTING) return;
		hx=game.reswc-allHandsLen/2;
		int valueSpacer=game.smallfont.getHeight()/3;
		for (i=0;i<numPlayerHands;i++) {
			if (playerHand[i].numCards()>0) {
				playerHand[i].ptPosition.set(hx,playerHand[i].ptPosition.y);
				playerHand[i].paint(g);
					int valueY=playerHand[i].ptPosition.y+game.sprCardBacks.getHeight()+ valueSpacer;
					int boxH=(game.smallfont.getHeight() + valueSpacer);
					g.setColor(Color.BLACK);
					g.fillRect(
						hx,
						valueY,
						playerHand[i].getWidth(),
						boxH
					);
					String strVal=""+playerHand[i].getValue();
					int strLen=game.smallfont.stringWidth(strVal);
					game.smallfont.drawString(
						g,strVal,
						hx+playerHand[i].getWidth()/2-strLen/2,
						valueY + boxH/2 - game.smallfont.getHeight()/2
					);
					if (playerHand[i].doubled) {
						valueY += boxH + valueSpacer/2;
						g.setColor(Color.BLACK);
						g.fillRect(
							hx,
							valueY,
							playerHand[i].getWidth(),
							boxH
						);
						strVal="Doubled";
						strLen=game.smallfont.stringWidth(strVal);
						game.smallfont.drawString(
							g,strVal,
							hx+playerHand[i].getWidth()/2-strLen/2,
							valueY + boxH/2 - game.smallfont.getHeight()/2
						);
					}
					strVal=null;
					// The result label is set by Payout, or by STATE_TAKEHIT as soon as a hand
					// busts.
					if (playerHand[i].winType!=Hand.WINTYPE_UNKNOWN) {
						String str="";
						int mid=hx+playerHand[i].getWidth()/2;
						switch (playerHand[i].winType) {
							case Hand.WINTYPE_WINNER:str="WIN";break;
							case Hand.WINTYPE_PUSH:str="PUSH";break;
							case Hand.WINTYPE_LOSER:str="LOSE";break;
							case Hand.WINTYPE_BUST:str="BUST";break;
						}
						game.sprSmallTextbox.setPosition(
							mid-game.sprSmallTextbox.getWidth()/2,
							playerHand[i].ptPosition.y+game.sprCardBacks.getHeight()/2-game.sprSmallTextbox.getHeight()/2
						);
						game.sprSmallTextbox.paint(g);
						strLen=game.smallfont.stringWidth(str);
						game.smallfont.drawString(g,str,
							mid-strLen/2,
							game.sprSmallTextbox.getY()+game.sprSmallTextbox.getHeight()/2-game.smallfont.getHeight()/2
						);
					}
					// The active hand is outlined and pointed at only when there are several
					// hands, and not while it is taking a card.
					if (state!=STATE_TAKEHIT && numPlayerHands>1 && i==currHand && game.currframe>2) {
						g.setColor(Color.WHITE);
						g.drawRect(
							hx-HAND_BORDER,
							playerHand[i].ptPosition.y-HAND_BORDER,
							playerHand[i].getWidth()+HAND_BORDER*2,
							game.sprCardBacks.getHeight()+game.smallfont.getHeight()+(HAND_BORDER*5)
						);
						game.sprPointer.setPosition(
							hx+playerHand[i].getWidth()/2-game.sprPointer.getWidth()/2,
							playerHand[i].ptPosition.y-game.sprPointer.getHeight()
						);
						game.sprPointer.paint(g);
					}
				// Each drawn hand advances the x by its width plus the spacer, matching the width
				// summed above.
				hx+=playerHand[i].getWidth() + handSpacer;
			}
		}		
	}
//	Start Player Action
	private void StartDeal() {
		currButton=0;
		if (!EnoughMoney()) return;

		if (betAmount>game.sinfo[game.infoSlot].money) {
			game.wavSound[Game.WAV_BUZZ].Replay();
			strHelp="Current Bet too High";
			return;
		}
//		No bet placed: bet the table minimum
		if (betAmount==0 && game.sinfo[game.infoSlot].money>=range[game.sinfo[game.infoSlot].currTable].min) {
			betAmount=range[game.sinfo[game.infoSlot].currTable].min;
			game.wavSound[Game.WAV_COIN].Replay();
			strHelp="Betting Min";
		}
		else if (betAmount<range[game.sinfo[game.infoSlot].currTable].min) {
			game.wavSound[Game.WAV_BUZZ].Replay();
			strHelp="Current Bet too Low";
			return;
		}
		toPoint.set(playerHand[currHand].ptPosition);
		currCard=0;
		slidePos=0;
		// Freezes the stake for Payout; later changes to betAmount don't affect this round.
		originalBet=betAmount;
		state=STATE_DEAL;
	}
	/**
	 * Sets up one card slide to the centre of the current hand; STATE_TAKEHIT then adds the card
	 * and decides what follows.
	 */
	private void StartTakeHit() {
		state=STATE_TAKEHIT;
		toPoint.set(
			playerHand[currHand].ptPosition.x + playerHand[currHand].getWidth()/2,
			playerHand[currHand].ptPosition.y
		);
		slidePos=0;		
	}
	/**
	 * Moves play to the next hand; after the last one it turns the dealer's second card and hands
	 * over to STATE_HITDEALER, otherwise LastHandRules sets the next hand's state.
	 */
	private void StartStand() {
		currHand++;
		if (currHand>=numPlayerHands) {
			game.wavSound[Game.WAV_TURNCARD].Replay();				
//			Pre-dealer logic			
			state=STATE_HITDEALER;
			dealerHand.turnCard(1);
			slidePos=0;
			strHelp="";
			counter=0;			
		} else {
			LastHandRules();
			// The cursor sound plays only if the new hand is not busted.
			if (playerHand[currHand].getValue()<=21)
				game.wavSound[Game.WAV_CURSOR].Replay();
		}
	}
//	Conditions Met ---------------------
	private boolean EnoughMoney() {
		if (game.sinfo[game.infoSlot].money<range[game.sinfo[game.infoSlot].currTable].min) {
			game.wavSound[Game.WAV_BUZZ].Replay();
			switch (game.sinfo[game.infoSlot].currTable) {
				case SaveInfo.BEGINNER_TABLE:
					strHelp="Not Enough Money";
					PromptLoan();
					break;
				case SaveInfo.WINNERS_TABLE:
					strHelp="Bet too low";
					PromptChangeTable();
					break;
				case SaveInfo.HIGHROLLER_TABLE:
					strHelp="Bet too low";
					PromptChangeTable();
					break;
			}
			return false;
		}
		return true;
	}
	/**
	 * Both prompts start with the cursor on Yes.
	 */
	private void PromptLoan() {
		currButton=1;
		state=STATE_PROMPTLOAN;
	}
	private void PromptChangeTable() {
		currButton=1;
		state=STATE_PROMPTCHANGETABLE;
	}
	/**
	 * Adds the chip value for the pressed position on the current table, then clamps the bet to
	 * the table maximum and to the player's money.
	 */
	private void AddToBet(int buttonPushed) {
		int val=1;
		// A bet left over from an earlier round that is now more than the player has is dropped
		// before adding.
		if (betAmount>game.sinfo[game.infoSlot].money) betAmount=0;
		switch (game.sinfo[game.infoSlot].currTable) {
		case SaveInfo.BEGINNER_TABLE:
			switch (buttonPushed) {
				case	1:val=1;break;
				case	2:val=5;break;
				case	3:val=25;break;
				case	4:val=100;break;
			}
			break;
		case SaveInfo.WINNERS_TABLE:
			switch (buttonPushed) {
				case	1:val=5;break;
				case	2:val=25;break;
				case	3:val=100;break;
				case	4:val=1000;break;
			}
			break;
		case SaveInfo.HIGHROLLER_TABLE:
			switch (buttonPushed) {
				case	1:val=25;break;
				case	2:val=100;break;
				case	3:val=1000;break;
				case	4:val=5000;break;
			}
			break;
		}
//		make sure there is enough money for the table
		if (!EnoughMoney()) {
			return;
		} 
		game.wavSound[Game.WAV_COIN].Replay();
		// On the middle table with a bet of 9900, a 1000 chip gives 10900, clamped to the maximum
		// of 10000; with only 9500 in hand it then drops to 9500.
		betAmount+=val;
		if (betAmount>range[game.sinfo[game.infoSlot].currTable].max) betAmount=range[game.sinfo[game.infoSlot].currTable].max;
		if (betAmount>game.sinfo[game.infoSlot].money) {
			betAmount=game.sinfo[game.infoSlot].money;
			strHelp="Betting Everyting!";
		}
	}

//	Mobile Button Sliding ---------------
	public void HideMenus() {
		menuSliding=true;
		game.sprGamebar.setPosition(game.x,game.y+game.resh);
	}
	
//	Next card from the deck, reshuffling when exhausted ------------
	private Card getNextCard() {
		Card c;
		if (nextCard>=game.deck.numCards) {
			nextCard=0;
			game.deck.shuffle();
			shuffleCounter=SHUFFLE_TIME;
		}
		c=game.deck.card[nextCard];
		c.state=Card.CARD_STATE_FACEUP;
		nextCard++;
		return c;
	}
	private boolean isDoubleOption() {
		if (playerHand[currHand].numCards()==2) return true;
		else return false;
	}

//	Double Action ------------------------------
	private boolean StartDouble() {
		if (isDoubleOption()) {
			state=STATE_TAKEHIT;
			toPoint.set(
				playerHand[currHand].ptPosition.x+playerHand[currHand].getWidth()/2,
				playerHand[currHand].ptPosition.y
			);
			slidePos=0;
			playerHand[currHand].doubled=true;
			return true;
		}
		return false;
	}
//	Split allowed up to MAX_SPLITS hands
	private boolean isSplitOption() {
		if (playerHand[currHand].numCards()==2 && playerHand[currHand].getCard(0).face==playerHand[currHand].getCard(1).face
			&& numPlayerHands<MAX_SPLITS) return true;
		else return false;
	}
//	Split Action ------------------------------
	private boolean StartSplit() {
		if (isSplitOption()) {
			// Targets sit either side of the hand's first-card centre. With card width 40,
			// handSpacer 40 and hand x 100: centre 120, left target 100, right target 120+20+20 =
			// 160.
			int midHand=playerHand[currHand].ptPosition.x + game.sprCardBacks.getWidth()/2;
			ptSplitLeft.set( 
				midHand-handSpacer/2, 
				playerHand[currHand].ptPosition.y
			);
			ptSplitRight.set(
				midHand + handSpacer/2+game.sprCardBacks.getWidth()/2,
				playerHand[currHand].ptPosition.y
			);
			slidePos=0;
			state=STATE_SPLITTING;
			return true;
		}			
		return false;
	}

	/**
	 * Either answer goes on to the decide buttons with the cursor on Stand.
	 */
	private void SetInsured(boolean val) {
		game.wavSound[Game.WAV_CURSOR].Replay();
		insured=val;
		state=STATE_DECIDE;
		currButton=0;
	}
	/**
	 * Accepting sets money to 500 rather than adding to it, adds 600 to the debt and saves; either
	 * answer returns to betting.
	 */
	private void TakeLoan(boolean val) {
		if (val) {
			game.wavSound[Game.WAV_APPLAUSE].Replay();
			strHelp="Loan Approved";
			game.sinfo[game.infoSlot].money=500;
			game.sinfo[game.infoSlot].debt+=600;
			game.SaveSettings();
		}
		else {
			strHelp="Loan Declined";
			game.wavSound[Game.WAV_REMOVE].Replay();
		}
		state=STATE_PLACEBET;
	}
	/**
	 * Accepting moves to the middle table if money covers its minimum, else the first, and starts
	 * a new shoe with the shuffle message; declining returns to betting, where the next deal or
	 * chip press checks the money again.
	 */
	private void ChangeTable(boolean val) {
		if (val) {
			if (game.sinfo[game.infoSlot].money>=range[SaveInfo.WINNERS_TABLE].min) game.sinfo[game.infoSlot].currTable=SaveInfo.WINNERS_TABLE;
			else game.sinfo[game.infoSlot].currTable=SaveInfo.BEGINNER_TABLE;
			NewGame();
			shuffleCounter=SHUFFLE_TIME;
			game.SaveSettings();
		}
		state=STATE_PLACEBET;
	}
	/**
	 * Only these four states have help pages; other states leave the popup closed.
	 */
	public void showHelp() {
		switch (state) {
			case STATE_PLACEBET:helpPopup.set(MultiPopup.MESSAGE_PLACEBET1);break;
			case STATE_DECIDE:helpPopup.set(MultiPopup.MESSAGE_DECIDE1);break;
			case STATE_PROMPTINSURANCE:helpPopup.set(MultiPopup.MESSAGE_INSURANCE1);break;
			case STATE_PROMPTLOAN:helpPopup.set(MultiPopup.MESSAGE_LOAN1);break;
		}
	}
//	Clear Bet --------------------
	public void clearBet() {		
		betAmount=0;
		game.wavSound[Game.WAV_REMOVE].Replay();
		strHelp="Place Your Bet";
	}
//	Keyboard ======================
	public void keyReleased(KeyEvent e) {
		if (helpPopup.IsActive()) {
			helpPopup.keyReleased(e);
			return;
		}
		if (pausescreen.isActive) {pausescreen.keyReleased(e);return;}
		if (game.dvwipe.IsActive()) return;
		if (exit>0) return;
		if (menuSliding) return;
		if (shuffleCounter>0) return;
		if (vecPayment.size()>0) return;
		if (game.isLoadingSettings) return;
		if (game.dvpopup.IsActive()) {
			if (e.getKeyCode()==KeyEvent.VK_SPACE) {				
//				close popup
				if (game.dvpopup.keyPressed(e)==game.dvpopup.KEYPRESSED) {
					game.dvpopup.reset();					
				}
			}
			return;
		}
//		Multi-Event
		switch (e.getKeyCode()) {
			// Enter and space activate the button under the cursor for the current state.
			case KeyEvent.VK_ENTER: case KeyEvent.VK_SPACE:
				switch (state) {
					case STATE_PLACEBET:
								switch (currButton) {
//									Start Deal ----------------------------
							case	0:StartDeal();break;
//									Add Chips -----------------------
							case	1:AddToBet(currButton);break;
							case	2:AddToBet(currButton);break;
							case	3:AddToBet(currButton);break;
							case	4:AddToBet(currButton);break;
//									Clear Bet ------------------------
							case	5:clearBet();break;
								}
					break;
					case STATE_DECIDE:
						switch (currButton) {
//							Stand -------------------------------
							case	0:StartStand();break;
//							Take Hit -----------------------------------
							case	1:StartTakeHit();break;
//							Start Double --------------------------------
							case	2:StartDouble();break;
//							Start Split ---------------------------------
							case	3:StartSplit();break;
						}
					break;
					case STATE_PROMPTINSURANCE:
						switch (currButton) {
							case	1:SetInsured(true);break;
							case	2:SetInsured(false);break;							
						}
						break;
					case STATE_PROMPTLOAN:
						switch (currButton) {
							case   1:TakeLoan(true);break;
							case	 2:TakeLoan(false);break;
						}
						break;
					case STATE_PROMPTCHANGETABLE:
						switch (currButton) {
							case 1:ChangeTable(true);break;
							case 2:ChangeTable(false);break;
						}
						break;
				}
				break;
			case KeyEvent.VK_ESCAPE:
				pausescreen.Show();break;
			case KeyEvent.VK_RIGHT:
				switch (state) {
					case STATE_PLACEBET:
						game.wavSound[Game.WAV_CURSOR].Replay();
						if (++currButton>=NUM_BET_BUTTONS) currButton=0;
						break;
					case STATE_DECIDE:
						game.wavSound[Game.WAV_CURSOR].Replay();
						// Moving right skips Double and Split when they aren't allowed. On a
						// three-card hand, from Hit: 2 is skipped, 3 is skipped, 4 wraps to Stand.
						currButton++;
						if (currButton==2 && !isDoubleOption()) currButton++;
						if (currButton==3 && !isSplitOption()) currButton++;
						if (currButton>=NUM_DECIDE_BUTTONS) currButton=0;
						break;
					case STATE_PROMPTINSURANCE: case STATE_PROMPTLOAN:
					case STATE_PROMPTCHANGETABLE:
						game.wavSound[Game.WAV_CURSOR].Replay();
						// The yes/no prompts cycle the cursor between 1 and 2.
						if (++currButton>=3) currButton=1;
						break;
				}														
				break;
			case KeyEvent.VK_LEFT:
				switch (state) {
					case STATE_PLACEBET:
						game.wavSound[Game.WAV_CURSOR].Replay();
						if (--currButton<0) currButton=NUM_BET_BUTTONS-1;
						break;
					case STATE_DECIDE:
						game.wavSound[Game.WAV_CURSOR].Replay();
						// Moving left checks Split before Double, so from Stand it wraps to 3 and
						// can fall back to Hit past both unavailable buttons.
						currButton--;
						if (currButton<0) currButton=NUM_DECIDE_BUTTONS-1;
						if (currButton==3 && !isSplitOption()) currButton--;
						if (currButton==2 && !isDoubleOption()) currButton--;
						break;
					case STATE_PROMPTINSURANCE: case STATE_PROMPTLOAN:
					case STATE_PROMPTCHANGETABLE:
						game.wavSound[Game.WAV_CURSOR].Replay();
						if (--currButton<1) currButton=2;
						break;
				}														
				break;
			case KeyEvent.VK_F1:	showHelp();break;
		}
	}
//	Mouse =======================
	public void mousePressed(MouseEvent e) {			
//		Popup Help
		if (helpPopup.IsActive()) {
			helpPopup.mousePressed(e);
			return;
		}
		if (pausescreen.isActive) {pausescreen.mousePressed(e);return;}
		if (game.dvwipe.IsActive()) return;
		if (exit>0) return;
		if (menuSliding) return;
		if (shuffleCounter>0) return;
		if (vecPayment.size()>0) return;
		if (game.isLoadingSettings) return;
		if (game.dvpopup.IsActive()) return;
		switch (state) {
			case STATE_PLACEBET:
				if (dvUtil.clickRect(e, betButtonX[0],menuBarY,game.sprCommand.getWidth(),game.sprCommand.getHeight()))
					StartDeal();
				if (dvUtil.clickRect(e, betButtonX[1],chipY,game.sprChip.getWidth(),game.sprChip.getHeight())) {
					currButton=1;
					AddToBet(currButton);
				}
				if (dvUtil.clickRect(e, betButtonX[2],chipY,game.sprChip.getWidth(),game.sprChip.getHeight())) {
					currButton=2;
					AddToBet(currButton);
				}
				if (dvUtil.clickRect(e, betButtonX[3],chipY,game.sprChip.getWidth(),game.sprChip.getHeight())) {
					currButton=3;
					AddToBet(currButton);
				}
				if (dvUtil.clickRect(e, betButtonX[4],chipY,game.sprChip.getWidth(),game.sprChip.getHeight())) {
					currButton=4;
					AddToBet(currButton);
				}
				if (dvUtil.clickRect(e, betButtonX[5],menuBarY,game.sprCommand.getWidth(),game.sprCommand.getHeight())) {
					currButton=5;
					clearBet();
				}
				break;
			case STATE_DECIDE:
				if (dvUtil.clickRect(e, decideButtonX[0],menuBarY,game.sprCommand.getWidth(),game.sprCommand.getHeight())) {
					currButton=0;
					StartStand();
				}
				if (dvUtil.clickRect(e, decideButtonX[1],menuBarY,game.sprCommand.getWidth(),game.sprCommand.getHeight())) {
					currButton=1;
					StartTakeHit();
				}
				if (dvUtil.clickRect(e, decideButtonX[2],menuBarY,game.sprCommand.getWidth(),game.sprCommand.getHeight())) {
					if (StartDouble())
					currButton=2;
				}
				if (dvUtil.clickRect(e, decideButtonX[3],menuBarY,game.sprCommand.getWidth(),game.sprCommand.getHeight())) {
					if (StartSplit())
					currButton=3;
				}
				break;
			case STATE_PROMPTINSURANCE:
				if (dvUtil.clickRect(e, decideButtonX[1],menuBarY,game.sprCommand.getWidth(),game.sprCommand.getHeight()))
					SetInsured(true);
				if (dvUtil.clickRect(e, decideButtonX[2],menuBarY,game.sprCommand.getWidth(),game.sprCommand.getHeight()))
					SetInsured(false);
				break;
			case STATE_PROMPTLOAN:
				if (dvUtil.clickRect(e, decideButtonX[1],menuBarY,game.sprCommand.getWidth(),game.sprCommand.getHeight()))
					TakeLoan(true);
				if (dvUtil.clickRect(e, decideButtonX[2],menuBarY,game.sprCommand.getWidth(),game.sprCommand.getHeight()))
					TakeLoan(false);
				break;
			case STATE_PROMPTCHANGETABLE:
				if (dvUtil.clickRect(e, decideButtonX[1],menuBarY,game.sprCommand.getWidth(),game.sprCommand.getHeight()))
					ChangeTable(true);
				if (dvUtil.clickRect(e, decideButtonX[2],menuBarY,game.sprCommand.getWidth(),game.sprCommand.getHeight()))
					ChangeTable(false);
				break;
		} //end STATE

//		Help, Pause button
		if (game.clickCommand(e,Game.BT_LEFT)) showHelp();
		else
		if (game.clickCommand(e,Game.BT_MIDDLE)) ;
		else
		if (game.clickCommand(e,Game.BT_RIGHT)) {
			pausescreen.Show();
			return;
		}
	}

	/**
	 * After the same busy checks as the other handlers, every key is ignored on press; actions run
	 * on release.
	 */
	public void keyPressed(KeyEvent e) {
		if (pausescreen.isActive) return;
		if (game.dvwipe.IsActive()) return;
		if (exit>0) return;
		if (menuSliding) return;
		if (shuffleCounter>0) return;
		if (vecPayment.size()>0) return;
		if (game.isLoadingSettings) return;
		if (game.dvpopup.IsActive()) return;
		if (helpPopup.IsActive()) return;
		switch (e.getKeyCode()) {default: return;
		}
	}

//	Table bet limits ------------------------------
	public class TableRange
	{
		public long max;
		public int min;
	}
//	Pending payout rising above the gamebar
	public class Payment
	{
		public Payment(long val,int iy) {
			value=val;
			startY=iy;
			counter=0;
		}
		public long value;	
		public int startY;
		public short counter;
	}
}
