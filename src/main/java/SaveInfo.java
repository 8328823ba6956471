/**
 * Settings and progress for one save slot, with new-game defaults.
 */
public class SaveInfo
{
	public static final byte BEGINNER_TABLE			= 0;
	public static final byte WINNERS_TABLE		= 1;
	public static final byte HIGHROLLER_TABLE	= 2;
	
	public String name;					// player's name
	public long money;					// amount of money player has
	public long debt;					// debt player owes bank
	/**
	 * One of the *_TABLE values, 0..2.
	 */
	public short currTable;				// which table is played
	/**
	 * The pause menu keeps this in 1..10.
	 */
	public short numDecks;				// how many decks to play with
	public boolean insurance;			// allows insurance
	public boolean applause;			// applause on or off
	public boolean cardCounting;		// card counting on or off
	public int numBankrupts;

	public SaveInfo()
	{
		// An empty or blank name marks an unused slot when TitleScreen counts saved games.
		name = new String();
		money = 500;
		currTable = 0;
		insurance = true;
		applause = true;
		cardCounting = false;
		numDecks = 3;
		debt = 0;
		numBankrupts = 0;
	}
}
