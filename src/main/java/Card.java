public class Card {
	
	public static final byte CARD_NUMFACES = 13;

	public static final byte CARD_SPADES = 0;
	public static final byte CARD_HEARTS = 1;
	public static final byte CARD_DIAMONDS = 2;
	public static final byte CARD_CLUBS = 3;
	
	public static final byte CARD_STATE_FACEDOWN = 0;
	public static final byte CARD_STATE_FACEUP = 1;
	public static final byte CARD_STATE_TURN_FACEUP = 2;
	public static final byte CARD_STATE_TURN_FACEDOWN = 3;
	
	public static final byte CARDBACK_RED = 0;
	public static final byte CARDBACK_BLUE = 1;
	public static final byte CARDBACK_BLACK = 2;
	public static final byte CARDBACK_GREEN = 3;
	public static final byte CARDBACK_PURPLE = 4;
	public static final byte NUM_CARDBACKS = 5;


	public boolean visible;	// whether the card has been discarded
	
	public byte value;	// actual card value
	public byte face;	// this is 0-12 for each suit
	public byte suit;	// 0=spade 1=heart 2=diamond, 3=club

	public byte state;	// face up or down
	public byte currframe;	// for turning
	

	/**
	 * The value is recomputed from the face on every call, so it always matches the face.
	 */
	void set(byte cFace, byte cSuit, byte cState)
	{
		face = cFace;
		suit = cSuit;
		state = cState;

		// Face 0 gives value 1, face 9 gives 10, and faces 10 to 12 are also capped at 10.
		value = (byte)(face+1);
		if (value > 10)
			value = 10;
	}
	
}
