/*
 * Exercises library classes directly, outside the game's own flow, and checks their results with
 * plain assertions. Most tests build the object under test themselves; only the keyboard test
 * starts a Game, and it steps two frames before it reads game.cfont2. The HTTP test runs a local
 * server, and the wipe test paints onto images whose pixels it then inspects.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

import com.prilatix.dvjava.dvHttpSend;
import com.prilatix.dvjava.dvMenu;
import com.prilatix.dvjava.dvMenuOption;
import com.prilatix.dvjava.dvPoint;
import com.prilatix.dvjava.dvSprite;
import com.prilatix.dvjava.dvUtil;
import com.prilatix.dvjava.dvVirtualKeyboard;
import com.prilatix.dvjava.dvWipe;
import com.sun.net.httpserver.HttpServer;

/** The library's calls that the game does not make itself. */
public class LibraryTest extends GameTestBase {

	@Test
	public void httpSendPostsAndReturnsTheStatusAndReply() throws Exception {
		// Port 0 lets the system choose a free port, which is read back through getAddress for the
		// URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The handler echoes the request method and body, so the reply shows exactly what
		// dvHttpSend sent.
		server.createContext("/score", exchange -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			exchange.getRequestBody().transferTo(body);
			byte[] reply = (exchange.getRequestMethod() + " " + body).getBytes(StandardCharsets.UTF_8);
			// A status of 201 rather than 200 shows that getStatusCode reports the server's own
			// code.
			exchange.sendResponseHeaders(201, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/score";
		dvHttpSend send = new dvHttpSend(url);
		send.addParameter("name", "BOB");
		// run is called on the test's own thread, and the assertions expect the status and the
		// reply to be set once it returns.
		send.run();
		// The server is stopped here, so the second send to the same URL finds nothing listening.
		server.stop(0);
		assertEquals(201, send.getStatusCode());
		assertEquals("POST name=BOB", send.getReply());

		dvHttpSend refused = new dvHttpSend(url);
		refused.run();
		// A failed connection leaves a status of 0 and an empty reply instead of throwing.
		assertEquals(0, refused.getStatusCode());
		assertEquals("", refused.getReply());
	}

	@Test
	public void pointDistanceIsTheRoundedDownRoot() {
		// (1,2) to (4,6) is a 3-4-5 triangle, so the distance is 5. From (0,0) to (2,2) the root
		// of 8 is 2.83, which rounds down to 2.
		assertEquals(5, new dvPoint(1, 2).getDistance(new dvPoint(4, 6), false));
		assertEquals(2, new dvPoint(0, 0).getDistance(2, 2, true));
	}

	@Test
	public void keyboardGivesATypedNameUrlEncoded() {
		startGame();
		step(2);
		dvVirtualKeyboard kb = new dvVirtualKeyboard(game.cfont2, 400, 300, 800, 600);
		kb.setTextboxValue("jo ann?");
		// The box holds upper case. The encoded form is URL-encoded, with the space as + and ? as
		// %3F.
		assertEquals("JO ANN?", kb.getTextboxValue());
		assertEquals("JO+ANN%3F", kb.getEncodedTextboxValue());
	}

	@Test
	public void spriteSheetsAreCutRowByRowAndAShorterSequenceRestartsTheFrames() {
		// A 100 by 64 sheet fits three whole 32-pixel columns in each of two rows, so it yields
		// six frames. The lower row is painted blue, so frame 3, the first frame of row two, reads
		// blue at its corner.
		BufferedImage sheet = new BufferedImage(100, 64, BufferedImage.TYPE_INT_RGB);
		Graphics g = sheet.getGraphics();
		g.setColor(Color.BLUE);
		g.fillRect(0, 32, 100, 32);
		dvSprite sprite = new dvSprite(sheet, 32, 32);
		assertEquals(6, sprite.getFrameSequenceLength());
		assertEquals(Color.BLUE.getRGB(), ((BufferedImage) sprite.getFrame(3)).getRGB(0, 0));

		// Frame 5 lies outside a two-frame sequence; after one paint the sprite is back on frame
		// 0.
		sprite.setFrame(5);
		sprite.setFrameSequence(new short[] { 0, 1 });
		sprite.paint(g);
		assertEquals(0, sprite.getFrame());
		g.dispose();
	}

	@Test
	public void menuKeepsItsCursorOnAnOptionWhenTheLastIsRemoved() {
		dvSprite bullet = new dvSprite(new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB));
		dvMenu menu = new dvMenu(dvMenu.JUSTIFY_LEFT, dvMenu.VALIGN_TOP);
		dvMenuOption last = new dvMenuOption(2, bullet, bullet, null);
		menu.addOption(new dvMenuOption(0, bullet, bullet, null));
		menu.addOption(new dvMenuOption(1, bullet, bullet, null));
		menu.addOption(last);
		menu.show(true);
		// The cursor moves up once and then the third option is removed; after a paint the
		// selection must be 1, the last index still present.
		menu.keyReleased(new KeyEvent(new Label(), KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_UP, ' '));
		menu.removeOption(last);
		menu.paint(new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB).getGraphics());
		assertEquals(1, menu.getSelected());
	}

