/*
 * Drives the title flow through the key and step helpers of GameTestBase, and checks the game
 * state and the isActive flags of the sub-screens after each move. Many checks depend on the order
 * settle, then step: a chosen screen only takes over on the frame after the closing wipe ends, so
 * a check made earlier still sees the old screen. Taken save slots are made by writing names into
 * game.sinfo directly.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;

import org.junit.Test;

/** The start, the title menu and its screens: name entry, load game and options. */
public class MenuTest extends GameTestBase {

	@Test
	public void startLoadsEverythingAndEndsOnTheTitleWithMusic() {
		startGame();
		// The game starts in GS_INTRO. By GS_LOADER the sprites, fonts and sounds already exist
		// and the loader is still alive; by the title the loader has ended and the music plays.
		assertEquals(Game.GS_INTRO, game.gameState);
		stepUntil("loading bar", () -> game.gameState == Game.GS_LOADER);
		assertNotNull(game.sprCommand);
		assertNotNull(game.sprHelper);
		assertNotNull(game.smallfont2);
		assertEquals(Game.NUM_SOUNDS, game.wavSound.length);
		assertTrue(game.loader.isAlive);
		stepUntil("title screen", () -> game.gameState == Game.GS_TITLE);
		assertFalse(game.loader.isAlive);
		assertTrue(game.wavMusic.IsPlaying());
	}

	@Test
	public void titleMenuWrapsAndActsOnceTheClosingWipeEnds() {
		toTitle();
		// Up from the first entry wraps to cursor 3, the fourth entry, and down wraps back to 0.
		key(KeyEvent.VK_UP);
		assertEquals(3, game.titlescreen.cursor);
		key(KeyEvent.VK_DOWN);
		assertEquals(0, game.titlescreen.cursor);
		// DOWN then UP leaves the cursor on NEW GAME again. One step after ENTER, name entry is
		// still off because the wipe is running; it turns on only on the step after settle.
		keys(KeyEvent.VK_DOWN, KeyEvent.VK_UP, KeyEvent.VK_ENTER);
		step(1);
		assertFalse(game.titlescreen.keyboardscreen.isActive);
		settle();
		step(1);
		assertTrue(game.titlescreen.keyboardscreen.isActive);
	}

	@Test
	public void exitFromTheTitleOpensTheDemoPages() {
		toTitle();
		key(KeyEvent.VK_ESCAPE);
		stepUntil("demo pages", () -> game.gameState == Game.GS_DEMO);
		assertFalse(game.isExit());
	}

	@Test
	public void nameEntryTypesANameAndStartsTheTable() {
		toTitle();
		key(KeyEvent.VK_ENTER);
		stepUntil("name entry", () -> game.titlescreen.keyboardscreen.isActive);
		settle();
		// A, B, then L one row down, removed again with Backspace; C by a click on its cell.
		keys(KeyEvent.VK_SPACE, KeyEvent.VK_RIGHT, KeyEvent.VK_SPACE, KeyEvent.VK_DOWN, KeyEvent.VK_SPACE,
				KeyEvent.VK_BACK_SPACE);
		// The keyboard's cell origins are read by reflection. The click lands two pixels inside
		// column 2 of row 0.
		Object kb = field(game.titlescreen.keyboardscreen, "kb");
		short[] gridx = (short[]) field(kb, "gridx");
		short[] gridy = (short[]) field(kb, "gridy");
		click(gridx[2] + 2, gridy[0] + 2);
		key(KeyEvent.VK_ENTER);
		stepUntil("table", () -> game.gameState == Game.GS_PLAY);
		// Slot 0 is the first free slot, so the name is stored there and infoSlot becomes 0.
		assertEquals("ABC", game.sinfo[0].name);
		assertEquals(0, game.infoSlot);
	}

	@Test
	public void nameEntryRefusesABlankNameAndATakenOne() {
		toTitle();
		// Slot 0 already holds A, so typing A later gives a duplicate name.
		game.sinfo[0].name = "A";
		key(KeyEvent.VK_ENTER);
		stepUntil("name entry", () -> game.titlescreen.keyboardscreen.isActive);
		settle();
		// ENTER on an empty box shows the blank-name popup, and the test waits for it to close
		// before typing more.
		key(KeyEvent.VK_ENTER);
		step(1);
		assertTrue(game.dvpopup.IsActive());
		assertEquals(Text.txtBLANK_NAME, popupText());
		stepUntil("popup gone", () -> !game.dvpopup.IsActive());
		// SPACE types A from the cell under the cursor. The duplicate is refused: slot 1 stays
		// empty and name entry stays open on the title.
		keys(KeyEvent.VK_SPACE, KeyEvent.VK_ENTER);
		step(1);
		assertEquals("Name Already exist", popupText());
		step(30);
		assertEquals(Game.GS_TITLE, game.gameState);
		assertTrue(game.titlescreen.keyboardscreen.isActive);
		assertEquals("", game.sinfo[1].name);
	}

