/*
 * Holds a fixed array of cards that addSuit and addSpecial fill in order through a shared slot
 * cursor; the deck is then shuffled by random swaps, and setState flips cards through a turning
 * state. reset does not rewind the cursor, so each card is filled once.
 */
import com.prilatix.dvjava.dvUtil;

public class Deck {

	public static final short DECK_NUMTURNFRAMES = 8;

	public static final byte DECK_NORMAL = 0;
	
	public static final byte NUM_DECKS = 1;

	
	public Card [] card;
	public short numCards;
	private short slot;
	public byte cardback;
	
	
	public Deck(short shNumCards, byte cCardBack)
	{
		numCards = shNumCards;
		cardback = cCardBack;
		
		card = new Card [numCards];
		for (int i=0; i < numCards; i++)
			card[i] = new Card();
		
		slot = 0;
		// New cards start visible and face down.
		reset();
	}
	
	public void free()
	{
		for (int i=0; i < numCards; i++)
			card[i] = null;
		card = null;
	}

	public void addSuit(short isuit, short inumFaces)
	{
		for (int i=0; i < inumFaces; i++) {
			// Card.set derives value from face: face 11 gives 12, which is capped at 10.
			card[slot].set((byte)i, (byte)isuit, Card.CARD_STATE_FACEDOWN);
			slot++;
		}
	}
	
	public void addSpecial(short isuit, short inumCards, short iFaceVal)
	{
		for (int i=0; i < inumCards; i++) {
			card[slot].set((byte)iFaceVal, (byte)isuit, Card.CARD_STATE_FACEDOWN);
			slot++;
		}
	}

	public void reset()
	{
		for (int i=0; i < numCards; i++) {
			card[i].visible = true;
			card[i].state = Card.CARD_STATE_FACEDOWN;
		}
	}

	/**
	 * Flips between up and down become turn states: turning up starts at frame 0, turning down at
	 * frame 7.
	 */
	public void setState(int index, byte iState)
	{
		switch(card[index].state) {
		case Card.CARD_STATE_FACEDOWN:
			if (iState == Card.CARD_STATE_FACEUP) {
				iState = Card.CARD_STATE_TURN_FACEUP;
				card[index].currframe = 0;
			}
			break;

		case Card.CARD_STATE_FACEUP:
			if (iState == Card.CARD_STATE_FACEDOWN) {
				iState = Card.CARD_STATE_TURN_FACEDOWN;
				card[index].currframe = Deck.DECK_NUMTURNFRAMES-1;
			}
			break;
		}

		card[index].state = iState;
	}
	
	public void swapcards(int i1, int i2)
	{
		if (card[i1].state == Card.CARD_STATE_FACEUP ||
			card[i2].state == Card.CARD_STATE_FACEUP)
			return;

		Card c = new Card();
		
		c.set(card[i2].face, card[i2].suit, card[i2].state);
		// Only face and suit move; each slot keeps its own state.
		card[i2].set(card[i1].face, card[i1].suit, card[i2].state);
		card[i1].set(c.face, c.suit, card[i1].state);

		c = null;
	}
	
	
	public void shuffle()
	{
		// Swaps that touch a face-up card are skipped.
		for (int i=0; i < numCards; i++)
			swapcards(i, dvUtil.RandNum(0,numCards-1));
	}

}
