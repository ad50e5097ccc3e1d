/*
 * Robolectric tests drive M456SDK through an example GameActivity and judge it only by what
 * reaches the Android log, where BzSDK writes each result for the game and VqsManager writes each
 * channel call, read back per tag with log(). Each test first clears the static single instances.
 * start() then builds and resumes the activity, whose onCreate initialises the plug-in. Channel
 * answers that VqsManager never gives by itself, such as a login failure or a paid or cancelled
 * order, are played by taking M456SDK's private listeners out by reflection and calling them.
 */
package com.u8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;

import com.bzsuper.sdk.BzSDK;
import com.bzsuper.sdk.PayParams;
import com.bzsuper.sdk.UserExtraData;
import com.vqs456.sdk.VqsManager;
import com.vqs456.sdk.http.LoginListener;
import com.vqs456.sdk.http.PayListener;

import example.GameActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(org.robolectric.RobolectricTestRunner.class)
public class M456SDKTest {

	private static final String[] PERMISSIONS = { Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE };

	/**
	 * Used as a valid order, and with its first character dropped as one too short to be accepted.
	 */
	private static final String ORDER_ID = "20261216000000000000001";

	private M456SDK sdk;

	/** M456SDK and the stand-ins are single instances: each test starts from new ones. */
	@Before
	public void reset() throws Exception {
		// Each class must declare a static field named exactly instance; nulling it makes the next
		// getInstance() build a new object, so no activity, listener or login state carries over.
		for (Class<?> c : new Class<?>[] { M456SDK.class, BzSDK.class, VqsManager.class }) {
			Field instance = c.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		sdk = M456SDK.getInstance();
	}

	/**
	 * Permissions must be granted before setup(), which runs onCreate, where the plug-in is
	 * initialised, and then onStart and onResume; that is why the channel log shows onResume right
	 * after init.
	 */
	private ActivityController<GameActivity> start(boolean granted) {
		if (granted) {
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
		}
		return Robolectric.buildActivity(GameActivity.class).setup();
	}

	private static List<String> log(String tag) {
		// Keeps only the message texts in logged order, so tests can compare whole sequences and
		// pick results by index.
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	private Object listener(String name) throws Exception {
		// Relies on M456SDK keeping the callbacks it hands VqsManager in private fields of this
		// name.
		Field field = M456SDK.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(sdk);
	}

	private static void goOffline(Context context) {
		// With no active network, SDKTools.isNetworkAvailable gets null and returns false, which
		// the tests expect M456SDK to report as code 0.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}

	private static PayParams payParams(String orderID) {
		PayParams params = new PayParams();
		params.setOrderID(orderID);
		params.setRoleId("r1");
		params.setRoleName("Hero");
		params.setRoleLevel(12);
		params.setServerName("S1");
		// Six yuan; the pay test expects the channel to get it as 600, a hundredfold.
		params.setPrice(6);
		params.setProductName("Gems");
		return params;
	}

	@Test
	public void startWithPermissionsInitialises() {
		start(true);
		assertEquals(List.of("1 init success"), log("BzSDK"));
		assertTrue(log("VqsManager").contains("init example.GameActivity"));
	}

	@Test
	public void startWithoutPermissionsOnlyAsksAndLoginInitialisesLater() {
		GameActivity activity = start(false).get();
		PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(1, request.requestCode);
		assertEquals(List.of(PERMISSIONS), List.of(request.requestedPermissions));
		assertTrue(log("BzSDK").isEmpty());

		// Login alone must initialise the plug-in although the permissions were never granted:
		// init success is logged first, then the login goes through.
		sdk.login();
		assertEquals("1 init success", log("BzSDK").get(0));
		assertTrue(sdk.isLogined());
	}

	@Test
	public void lifecycleReachesChannel() {
		start(true).pause().stop().destroy();
		assertEquals(List.of("init example.GameActivity", "onResume", "onPause", "onStop", "onDestroy"),
				log("VqsManager"));
	}

	@Test
	public void loginHandsGameTheChannelAccount() throws Exception {
		start(true);
		sdk.login();
		String result = log("BzSDK").get(1);
		// Strips the prefix BzSDK adds, leaving the JSON that M456SDK builds from the LoginSuccess
		// arguments.
		JSONObject user = new JSONObject(result.substring("onLoginResult ".length()));
		assertEquals("success", user.getString("result"));
		assertEquals("guest", user.getString("username"));
		// userID is the random UUID that VqsManager signs in as, whose text form is always 36
		// characters: 32 hex digits and 4 hyphens.
		assertEquals(36, user.getString("userID").length());
		assertTrue(user.has("logintime") && user.has("sign"));
		assertTrue(sdk.isLogined());
	}

	@Test
	public void loginWithoutNetworkReportsCodeZero() {
		GameActivity activity = start(true).get();
		goOffline(activity);
		sdk.login();
		assertEquals("0 The network now is unavailable", log("BzSDK").get(1));
		assertFalse(log("VqsManager").contains("login"));
	}

	@Test
	public void loginFailureLogsOutAndRefusesPay() throws Exception {
		start(true);
		// The first login succeeds; the failure delivered on top of it must clear the login.
		sdk.login();
		((LoginListener) listener("loginListener")).LoginFailure("7");
		assertFalse(sdk.isLogined());
		sdk.pay(payParams(ORDER_ID));
		List<String> results = log("BzSDK");
		// Indexes 0 and 1 hold init success and the first login result; failure code 7 comes back
		// as result 5 and the refused payment as result 2.
		assertEquals(List.of("5 login failed.resultCode:7", "2 The sdk is not logined."),
				results.subList(2, 4));
	}

	@Test
	public void logoutAndSwitchLoginReachGame() {
		start(true);
		sdk.logout();
		sdk.switchLogin();
		assertEquals(List.of("1 init success", "onLogout", "onLogout"), log("BzSDK"));
	}

	@Test
	public void submitGameDataHandsRoleToChannel() {
		start(true);
		UserExtraData data = new UserExtraData();
		data.setRoleID("r1");
		data.setRoleName("Hero");
		data.setRoleLevel("12");
		data.setMoneyNum(300);
		data.setServerName("S1");
		sdk.submitGameData(data);
		// Argument order is roleId, roleName, profession, roleLevel, guild, money, vip, gameName,
		// serverName: profession and guild are fixed texts, vip is 0 and gameName is Robolectric's
		// default package name.
		assertTrue(log("VqsManager").contains("setGameInfo r1 Hero 无职业 12 无帮派 300 0 org.robolectric.default S1"));
	}

	@Test
	public void payHandsOrderToChannel() throws Exception {
		start(true);
		sdk.login();
		sdk.pay(payParams(ORDER_ID));
		List<String> channel = log("VqsManager");
		// Pay sends setGameInfo from the order's role data first, with money 0 because PayParams
		// carries none, then Pay with 6 as 600 and the order ID twice, as orderID and extra.
		assertEquals(List.of("setGameInfo r1 Hero 无职业 12 无帮派 0 0 org.robolectric.default S1",
				"Pay 600 Gems " + ORDER_ID + " " + ORDER_ID), channel.subList(channel.size() - 2, channel.size()));

		PayListener listener = (PayListener) listener("payListener");
		// VqsManager.Pay has already answered PayFailure("unpaid"), so three pay results follow
		// init and login: failure 11, success 10 with its text unchanged, cancel 33 with the order
		// ID.
		listener.PaySuccess("paid");
		listener.PayCancel(ORDER_ID);
		List<String> results = log("BzSDK");
		assertEquals(List.of("11 pay failed. code:unpaid", "10 paid", "33 pay cancel. code:" + ORDER_ID),
				results.subList(2, 5));
	}

	@Test
	public void payRefusesShortOrderIDAndMissingNetwork() {
		GameActivity activity = start(true).get();
		sdk.login();
		sdk.pay(payParams(ORDER_ID.substring(1)));
		assertEquals("订单号异常,请稍候重试", ShadowToast.getTextOfLatestToast());

		goOffline(activity);
		sdk.pay(payParams(ORDER_ID));
		// Index 2, after init and login, which shows the short order left no BzSDK result, only
		// the toast.
		assertEquals("0 The network now is unavailable", log("BzSDK").get(2));
		assertFalse(log("VqsManager").stream().anyMatch(call -> call.startsWith("Pay")));
	}

	@Test
	public void exitAsksAndCancelKeepsGame() {
		GameActivity activity = start(true).get();
		sdk.exit();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出确认", shadowOf(dialog).getTitle());
		assertEquals("确定退出吗？", shadowOf(dialog).getMessage());
		assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
		// Cancel sits on the positive button and OK on the neutral one, so clicking positive must
		// keep the game running.
		Button cancel = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals("取消", cancel.getText());
		cancel.performClick();
		// Runs what the click posted to the main looper, including the dialog's dismissal, before
		// isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}
}
