/*
 * Gives the tests their shared steps: serve PromoterBackend and route HTTP to it, open the
 * activity through the entrance call, and poll the main looper until the screen reaches a state.
 * serveBackend must run before open, because the page starts loading while the activity is set up.
 * The proxy settings are JVM-wide system properties, so each later server replaces the port an
 * earlier one set.
 */
package com.lormebex.promoter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lormebex.promoter.activity.PromoterActivity;
import com.lormebex.promoter.util.ResourceUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubs.PromoterBackend;

/**
 * The start: does the host game's part under Robolectric. It serves the backend stand-in from
 * stubs/ on a free port, opens the screen through Entrance.DoPromoter with the -Duid, -DappId,
 * -DserverId and -DruleId given, waits for the page to load and prints what the screen shows.
 * Its name keeps it out of the test run; the tests use its steps.
 */
@RunWith(RobolectricTestRunner.class)
public class PromoterStart {
	/** Serves a new stand-in on a free port and points the client's proxy setting at it. */
	public static HttpServer serveBackend() throws IOException {
		// Port 0 lets the system choose the port, so it is read back from the bound address below.
		HttpServer server = new PromoterBackend().serve(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}

	/** Opens the screen as a game does, and lets Robolectric build the activity it started. */
	public static PromoterActivity open(String uid, String appId, String serverId, String ruleId) {
		Application application = RuntimeEnvironment.getApplication();
		Entrance.DoPromoter(uid, appId, serverId, ruleId, application);
		// Robolectric records started activities instead of running them. The Intent that
		// DoPromoter started is therefore taken here and replayed, and setup runs the activity
		// through create, start and resume.
		Intent started = shadowOf(application).getNextStartedActivity();
		return Robolectric.buildActivity(PromoterActivity.class, started).setup().get();
	}

	/** Runs the main looper until the condition holds, for ten seconds at most. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling runs what the request threads have posted to the main thread, so the
			// condition sees their effect. The sleep between rounds gives those threads time. The
			// deadline is checked after the condition, so a success in the last round still
			// counts.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the screen did not change in time");
			}
			Thread.sleep(20);
		}
	}

	public static <T extends View> T view(PromoterActivity activity, String name) {
		// The result type comes from the caller's variable, so asking for a view of the wrong type
		// fails with ClassCastException at the assignment.
		return activity.findViewById(ResourceUtil.getId(activity, name));
	}

	@Test
	public void start() throws Exception {
		HttpServer server = serveBackend();
		try {
			PromoterActivity activity = open(System.getProperty("uid", "u1"), System.getProperty("appId", "20001"),
					System.getProperty("serverId", "1"), System.getProperty("ruleId", "1"));
			Button reward = view(activity, "reward");
			// The start takes the reward button losing its clickability as the sign that the page
			// has loaded.
			await(() -> !reward.isClickable());
			System.out.println("Promoter screen, loaded:");
			for (String name : new String[] { "promoter_linked", "reward", "confirm" }) {
				Button button = view(activity, name);
				System.out.println("  " + name + ": \"" + button.getText() + "\", clickable " + button.isClickable());
			}
			System.out.println("  edittext: \"" + ((TextView) view(activity, "edittext")).getText() + "\"");
		} finally {
			server.stop(0);
		}
	}
}
