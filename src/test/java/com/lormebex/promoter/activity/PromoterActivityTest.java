/*
 * Drives the promoter screen against a new in-memory PromoterBackend per test, started in serve
 * and stopped in stop, so codes and bindings never carry over between tests. Helpers build states
 * in steps: loaded waits for the page, ownCode asks for the player's own code, and boundTo enters
 * a code and waits for Confirm to read Claim. Players with different uids act as promoter and
 * invitee within one test.
 */
package com.lormebex.promoter.activity;

import static com.lormebex.promoter.PromoterStart.await;
import static com.lormebex.promoter.PromoterStart.open;
import static com.lormebex.promoter.PromoterStart.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.lormebex.promoter.PromoterStart;
import com.lormebex.promoter.util.DeviceInfoUtil;
import com.lormebex.promoter.util.ResourceUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PromoterActivityTest {
	private HttpServer server;

	@Before
	public void serve() throws Exception {
		server = PromoterStart.serveBackend();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private static PromoterActivity loaded(String uid) throws InterruptedException {
		PromoterActivity activity = open(uid, "20001", "3", "9");
		await(() -> !activity.rewardButton.isClickable());
		return activity;
	}

	/**
	 * The test learns the code by waiting until the edit text is non-empty and then reading it.
	 */
	private static String ownCode(PromoterActivity activity) throws InterruptedException {
		view(activity, "promoter_linked").performClick();
		await(() -> activity.editText.length() > 0);
		return activity.editText.getText().toString();
	}

	private static PromoterActivity boundTo(String uid, String code) throws InterruptedException {
		PromoterActivity activity = loaded(uid);
		activity.editText.setText(code);
		activity.confirmButton.performClick();
		await(() -> "Claim".contentEquals(activity.confirmButton.getText()));
		return activity;
	}

	private static void assertLooks(PromoterActivity activity, String drawable, String color, TextView view) {
		// The background is compared by the resource id Robolectric recorded when the drawable was
		// created. The text color is compared by resolving the color resource on the activity.
		assertEquals(ResourceUtil.getDrawableId(activity, drawable), shadowOf(view.getBackground()).getCreatedFromResId());
		assertEquals(activity.getColor(ResourceUtil.getColorId(activity, color)), view.getCurrentTextColor());
	}

	/**
	 * Callers pass the toast count from before their click, so an older toast cannot satisfy the
	 * wait.
	 */
	private static void awaitToast(int shownBefore) throws InterruptedException {
		await(() -> ShadowToast.shownToastCount() > shownBefore);
		assertEquals("Invalid request", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void opensWithItsArgumentsAndLoadsThePage() throws Exception {
		PromoterActivity activity = open("u7", "20001", "3", "9");
		assertEquals("u7 20001 3 9", activity.uid + " " + activity.appId + " " + activity.serverId + " " + activity.ruleId);
		await(() -> !activity.rewardButton.isClickable());
		assertLooks(activity, "reward_grey", "no_reward_color", activity.rewardButton);
		assertTrue(activity.confirmButton.isClickable());
		assertEquals("Verify", activity.confirmButton.getText().toString());
		assertEquals(0, activity.clickMode);
	}

	@Test
	public void promoterLinkedShowsTheSameOwnCodeEachTime() throws Exception {
		String code = ownCode(loaded("u1"));
		// A second screen for the same uid must get the same code; PromoterBackend keeps one code
		// per appId and userId pair.
		assertEquals(code, ownCode(loaded("u1")));
	}

	@Test
	public void bindingAnotherPlayersCodeTurnsConfirmToClaim() throws Exception {
		PromoterActivity invited = boundTo("b1", ownCode(loaded("a1")));
		assertEquals(1, invited.clickMode);
	}

	@Test
	public void aDeviceWithoutBluetoothSendsOneKeptDeviceId() throws Exception {
		// With Bluetooth reported as unsupported, the test only checks that the id is present and
		// the same on a second call.
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		PromoterActivity activity = loaded("b5");
		String deviceId = DeviceInfoUtil.getDeviceId(activity);
		assertNotNull(deviceId);
		assertEquals(deviceId, DeviceInfoUtil.getDeviceId(activity));
	}

	@Test
	public void anEmptyOrOwnCodeIsRefusedWithTheToast() throws Exception {
		PromoterActivity activity = loaded("a2");
		// The edit text is still empty here, so the first refusal is for an empty code. The second
		// is for the player's own code, which ownCode puts in the box.
		activity.confirmButton.performClick();
		awaitToast(0);
		ownCode(activity);
		activity.confirmButton.performClick();
		awaitToast(1);
		assertEquals(0, activity.clickMode);
		assertEquals("Verify", activity.confirmButton.getText().toString());
	}

	@Test
	public void claimingInClaimModeGreysConfirm() throws Exception {
		PromoterActivity invited = boundTo("b3", ownCode(loaded("a3")));
		invited.confirmButton.performClick();
		await(() -> 2 == invited.clickMode);
		assertFalse(invited.confirmButton.isClickable());
		assertLooks(invited, "confirm_grey", "already_verification", invited.confirmButton);
	}

	@Test
	public void claimingThePromotersRewardGreysRewardAndFallsThrough() throws Exception {
		PromoterActivity promoter = loaded("a4");
		boundTo("b4", ownCode(promoter));
		int shown = ShadowToast.shownToastCount();
		// performClick calls the listener even though reward is not clickable after loading. In
		// PromoterBackend, a4 has one unclaimed bound player by now, yet the Invalid request toast
		// is expected.
		promoter.rewardButton.performClick();
		awaitToast(shown);
		assertFalse(promoter.rewardButton.isClickable());
		assertLooks(promoter, "reward_grey", "no_reward_color", promoter.rewardButton);
	}

	@Test
	public void closeFinishesTheActivity() throws Exception {
		PromoterActivity activity = loaded("u2");
		View close = view(activity, "close_image");
		close.performClick();
		// Finishing is checked right after the click, without idling the looper.
		assertTrue(activity.isFinishing());
	}
}
