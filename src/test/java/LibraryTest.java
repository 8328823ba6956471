import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import com.prilatix.dvjava.dvHttpSend;
import com.prilatix.dvjava.dvPoint;
import com.prilatix.dvjava.dvVirtualKeyboard;
import com.sun.net.httpserver.HttpServer;

/** The library's calls that the game does not make itself. */
public class LibraryTest extends GameTestBase {

	@Test
	public void httpSendPostsAndReturnsTheStatusAndReply() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/score", exchange -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			exchange.getRequestBody().transferTo(body);
			byte[] reply = (exchange.getRequestMethod() + " " + body).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(201, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/score";
		dvHttpSend send = new dvHttpSend(url);
		send.addParameter("name", "BOB");
		send.run();
		server.stop(0);
		assertEquals(201, send.getStatusCode());
		assertEquals("POST name=BOB", send.getReply());

		dvHttpSend refused = new dvHttpSend(url);
		refused.run();
		assertEquals(0, refused.getStatusCode());
		assertEquals("", refused.getReply());
	}

	@Test
	public void pointDistanceIsTheRoundedDownRoot() {
		assertEquals(5, new dvPoint(1, 2).getDistance(new dvPoint(4, 6), false));
		assertEquals(2, new dvPoint(0, 0).getDistance(2, 2, true));
	}

	@Test
	public void keyboardGivesATypedNameUrlEncoded() {
		startGame();
		step(2);
		dvVirtualKeyboard kb = new dvVirtualKeyboard(game.cfont2, 400, 300, 800, 600);
		kb.setTextboxValue("jo ann?");
		assertEquals("JO ANN?", kb.getTextboxValue());
		assertEquals("JO+ANN%3F", kb.getEncodedTextboxValue());
	}
}
