/*
 * Checks the blackjack rules that the hands rest on, both below the screens and at the table. Hand
 * totals and the Deck are built directly. The table tests load cards with nextCards in deal order,
 * which alternates player and dealer starting with the player, and follow the slot's money from
 * 500 through each hand.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import com.prilatix.dvjava.dvUtil;

/** The rules the hands rest on: totals, the deck, bet caps and payouts. */
public class RulesTest extends GameTestBase {

	@Test
	public void handTotalsDropAcesToOneOnlyWhileOverAndTheDealerHasNoSoftTotalAndAllCardsTurn() {
		startGame();
		step(2);
		// ACE with KING is 21. ACE, ACE, NINE is 11+1+9=21, with only one ace dropping to one.
		// ACE, FIVE, KING would be 26, so its ace drops and it totals 16. KING, TEN, FIVE has no
		// ace and stays at 25.
		assertEquals(21, total(true, ACE, KING));
		assertEquals(21, total(true, ACE, ACE, NINE));
		assertEquals(16, total(true, ACE, FIVE, KING));
		assertEquals(25, total(true, KING, TEN, FIVE));
		// With allowSoft off the aces stay at eleven: ACE, ACE, NINE gives 31 and ACE, SIX gives
		// 17.
		assertEquals(31, total(false, ACE, ACE, NINE));
		assertEquals(17, total(false, ACE, SIX));

		Hand hand = new Hand(game);
		hand.addCard(new Card());
		hand.addCard(new Card());
		// Turning cards face up puts them in the turning state, not straight into
		// CARD_STATE_FACEUP.
		hand.turnAllCards(Card.CARD_STATE_FACEUP);
		assertEquals(Card.CARD_STATE_TURN_FACEUP, hand.getCard(1).state);
	}

	private int total(boolean allowSoft, int... faces) {
		Hand hand = new Hand(game);
		hand.allowSoft = allowSoft;
		for (int face : faces) {
			Card c = new Card();
			c.set((byte) face, (byte) 0, Card.CARD_STATE_FACEUP);
			hand.addCard(c);
		}
		return hand.getValue();
	}

	@Test
	public void deckTurnsCardsAndShuffleMovesOnlyFaceDownCards() {
		new dvUtil();
		Deck deck = new Deck((short) 52, (byte) 0);
		for (short suit = 0; suit < 4; suit++)
			deck.addSuit(suit, (short) Card.CARD_NUMFACES);
		// Turning a card face up starts at frame 0. After a second face-up call, turning it face
		// down starts from the last turn frame.
		deck.setState(0, Card.CARD_STATE_FACEUP);
		assertEquals(Card.CARD_STATE_TURN_FACEUP, deck.card[0].state);
		assertEquals(0, deck.card[0].currframe);
		deck.setState(0, Card.CARD_STATE_FACEUP);
		deck.setState(0, Card.CARD_STATE_FACEDOWN);
		assertEquals(Card.CARD_STATE_TURN_FACEDOWN, deck.card[0].state);
		assertEquals(Deck.DECK_NUMTURNFRAMES - 1, deck.card[0].currframe);

		// After reset, card 20 is suit 1, face 7 (1*13+7=20). Marking it face up must keep shuffle
		// from moving it, while all 52 distinct cards remain and at least one other card moves.
		deck.reset();
		deck.card[20].state = Card.CARD_STATE_FACEUP;
		deck.shuffle();
		assertEquals(7, deck.card[20].face);
		assertEquals(1, deck.card[20].suit);
		Set<Integer> cards = new HashSet<>();
		int moved = 0;
		for (int i = 0; i < 52; i++) {
			// suit*13+face is a card's index in reset order, so a mismatch counts that card as
			// moved.
			cards.add(deck.card[i].suit * 13 + deck.card[i].face);
			if (deck.card[i].suit * 13 + deck.card[i].face != i)
				moved++;
			assertEquals(i == 20 ? Card.CARD_STATE_FACEUP : Card.CARD_STATE_FACEDOWN, deck.card[i].state);
		}
		assertEquals(52, cards.size());
		assertTrue(moved > 0);
	}

