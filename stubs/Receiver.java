/*
 * Stand-in for the TV receiver, a device that can't be had here. It answers the three calls the
 * remote makes, on 127.0.0.1:8080, from its own state: a small channel line-up, the channel tuned,
 * the one tuned before it and which programs are recording. Every reply is JSON whose
 * status.query echoes the request's path and query.
 *
 * Run: java stubs/Receiver.java [location name]   (the tests start it in-process)
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Receiver {
	/** callsign, major channel number, program title, program length in seconds */
	static final String[][] LINEUP = {
		{"KABC", "7", "Evening News", "1800"},
		{"KNBC", "4", "Movie Night", "7200"},
		{"KCBS", "2", "Morning Show", "5400"},
	};

	public final HttpServer server;
	/** Every key pressed, in order. */
	public final List<String> keys = new ArrayList<>();
	final String locationName;
	final boolean[] recording = new boolean[LINEUP.length];
	int tuned = 0, before = 0;

	public Receiver(String locationName) throws IOException {
		this.locationName = locationName;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8080), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		new Receiver(args.length > 0 ? String.join(" ", args) : "Living Room");
		System.out.println("Receiver stand-in listening on 127.0.0.1:8080");
	}

	synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		String body;
		if (path.equals("/tv/getTuned")) {
			String[] program = LINEUP[tuned];
			body = "\"title\":" + quote(program[2]) + ",\"callsign\":" + quote(program[0]) + ",\"major\":" + program[1]
					+ ",\"duration\":" + program[3] + ",\"isRecording\":" + recording[tuned] + ",";
		} else if (path.equals("/info/getLocations")) {
			body = "\"locations\":[{\"locationName\":" + quote(locationName) + "}],";
		} else if (path.equals("/remote/processKey") && query != null && query.startsWith("key=")) {
			press(query.substring(4));
			body = "";
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		String echo = query == null ? path : path + "?" + query;
		byte[] reply = ("{" + body + "\"status\":{\"code\":200,\"query\":" + quote(echo) + "}}\n")
				.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
	}

	void press(String key) {
		keys.add(key);
		int last = tuned;
		switch (key) {
		case "chanup":
			tuned = (tuned + 1) % LINEUP.length;
			break;
		case "chandown":
			tuned = (tuned + LINEUP.length - 1) % LINEUP.length;
			break;
		case "prev":
			tuned = before;
			break;
		case "record":
			recording[tuned] = !recording[tuned];
			break;
		default:
			// the other keys of the remote work the receiver's own screens: accepted, no state here
		}
		if (tuned != last) {
			before = last;
		}
	}

	static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