	@Test
	public void readBinaryRefusesACutShortRecord() throws Exception {
		File file = File.createTempFile("images", ".bin");
		file.deleteOnExit();
		Files.write(file.toPath(), new byte[] { 0, 0, 0, 16, 1, 2, 3 });
		// These seven bytes form a cut-short record, and readBinary must give null for it.
		assertNull(new dvUtil().readBinary(file.getPath(), false, true));
	}

	@Test
	public void wipesOnAnAreaAwayFromTheOriginStayInsideItAndEnd() {
		// The loop relies on the type constants running in sequence from WIPE_OUT to
		// WIPE_BLINDS_IN; the switch starts each one, with BlindsIn as the default.
		for (int type = dvWipe.WIPE_OUT; type <= dvWipe.WIPE_BLINDS_IN; type++) {
			// The area starts at (100,100) and is 200 square inside a 400-square image, so any
			// colour outside [100,300) on either axis would mean the wipe drew outside its area.
			dvWipe wipe = new dvWipe(10, 100, 100, 200, 200);
			switch (type) {
				case dvWipe.WIPE_OUT: wipe.Out(); break;
				case dvWipe.WIPE_IN: wipe.In(); break;
				case dvWipe.WIPE_RIGHT: wipe.Right(); break;
				case dvWipe.WIPE_LEFT: wipe.Left(); break;
				case dvWipe.WIPE_BLINDS_OUT: wipe.BlindsOut((short) 10); break;
				default: wipe.BlindsIn((short) 10);
			}
			BufferedImage img = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
			// More than two frames shows that the wipe animates instead of finishing on its first
			// paint.
			assertTrue("wipe " + type + " ended at once", framesToEnd(wipe, img) > 2);
			for (int x = 0; x < 400; x++)
				for (int y = 0; y < 400; y++)
					if (x < 100 || x >= 300 || y < 100 || y >= 300)
						assertEquals("wipe " + type + " at " + x + "," + y, 0, img.getRGB(x, y) & 0xFFFFFF);
		}
		// Steps below one pixel: blinds thinner than the speed, and an area narrower than it.
		dvWipe thinBlinds = new dvWipe(10, 0, 0, 200, 200);
		// Neither of these wipes is checked pixel by pixel; the only way they can fail is by not
		// ending within framesToEnd's frame limit.
		thinBlinds.BlindsIn((short) 100);
		framesToEnd(thinBlinds, new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB));
		dvWipe narrow = new dvWipe(10, 0, 0, 5, 200);
		narrow.Close();
		framesToEnd(narrow, new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB));
	}

	private int framesToEnd(dvWipe wipe, BufferedImage img) {
		// The wipe draws white on a black image, so any stray pixel makes the masked value
		// nonzero.
		wipe.setColor(Color.WHITE);
		Graphics g = img.getGraphics();
		// The limit is 499 frames. isComplete is read after each paint, so the count includes the
		// frame on which the wipe ended.
		for (int frames = 1; frames < 500; frames++) {
			wipe.paint(g);
			if (wipe.isComplete())
				return frames;
		}
		throw new AssertionError("wipe never ended");
	}
}
