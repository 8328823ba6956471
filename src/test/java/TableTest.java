/*
 * Plays at the table through keys and reads PlayScreen fields by reflection. Cards are laid out
 * with nextCards, so each hand's result is known: the deal alternates player and dealer, starting
 * with the player. Every test starts from toTable, with 500 money.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.Test;

/** Play at the table: betting, a hand, the loan, a table too dear, and help. */
public class TableTest extends GameTestBase {

	@Test
	public void chipsAddTheTableValuesUpToItsMaximumAndClearEmptiesTheBet() {
		toTable();
		// Chips 1, 5, 25 and 100 (capped at the table's 100), CLEAR, then DEAL with no bet.
		for (int expected : new int[] { 1, 6, 31, 100, 0, 1 }) {
			// The cursor starts on DEAL, so each RIGHT moves along chips 1, 5, 25 and 100, then
			// CLEAR and DEAL. 6+25=31, 31+100 is capped at 100, CLEAR gives 0, and DEAL with no
			// bet places 1 and deals.
			keys(KeyEvent.VK_RIGHT, KeyEvent.VK_ENTER);
			assertEquals(expected, bet());
		}
		assertEquals(PlayScreen.STATE_DEAL, state());
	}

	@Test
	public void standLetsTheDealerDrawTo17AndAWinPaysTheBet() {
		toTable();
		// The player has 10+9=19 and the dealer 10+5, with the second card face down until the
		// stand; the dealer draws a 2 to 17. The keys bet 5 on the 5 chip and go back to DEAL.
		nextCards(TEN, TEN, NINE, FIVE, TWO);
		keys(KeyEvent.VK_RIGHT, KeyEvent.VK_RIGHT, KeyEvent.VK_ENTER, KeyEvent.VK_LEFT, KeyEvent.VK_LEFT,
				KeyEvent.VK_ENTER);
		waitForDecision();
		assertEquals(Card.CARD_STATE_FACEDOWN, game.playscreen.dealerHand.getCard(1).state);
		key(KeyEvent.VK_ENTER);
		stepUntil("winner shown", () -> state() == PlayScreen.STATE_SHOWWINNER);
		assertEquals(3, game.playscreen.dealerHand.numCards());
		assertEquals(Card.CARD_STATE_FACEUP, game.playscreen.dealerHand.getCard(1).state);
		assertEquals(Hand.WINTYPE_WINNER, game.playscreen.playerHand[0].winType);
		// The money still shows 500 at the winner and reaches 505 only once the hand resets.
		assertEquals(500, slot().money);
		finishHand();
		assertEquals(505, slot().money);
		assertEquals(PlayScreen.STATE_PLACEBET, state());
	}

	@Test
	public void bankruptcyOffersALoanThatLaterWinningsPayBack() {
		toTable();
		slot().money = 1;
		// With 1 held, 18 loses to 19, and the empty purse brings the loan prompt. Accepting gives
		// 500 money and 600 debt.
		nextCards(TEN, TEN, EIGHT, NINE, TEN, TEN, TEN, EIGHT);
		key(KeyEvent.VK_ENTER);
		waitForDecision();
		key(KeyEvent.VK_ENTER);
		finishHand();
		assertEquals(PlayScreen.STATE_PROMPTLOAN, state());
		key(KeyEvent.VK_ENTER);
		assertEquals(500, slot().money);
		assertEquals(600, slot().debt);
		// These keys leave a bet of 10 for the second hand, where 20 beats the dealer's 18.
		keys(KeyEvent.VK_LEFT, KeyEvent.VK_LEFT, KeyEvent.VK_ENTER, KeyEvent.VK_RIGHT, KeyEvent.VK_RIGHT,
				KeyEvent.VK_RIGHT, KeyEvent.VK_ENTER, KeyEvent.VK_ENTER, KeyEvent.VK_LEFT, KeyEvent.VK_LEFT);
		assertEquals(10, bet());
		key(KeyEvent.VK_ENTER);
		waitForDecision();
		key(KeyEvent.VK_ENTER);
		finishHand();
		// The 10 won is split: 5 goes to the money and 5 comes off the debt.
		assertEquals(505, slot().money);
		assertEquals(595, slot().debt);
	}

	@Test
	public void dealAtATableTooDearOffersTheTableTheMoneyAllows() {
		toTable();
		// With the winners table set directly and 500 held, DEAL prompts a table change. Accepting
		// moves to BEGINNER_TABLE, starts a reshuffle and returns to placing a bet.
		slot().currTable = SaveInfo.WINNERS_TABLE;
		key(KeyEvent.VK_ENTER);
		assertEquals(PlayScreen.STATE_PROMPTCHANGETABLE, state());
		key(KeyEvent.VK_ENTER);
		assertEquals(SaveInfo.BEGINNER_TABLE, slot().currTable);
		assertEquals(PlayScreen.SHUFFLE_TIME, game.playscreen.shuffleCounter);
		assertEquals(PlayScreen.STATE_PLACEBET, state());
	}

	@Test
	public void helpShowsTwoBettingPagesAndFourPlayingPages() {
		toTable();
		// The same helpPopup object serves both the betting help and the playing help.
		Object help = field(game.playscreen, "helpPopup");
		key(KeyEvent.VK_F1);
		assertEquals(2, pagesUntilClosed((MultiPopup) help));

		nextCards(TEN, TEN, EIGHT, NINE);
		key(KeyEvent.VK_ENTER);
		waitForDecision();
		// During the decision, a click near the left end of the command bar at cmdY opens the help
		// with four pages.
		click(10, game.cmdY + 10);
		assertEquals(4, pagesUntilClosed((MultiPopup) help));
	}

	/** Counts the pages: a key before a page's delay does nothing, a key after it moves on. */
	private int pagesUntilClosed(MultiPopup help) {
		int pages = 0;
		while (help.IsActive()) {
			// SPACE one step into a page must leave the page open; after getMaxFramesPerSecond
			// more frames, SPACE moves on.
			step(1);
			key(KeyEvent.VK_SPACE);
			assertTrue(help.IsActive());
			step(game.dvrender.getMaxFramesPerSecond());
			key(KeyEvent.VK_SPACE);
			pages++;
		}
		return pages;
	}
}
