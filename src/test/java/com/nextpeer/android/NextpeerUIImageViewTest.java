/*
 * Tests the URL-loading image view against a local HTTP server that serves one PNG from the app's
 * assets and counts its requests. The handler opens the asked latch on a request and, for the
 * /slow path, blocks on the answer latch, so a test can hold a download open while it cancels.
 * Tests poll with await, which also drains the main looper so results the view posts back get
 * applied.
 */
package com.nextpeer.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class NextpeerUIImageViewTest {
	private static final int PLACEHOLDER = android.R.drawable.ic_delete;
	private HttpServer server;
	private final AtomicInteger hits = new AtomicInteger();
	/**
	 * Each latch opens once: asked on the first request, and answer when a test or stop releases
	 * the blocked /slow handler.
	 */
	private final CountDownLatch asked = new CountDownLatch(1), answer = new CountDownLatch(1);
	private NextpeerUIImageView view;

	@Before
	public void serveAnImage() throws Exception {
		byte[] png = Files.readAllBytes(Paths.get("src/main/assets/btn_play.png"));
		// Port 0 makes the system pick a free loopback port, which url reads back.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			hits.incrementAndGet();
			asked.countDown();
			try {
				if (exchange.getRequestURI().getPath().equals("/slow"))
					answer.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			exchange.sendResponseHeaders(200, png.length);
			exchange.getResponseBody().write(png);
			exchange.close();
		});
		server.start();
		view = new NextpeerUIImageView(RuntimeEnvironment.getApplication());
	}

	@After
	public void stop() {
		// Releasing the latch first lets a handler still waiting on /slow finish before the server
		// stops.
		answer.countDown();
		server.stop(0);
	}

	private String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	private Bitmap bitmap() {
		return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
	}

	private int resource() {
		// A drawable counts as none when it is absent or is a BitmapDrawable with no bitmap;
		// otherwise its resource id comes from the Robolectric shadow.
		boolean none = view.getDrawable() == null || view.getDrawable() instanceof BitmapDrawable && bitmap() == null;
		return none ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		// Gives up after 100 rounds of 20 ms, about 2 s, without failing, so the caller's
		// assertion decides.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void showsTheImageAtAUrlAndIgnoresARepeat() throws Exception {
		view.setImageUrl(url("/a.png"), PLACEHOLDER);
		assertEquals(PLACEHOLDER, resource());
		// The CENTER_CROP scale type is taken as the sign that the download was applied.
		await(() -> view.getScaleType() == ImageView.ScaleType.CENTER_CROP);
		Bitmap shown = bitmap();
		assertEquals(240, shown.getWidth());
		view.setImageUrl(url("/a.png"));
		Thread.sleep(100);
		// The second call with the same URL made no request and left the very same bitmap in
		// place.
		assertEquals(1, hits.get());
		assertSame(shown, bitmap());
	}

	@Test
	public void showsThePlaceholderWhenTheImageCannotBeHad() throws Exception {
		int closed;
		// The port is free while the socket is open and unbound once it closes, so the connection
		// is refused.
		try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
			closed = socket.getLocalPort();
		}
		view.setImageUrl("http://127.0.0.1:" + closed + "/a.png", PLACEHOLDER, (Integer) null);
		await(() -> resource() == PLACEHOLDER);
		assertEquals(PLACEHOLDER, resource());
	}

	@Test
	public void cancelAllTasksStopsLoadsInFlight() throws Exception {
		view.setImageUrl(url("/slow"));
		// Cancelling only after the server saw the request makes sure the load is in flight.
		asked.await();
		NextpeerUIImageView.cancelAllTasks();
		answer.countDown();
		// A condition that never holds runs the full two-second wait, giving a late result every
		// chance to appear.
		await(() -> false);
		assertNull(bitmap());
	}
}
