/*
 * Checks DTVHttpClient.getData against a loopback HTTP server on port 8080: each line of the reply
 * body comes back ended by CR LF, and the call gives null when nothing listens.
 */
package com.zaldavik.directvremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DTVHttpClientTest {
	@Test
	public void getDataEndsEachLineOfTheBodyWithCrLf() throws Exception {
		HttpServer server = MainActivityTest.serve("first\nsecond");
		try {
			// The body has no final newline, yet the result ends in CR LF, so getData appends one
			// after every line it reads, the last included.
			assertEquals("first\r\nsecond\r\n", DTVHttpClient.getData("/tv/getTuned", "127.0.0.1"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void getDataIsNullWhenNothingAnswers() {
		assertNull(DTVHttpClient.getData("/tv/getTuned", "127.0.0.1"));
	}
}