	@Test
	public void betIsCappedAtTheMoneyAndADealAboveTheMoneyIsRefused() {
		toTable();
		slot().money = 60;
		// From DEAL, LEFT twice reaches the 100 chip, and the bet is capped at the 60 held.
		keys(KeyEvent.VK_LEFT, KeyEvent.VK_LEFT, KeyEvent.VK_ENTER);
		assertEquals(60, bet());
		slot().money = 50;
		// RIGHT twice returns to DEAL. With 50 held, the bet of 60 is refused and kept, and
		// betting goes on.
		keys(KeyEvent.VK_RIGHT, KeyEvent.VK_RIGHT, KeyEvent.VK_ENTER);
		assertEquals("Current Bet too High", help());
		assertEquals(PlayScreen.STATE_PLACEBET, state());
		assertEquals(60, bet());
	}

	@Test
	public void lossPushBlackjackBustAndADealerAceThatNeverCountsOne() {
		toTable();
		betTen();
		// 10+8=18 against the dealer's 10+9=19 loses 10 (500 to 490), and 10+9 against 10+9 is a
		// push.
		standAndCheck(Hand.WINTYPE_LOSER, 490, TEN, TEN, EIGHT, NINE);
		standAndCheck(Hand.WINTYPE_PUSH, 490, TEN, TEN, NINE, NINE);

		// ACE with KING is a blackjack and goes to the winner with no decision; it pays 15 on 10,
		// so 490 becomes 505.
		nextCards(ACE, TEN, KING, NINE);
		key(KeyEvent.VK_ENTER);
		stepUntil("winner shown", () -> state() == PlayScreen.STATE_SHOWWINNER);
		assertEquals(Hand.WINTYPE_WINNER, game.playscreen.playerHand[0].winType);
		finishHand();
		assertEquals(505, slot().money);

		// With 10+5, RIGHT and ENTER hit, and the KING makes 25. After that bust the dealer keeps
		// two cards, and the money falls to 495.
		nextCards(TEN, TEN, FIVE, NINE, KING);
		key(KeyEvent.VK_ENTER);
		waitForDecision();
		keys(KeyEvent.VK_RIGHT, KeyEvent.VK_ENTER);
		stepUntil("winner shown", () -> state() == PlayScreen.STATE_SHOWWINNER);
		assertEquals(Hand.WINTYPE_BUST, game.playscreen.playerHand[0].winType);
		assertEquals(2, game.playscreen.dealerHand.numCards());
		finishHand();
		assertEquals(495, slot().money);

		// The player has 10+8=18, and the dealer's 5 and ACE draw a TEN. The dealer's ace never
		// counts one, so the total is 26, a bust, where 16 would have stood; the money rises to
		// 505.
		nextCards(TEN, FIVE, EIGHT, ACE, TEN, FIVE);
		key(KeyEvent.VK_ENTER);
		waitForDecision();
		key(KeyEvent.VK_ENTER);
		stepUntil("winner shown", () -> state() == PlayScreen.STATE_SHOWWINNER);
		assertEquals(26, game.playscreen.dealerHand.getValue());
		finishHand();
		assertEquals(505, slot().money);
	}

