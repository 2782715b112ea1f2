/*
 * Gives the tests a loopback HTTP server that answers fixed bodies, and drives Robolectric's main
 * looper until a condition holds. runService builds an RssService for an intent the app started,
 * calls onStartCommand directly and then waits through waitFor until the service has stopped
 * itself. The server starts in the constructor and keeps running until stop is called, so each
 * owner must call stop after its test.
 */
package com.mivorio.dev17973.app17266;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * Does the host's part for the tests: serves feeds on loopback, runs the service that the app
 * started, and lets the main looper run until something has happened.
 */
final class HostHelper {
	private final HttpServer server;

	HostHelper() throws IOException {
		// Port 0 lets the system choose a free port, which serve reads back to build its URLs;
		// backlog 0 takes the system default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.start();
	}

	/** Serves body at path; answers the address. */
	String serve(String path, String type, byte[] body) {
		// Every path gets its own context, and HttpServer rejects a second context for a path it
		// already has, so each path can be served only once per helper.
		server.createContext(path, exchange -> {
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		// The server binds the loopback address, and the URL names it as localhost.
		return "http://localhost:" + server.getAddress().getPort() + path;
	}

	String serveFeed(String xml) {
		return serve("/feed.xml", "text/xml", xml.getBytes(StandardCharsets.UTF_8));
	}

	/** The stub feed's thumbnail, served with a type that is not image/*. */
	String serveThumbnail() throws IOException {
		// The path is resolved against the working directory of the test run.
		return serve("/thumb", "application/octet-stream", Files.readAllBytes(Paths.get("stubs/feed/thumb")));
	}

	void stop() {
		server.stop(0);
	}

	/** Runs RssService for an intent that the app started, up to its end. */
	static void runService(Intent intent) {
		RssService service = Robolectric.buildService(RssService.class, intent).create().get();
		service.onStartCommand(intent, 0, 1);
		waitFor(() -> shadowOf(service).isStoppedBySelf());
	}

	/** Runs the main looper, as time passes, until done holds. */
	static void waitFor(BooleanSupplier done) {
		// Up to 500 rounds, each advancing looper time by 20 ms and sleeping 10 ms of real time.
		// That caps the wait at about 10 s of looper time and 5 s of wall time before the test
		// fails. The real sleep gives work on other threads, such as the HTTP exchange, time to
		// finish.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (done.getAsBoolean())
				return;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt becomes a test failure rather than being swallowed.
				throw new AssertionError(e);
			}
		}
		fail("timed out");
	}
}