	@Test
	public void loadGameListsTheSlotsRefusesAnEmptyOneAndGoesBack() {
		toTitle();
		// DOWN selects LOAD GAME. ENTER on the first slot, which is empty, shows No entry and
		// leaves the list open; ESCAPE then returns to the title once the wipe ends.
		keys(KeyEvent.VK_DOWN, KeyEvent.VK_ENTER);
		stepUntil("load game", () -> game.titlescreen.managegamesscreen.isActive);
		settle();
		key(KeyEvent.VK_ENTER);
		step(1);
		assertEquals("No entry", popupText());
		stepUntil("popup gone", () -> !game.dvpopup.IsActive());
		assertTrue(game.titlescreen.managegamesscreen.isActive);
		key(KeyEvent.VK_ESCAPE);
		settle();
		step(1);
		assertFalse(game.titlescreen.managegamesscreen.isActive);
		assertEquals(Game.GS_TITLE, game.gameState);

		// Only slot 2 has a name, and with three slots, UP from the first slot lands on it.
		game.sinfo[2].name = "ZED";
		key(KeyEvent.VK_ENTER);
		settle();
		step(1);
		keys(KeyEvent.VK_UP, KeyEvent.VK_ENTER);
		stepUntil("table", () -> game.gameState == Game.GS_PLAY);
		assertEquals(2, game.infoSlot);
	}

	@Test
	public void newGameWithAllSlotsTakenDeletesTheChosenSlotOnlyOnceConfirmed() {
		toTitle();
		// With all three slots taken, NEW GAME opens the slot list for overwriting instead of name
		// entry.
		game.sinfo[0].name = "A";
		game.sinfo[1].name = "B";
		game.sinfo[2].name = "C";
		key(KeyEvent.VK_ENTER);
		stepUntil("overwrite list", () -> game.titlescreen.managegamesscreen.isActive);
		settle();
		// Choosing slot B asks Delete? B. RIGHT and SPACE answer the popup, which clears slot 1
		// and opens name entry.
		keys(KeyEvent.VK_DOWN, KeyEvent.VK_ENTER);
		step(1);
		assertEquals("Delete? B", popupText());
		keys(KeyEvent.VK_RIGHT, KeyEvent.VK_SPACE);
		step(1);
		assertEquals("", game.sinfo[1].name);
		assertTrue(game.titlescreen.keyboardscreen.isActive);
		settle();
		key(KeyEvent.VK_ESCAPE);
		settle();
		step(1);
		// B is restored, and LOAD GAME from the title must open the list and leave the name
		// untouched, so nothing is deleted without a confirm.
		game.sinfo[1].name = "B";
		keys(KeyEvent.VK_DOWN, KeyEvent.VK_ENTER);
		stepUntil("load list", () -> game.titlescreen.managegamesscreen.isActive);
		settle();
		assertFalse(game.titlescreen.keyboardscreen.isActive);
		assertEquals("B", game.sinfo[1].name);
	}

	@Test
	public void optionsSoundTogglesMuteAndMusicThenEscapeReturnsToTitle() {
		toTitle();
		// Two DOWNs reach OPTIONS. The effects are checked without a step: ENTER on the first row
		// mutes the game and stops the music, and LEFT unmutes it and starts the music again.
		keys(KeyEvent.VK_DOWN, KeyEvent.VK_DOWN, KeyEvent.VK_ENTER);
		stepUntil("options", () -> game.titlescreen.optionsscreen.isActive);
		settle();
		key(KeyEvent.VK_ENTER);
		assertTrue(game.mute);
		assertFalse(game.wavMusic.IsPlaying());
		key(KeyEvent.VK_LEFT);
		assertFalse(game.mute);
		assertTrue(game.wavMusic.IsPlaying());
		key(KeyEvent.VK_ESCAPE);
		settle();
		step(2);
		assertFalse(game.titlescreen.optionsscreen.isActive);
		assertEquals(Game.GS_TITLE, game.gameState);
	}
}