	@Test
	public void doubleSplitAndInsurance() {
		toTable();
		betTen();
		// The player's 5+6=11 doubles with RIGHT, RIGHT and ENTER, draws a TEN for 21 against the
		// dealer's 18, and wins 20: 500 to 520.
		nextCards(FIVE, TEN, SIX, EIGHT, TEN);
		key(KeyEvent.VK_ENTER);
		waitForDecision();
		keys(KeyEvent.VK_RIGHT, KeyEvent.VK_RIGHT, KeyEvent.VK_ENTER);
		stepUntil("winner shown", () -> state() == PlayScreen.STATE_SHOWWINNER);
		assertTrue(game.playscreen.playerHand[0].doubled);
		assertEquals(3, game.playscreen.playerHand[0].numCards());
		finishHand();
		assertEquals(520, slot().money);

		// The pair of eights against the dealer's 10+7 splits with three RIGHTs. The first hand
		// draws TEN for 18 and wins, and the second draws NINE for 17 and pushes: 520 to 530.
		nextCards(EIGHT, TEN, EIGHT, SEVEN, TEN, NINE);
		key(KeyEvent.VK_ENTER);
		waitForDecision();
		keys(KeyEvent.VK_RIGHT, KeyEvent.VK_RIGHT, KeyEvent.VK_RIGHT, KeyEvent.VK_ENTER);
		waitForDecision();
		assertEquals(2, game.playscreen.playerHand[1].numCards());
		keys(KeyEvent.VK_ENTER, KeyEvent.VK_ENTER);
		stepUntil("winner shown", () -> state() == PlayScreen.STATE_SHOWWINNER);
		assertEquals(18, game.playscreen.playerHand[0].getValue());
		assertEquals(Hand.WINTYPE_WINNER, game.playscreen.playerHand[0].winType);
		assertEquals(Hand.WINTYPE_PUSH, game.playscreen.playerHand[1].winType);
		finishHand();
		assertEquals(530, slot().money);

		// The dealer's ACE and KING make a blackjack, so the hand loses 10 while the insurance
		// nets 5.
		insureAndStand(TEN, ACE, NINE, KING);
		assertEquals(530 + 5 - 10, slot().money);

		// Insurance loses when the dealer draws to 21, and a blackjack still beats that 21.
		insureAndStand(TEN, ACE, NINE, FIVE, FIVE);
		// The dealer's ACE and 5 draw a 5 for 21, so the player's 19 loses 10 and the insurance
		// loses 5: 525 to 510.
		assertEquals(525 - 5 - 10, slot().money);
		// The player's ACE and KING stand against the dealer's 6 and 5, which draw a KING for 21;
		// the blackjack still pays 15.
		nextCards(ACE, SIX, KING, FIVE, KING);
		key(KeyEvent.VK_ENTER);
		stepUntil("winner shown", () -> state() == PlayScreen.STATE_SHOWWINNER);
		assertEquals(21, game.playscreen.dealerHand.getValue());
		assertEquals(Hand.WINTYPE_WINNER, game.playscreen.playerHand[0].winType);
		finishHand();
		assertEquals(510 + 15, slot().money);
	}

	/** Chip 5 twice, then the cursor back on DEAL; the bet carries over to later hands. */
	private void betTen() {
		keys(KeyEvent.VK_RIGHT, KeyEvent.VK_RIGHT, KeyEvent.VK_ENTER, KeyEvent.VK_ENTER, KeyEvent.VK_LEFT,
				KeyEvent.VK_LEFT);
		assertEquals(10, bet());
	}

	private void insureAndStand(int... faces) {
		// ENTER at the insurance prompt takes the insurance, and a later ENTER stands.
		nextCards(faces);
		key(KeyEvent.VK_ENTER);
		stepUntil("insurance prompt", () -> state() == PlayScreen.STATE_PROMPTINSURANCE);
		key(KeyEvent.VK_ENTER);
		waitForDecision();
		key(KeyEvent.VK_ENTER);
		finishHand();
	}

	private void standAndCheck(byte winType, long money, int... faces) {
		// Deals the given cards, stands on the first decision, and checks the result and the money
		// after the hand resets.
		nextCards(faces);
		key(KeyEvent.VK_ENTER);
		waitForDecision();
		key(KeyEvent.VK_ENTER);
		stepUntil("winner shown", () -> state() == PlayScreen.STATE_SHOWWINNER);
		assertEquals(winType, game.playscreen.playerHand[0].winType);
		finishHand();
		assertEquals(money, slot().money);
	}
}
