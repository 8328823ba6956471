/*
 * Checks the pause menu that ESCAPE opens at the table, and the end of the demo. The pause test
 * walks the rows with DOWN and ENTER, reading the save slot after each one, then checks that
 * leaving the pause rebuilds the deck and starts a shuffle. The demo test plays five losing hands
 * and pages through the demo pages until the game asks to exit.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;

import org.junit.Test;

import com.prilatix.dvjava.dvUtil;

/** The pause menu and the end of the demo. */
public class PauseAndDemoTest extends GameTestBase {

	@Test
	public void pauseRowsChangeTheSettingsResumeRebuildsTheDeckAndQuitGoesToTitle() {
		toTable();
		PauseScreen pause = game.playscreen.pausescreen;
		key(KeyEvent.VK_ESCAPE);
		assertTrue(pause.isActive);
		// The second row switches to the winners table, and the next two rows turn off applause
		// and insurance.
		keys(KeyEvent.VK_DOWN, KeyEvent.VK_ENTER);
		assertEquals(SaveInfo.WINNERS_TABLE, slot().currTable);
		keys(KeyEvent.VK_DOWN, KeyEvent.VK_ENTER, KeyEvent.VK_DOWN, KeyEvent.VK_ENTER);
		assertFalse(slot().applause);
		assertFalse(slot().insurance);
		key(KeyEvent.VK_DOWN);
		// On the deck row each ENTER adds one deck, from 4 up to 10, and the next ENTER wraps back
		// to 1.
		for (int decks = 4; decks <= 10; decks++) {
			key(KeyEvent.VK_ENTER);
			assertEquals(decks, slot().numDecks);
		}
		key(KeyEvent.VK_ENTER);
		assertEquals(1, slot().numDecks);
		keys(KeyEvent.VK_DOWN, KeyEvent.VK_ENTER, KeyEvent.VK_DOWN, KeyEvent.VK_ENTER);
		assertTrue(slot().cardCounting);
		assertTrue(game.mute);
		step(3);

		// Closing the pause applies the single deck at once, as 52 cards, and starts a shuffle of
		// SHUFFLE_TIME.
		key(KeyEvent.VK_ESCAPE);
		assertFalse(pause.isActive);
		assertEquals(52, game.deck.numCards);
		assertEquals(PlayScreen.SHUFFLE_TIME, game.playscreen.shuffleCounter);

		stepUntil("shuffled", () -> game.playscreen.shuffleCounter == 0
				&& !(Boolean) field(game.playscreen, "menuSliding"));
		// ESCAPE reopens the pause, and two UPs reach the quit row, whose confirm popup is
		// answered with RIGHT and ENTER.
		keys(KeyEvent.VK_ESCAPE, KeyEvent.VK_UP, KeyEvent.VK_UP, KeyEvent.VK_ENTER);
		step(1);
		assertTrue(game.dvpopup.IsActive());
		keys(KeyEvent.VK_RIGHT, KeyEvent.VK_ENTER);
		stepUntil("title screen", () -> game.gameState == Game.GS_TITLE);
	}

	@Test
	public void endGameInThePauseMenuOpensTheDemoPages() {
		toTable();
		keys(KeyEvent.VK_ESCAPE, KeyEvent.VK_UP, KeyEvent.VK_ENTER, KeyEvent.VK_RIGHT, KeyEvent.VK_ENTER);
		stepUntil("demo pages", () -> game.gameState == Game.GS_DEMO);
	}

	@Test
	public void demoEndsAfterFiveHandsWithThreePagesAndNoSaveFile() {
		toTable();
		for (int hand = 1; hand <= 5; hand++) {
			assertEquals(Game.GS_PLAY, game.gameState);
			// Cards deal player, dealer, player, dealer, so the player's 10+8=18 loses to the
			// dealer's 10+9=19 on every hand.
			nextCards(TEN, TEN, EIGHT, NINE);
			key(KeyEvent.VK_ENTER);
			waitForDecision();
			key(KeyEvent.VK_ENTER);
			finishHand();
		}
		stepUntil("demo pages", () -> game.gameState == Game.GS_DEMO);
		// Each page gets one ENTER after 10 frames and another after 40 more frames; isExit stays
		// false until the third page is left.
		for (int page = 0; page < 3; page++) {
			step(10);
			key(KeyEvent.VK_ENTER);
			step(40);
			assertFalse(game.isExit());
			key(KeyEvent.VK_ENTER);
		}
		step(1);
		assertTrue(game.isExit());
		// The demo leaves no save file behind.
		assertFalse(new File(dvUtil.getGamePath("smblackjack.save") + "demo").exists());
	}
}
