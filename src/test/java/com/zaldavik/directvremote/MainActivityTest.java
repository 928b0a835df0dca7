package com.zaldavik.directvremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import stubs.Receiver;

/** The remote against the receiver's stand-in on 127.0.0.1:8080, as saved by the setup screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Button ids in the order eachButtonSendsItsOwnKey presses them; its expected key list matches
	 * this order one to one, so both must change together.
	 */
	static final int[] KEYS = {R.id.pause, R.id.rew, R.id.replay, R.id.stop, R.id.advance, R.id.ffwd, R.id.record,
			R.id.play, R.id.guide, R.id.list, R.id.exit, R.id.back, R.id.menu, R.id.info, R.id.up, R.id.down, R.id.left,
			R.id.right, R.id.select, R.id.red, R.id.green, R.id.yellow, R.id.blue, R.id.chanup, R.id.chandown, R.id.prev};
	/**
	 * The status once the receiver answered: "Den" is the location name the Receiver is built with
	 * before each test, and the address is the one saved there.
	 */
	static final String CONNECTED = "Connected to Den (127.0.0.1)";

	/**
	 * Set to null by stopReceiver, so the teardown does not stop the same server twice.
	 */
	Receiver receiver;
	/**
	 * A second server on port 8080, started by a test only after the Receiver is stopped, since
	 * both bind the same port.
	 */
	HttpServer other;

	@Before
	public void saveAddressAndStartReceiver() throws Exception {
		// commit writes synchronously, so the address is stored before any activity is built and
		// reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("ip_address", Context.MODE_PRIVATE).edit().putString("ipaddr", "127.0.0.1").commit();
		receiver = new Receiver("Den");
	}

	@After
	public void stopServers() {
		if (receiver != null) receiver.server.stop(0);
		if (other != null) other.stop(0);
	}

	/**
	 * Polls up to 1000 rounds 20 ms apart, about 20 s plus the work done; each round idles the
	 * main looper so work posted from other threads runs and the views update, and the final
	 * assert fails the test if the condition never came true.
	 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static int background(Activity activity, int id) {
		// getCreatedFromResId gives the resource id the background drawable was loaded from, so it
		// can be compared with R.drawable ids.
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	void stopReceiver() {
		receiver.server.stop(0);
		receiver = null;
	}

	/** Answers every request on port 8080 with this body. */
	static HttpServer serve(String body) throws Exception {
		// Same loopback port as the Receiver, so the Receiver must be stopped first; the context
		// "/" matches every path, so every request gets this one 200 reply.
		HttpServer other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8080), 0);
		other.createContext("/", exchange -> {
			byte[] reply = body.getBytes(StandardCharsets.UTF_8);
			// The content length is the UTF-8 byte count of the body, not its character count.
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		other.start();
		return other;
	}

	MainActivity startAndConnect() throws InterruptedException {
		// setup() takes the activity through create, start and resume; the wait returns only once
		// the Receiver's location is shown.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> text(main, R.id.status).equals(CONNECTED));
		return main;
	}

	@Test
	public void wholeRemoteShowsBelowTheActionBarWithSettingsInItsMenu() throws Exception {
		MainActivity main = startAndConnect();
		Rect content = new Rect();
		main.findViewById(android.R.id.content).getGlobalVisibleRect(content);
		// Each key and the three text views must be fully visible inside the content view:
		// getGlobalVisibleRect is false when nothing shows, and the area check fails when any part
		// is clipped.
		for (int id : IntStream.concat(Arrays.stream(KEYS), IntStream.of(R.id.title, R.id.station, R.id.status)).toArray()) {
			View view = main.findViewById(id);
			Rect shown = new Rect();
			assertTrue(view.getGlobalVisibleRect(shown));
			assertTrue(content.contains(shown));
			assertEquals(view.getWidth() * view.getHeight(), shown.width() * shown.height());
		}
		// RoboMenu gives a real Menu for onCreateOptionsMenu to fill without an action bar.
		Menu menu = new RoboMenu(main);
		assertTrue(main.onCreateOptionsMenu(menu));
		assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle().toString());
	}

	@Test
	public void loadsTheTunedProgramThenTheLocation() throws Exception {
		MainActivity main = startAndConnect();
		assertEquals("Evening News", text(main, R.id.title));
		// The Receiver starts on KABC, channel 7, with a length of 1800 s, shown as 30 mins, so
		// the activity divides the seconds by 60.
		assertEquals("KABC (7) 30 mins", text(main, R.id.station));
		assertEquals(R.drawable.not_recording, background(main, R.id.record));
	}

	@Test
	public void eachButtonSendsItsOwnKey() throws Exception {
		MainActivity main = startAndConnect();
		for (int i = 0; i < KEYS.length; i++) {
			main.findViewById(KEYS[i]).performClick();
			// A final copy for the lambda; each press waits until the Receiver has logged exactly
			// i + 1 keys and the status is back to connected, so presses never overlap.
			int sent = i + 1;
			waitFor(() -> receiver.keys.size() == sent && text(main, R.id.status).equals(CONNECTED));
		}
		assertEquals(Arrays.asList("pause", "rew", "replay", "stop", "advance", "ffwd", "record", "play", "guide", "list",
				"exit", "back", "menu", "info", "up", "down", "left", "right", "select", "red", "green", "yellow", "blue",
				"chanup", "chandown", "prev"), receiver.keys);
	}

	@Test
	public void aKeyPressShowsTheReceiversNewState() throws Exception {
		MainActivity main = startAndConnect();
		List<String> statuses = new ArrayList<>();
		((TextView) main.findViewById(R.id.status)).addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			public void afterTextChanged(Editable s) { statuses.add(s.toString()); }
		});
		main.findViewById(R.id.chanup).performClick();
		// chanup moves the Receiver from KABC to KNBC, whose 7200 s shows as 120 mins.
		waitFor(() -> text(main, R.id.title).equals("Movie Night") && text(main, R.id.status).equals(CONNECTED));
		assertEquals("KNBC (4) 120 mins", text(main, R.id.station));
		assertTrue(statuses.contains("Sending command..."));

		// record toggles the flag of the tuned channel, KNBC; prev then returns to KABC, whose
		// flag is still false, so the background goes back to not_recording.
		main.findViewById(R.id.record).performClick();
		waitFor(() -> background(main, R.id.record) == R.drawable.recording);
		main.findViewById(R.id.prev).performClick();
		waitFor(() -> text(main, R.id.title).equals("Evening News"));
		assertEquals(R.drawable.not_recording, background(main, R.id.record));
	}

	@Test
	public void settingsOpensSetupAndItsCloseReloads() throws Exception {
		MainActivity main = startAndConnect();
		assertTrue(shadowOf(main).clickMenuItem(R.id.action_settings));
		IntentForResult setup = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(WizardActivity.class.getName(), setup.intent.getComponent().getClassName());
		// Request code 0 for the menu path, against 1 when the first start opens setup in
		// WizardActivityTest.
		assertEquals(0, setup.requestCode);

		// Changes the channel behind the activity's back: chandown from index 0 gives (0 + 3 - 1)
		// % 3 = 2, KCBS with Morning Show, so that title shows only if the activity reloads after
		// the result.
		DTVHttpClient.getData("/remote/processKey?key=chandown", "127.0.0.1");
		// Even a cancelled setup result triggers the reload.
		shadowOf(main).receiveResult(setup.intent, Activity.RESULT_CANCELED, null);
		waitFor(() -> text(main, R.id.title).equals("Morning Show"));
	}

	@Test
	public void wifiOffAsksToTurnItOn() throws Exception {
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(false);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With WiFi off the activity never loads from the receiver, so the title stays empty.
		waitFor(() -> text(main, R.id.status).equals("Please turn on WiFi to connect."));
		assertEquals("", text(main, R.id.title));
	}

	@Test
	public void anUnreachableReceiverIsRetriedThenGivenUp() throws Exception {
		stopReceiver();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With nothing on port 8080 each connection is refused; the activity counts its attempts
		// in tries and shows this status after 15.
		waitFor(() -> text(main, R.id.status).equals("Can't connect to receiver (127.0.0.1)..."));
		assertEquals(15, main.tries);
	}

	@Test
	public void aConnectTimeOutIsShown() throws Exception {
		stopReceiver();
		// A listener that never accepts: once its backlog is full, new connections get no answer.
		try (ServerSocket silent = new ServerSocket(8080, 1, InetAddress.getLoopbackAddress())) {
			// Kept open so the backlog stays full while the activity tries to connect.
			List<Socket> queued = new ArrayList<>();
			// Four attempts with a backlog of 1 and a 300 ms connect limit fill the queue;
			// attempts that fail are caught and their sockets still kept for closing.
			for (int i = 0; i < 4; i++) {
				Socket socket = new Socket();
				queued.add(socket);
				try {
					socket.connect(silent.getLocalSocketAddress(), 300);
				} catch (java.io.IOException full) {
					// the backlog is full
				}
			}
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			// Only the activity's own connect timeout can end its attempt here, giving the
			// timed-out status rather than the unreachable one.
			waitFor(() -> text(main, R.id.status).equals("Can't connect to receiver (timed out)..."));
			for (Socket socket : queued) socket.close();
		}
	}

	@Test
	public void aReplyLackingAFieldLeavesTheScreenAsItWas() throws Exception {
		MainActivity main = startAndConnect();
		stopReceiver();
		// Shaped like a getTuned reply but with no title, served for every request; the callsign,
		// channel, length and recording flag it does carry must not reach the screen either.
		other = serve("{\"status\":{\"query\":\"/tv/getTuned\"},\"callsign\":\"KXYZ\",\"major\":9,\"duration\":60,\"isRecording\":true}");
		main.findViewById(R.id.info).performClick();
		// No final state marks the reply as handled, so the test waits for the update to start,
		// gives the reply 500 ms, then runs whatever was posted before checking that nothing
		// changed.
		waitFor(() -> text(main, R.id.status).equals("Updating..."));
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Evening News", text(main, R.id.title));
		assertEquals("KABC (7) 30 mins", text(main, R.id.station));
		assertEquals(R.drawable.not_recording, background(main, R.id.record));
	}
}
