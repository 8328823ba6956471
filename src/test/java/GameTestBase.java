import static org.junit.Assert.assertTrue;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.junit.After;

/**
 * Drives a Game built as main builds it: frames are stepped the way dvRender.run steps them, and
 * input goes to the current screen the way dvRender's handlers hand it on.
 */
public abstract class GameTestBase {

	/** Card faces, as Card.set takes them. */
	protected static final int ACE = 0, TWO = 1, FIVE = 4, SIX = 5, SEVEN = 6, EIGHT = 7, NINE = 8, TEN = 9, KING = 12;

	protected Game game;
	private final BufferedImage buffer = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);

	@After
	public void closeWindow() {
		if (game != null)
			game.dvrender.dispose();
	}

	protected void startGame() {
		game = new Game();
	}

	protected void step(int frames) {
		for (int i = 0; i < frames; i++) {
			game.currframe++;
			if (game.currframe > game.dvrender.getMaxFramesPerSecond())
				game.currframe = 0;
			Graphics g = buffer.getGraphics();
			game.dvrender.currScreen.Render(g);
			if (game.dvpopup != null && game.dvpopup.IsActive()) {
				game.dvpopup.update();
				game.dvpopup.draw(g, game.x, game.y, game.resw, game.resh);
			}
			g.dispose();
		}
	}

	protected void stepUntil(String what, BooleanSupplier condition) {
		for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++)
			step(1);
		assertTrue("never reached: " + what, condition.getAsBoolean());
	}

	/** Steps until no wipe runs, so screens take input again. */
	protected void settle() {
		stepUntil("wipe ended", () -> !game.dvwipe.IsActive());
	}

	protected void key(int code) {
		KeyEvent pressed = new KeyEvent(game.dvrender, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
		game.dvrender.currScreen.keyPressed(pressed);
		KeyEvent released = new KeyEvent(game.dvrender, KeyEvent.KEY_RELEASED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
		game.dvrender.currScreen.keyReleased(released);
	}

	protected void keys(int... codes) {
		for (int code : codes)
			key(code);
	}

	protected void click(int x, int y) {
		game.dvrender.currScreen.mousePressed(mouse(MouseEvent.MOUSE_PRESSED, x, y));
		game.dvrender.currScreen.mouseReleased(mouse(MouseEvent.MOUSE_RELEASED, x, y));
		game.dvrender.currScreen.mouseClicked(mouse(MouseEvent.MOUSE_CLICKED, x, y));
	}

	private MouseEvent mouse(int id, int x, int y) {
		return new MouseEvent(game.dvrender, id, 0, 0, x, y, 1, false);
	}

	protected void toTitle() {
		startGame();
		stepUntil("title screen", () -> game.gameState == Game.GS_TITLE);
		settle();
	}

	/** From the title: NEW GAME, the name "A", and the table once its menu bar has slid in. */
	protected void toTable() {
		toTitle();
		key(KeyEvent.VK_ENTER);
		stepUntil("name entry", () -> game.titlescreen.keyboardscreen.isActive);
		settle();
		keys(KeyEvent.VK_SPACE, KeyEvent.VK_ENTER);
		stepUntil("table", () -> game.gameState == Game.GS_PLAY);
		stepUntil("menu bar in place", () -> !(Boolean) field(game.playscreen, "menuSliding"));
	}

	protected SaveInfo slot() {
		return game.sinfo[game.infoSlot];
	}

	protected short state() {
		return (Short) field(game.playscreen, "state");
	}

	protected long bet() {
		return (Long) field(game.playscreen, "betAmount");
	}

	protected String help() {
		return (String) field(game.playscreen, "strHelp");
	}

	/** Lays the next cards of the deck out by face (0 ace .. 12 king), in deal order. */
	protected void nextCards(int... faces) {
		int next = (Short) field(game.playscreen, "nextCard");
		for (int i = 0; i < faces.length; i++)
			game.deck.card[next + i].set((byte) faces[i], (byte) 0, Card.CARD_STATE_FACEDOWN);
	}

	protected void waitForDecision() {
		stepUntil("player's decision", () -> state() == PlayScreen.STATE_DECIDE);
	}

	/** Steps through the dealer and the payouts until the next bet may be placed. */
	protected void finishHand() {
		stepUntil("winner shown", () -> state() == PlayScreen.STATE_SHOWWINNER);
		stepUntil("hand reset", () -> state() != PlayScreen.STATE_SHOWWINNER);
	}

	protected String popupText() {
		StringBuilder text = new StringBuilder();
		for (Object line : (Vector<?>) field(game.dvpopup, "v"))
			text.append(field(line, "text")).append(' ');
		return text.toString().trim();
	}

	protected static Object field(Object owner, String name) {
		try {
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
