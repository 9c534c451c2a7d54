/*
 * Robolectric tests that launch MainActivity with the home page against a stub HTTP server started
 * on port 18080 from a data file. They drive the page through clicks, touches and local
 * broadcasts. Helpers wait for AsyncTask work and idle the main looper, so replies reach the UI
 * before asserting. Each test gets its own server from startServer, and stop destroys the activity
 * and the server afterwards. Tests that seed preferences or the log database do so through a
 * throwaway activity before start.
 */
package com.talrenia.qijia;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.widget.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.talrenia.qijia.application.EntPlusApplication;
import com.talrenia.qijia.business.businesscardholder.bean.CardInfoNew;
import com.talrenia.qijia.business.businesscardholder.fragment.CardInfoEditFragment;
import com.talrenia.qijia.business.qijia.db.UserBehaviorLogDao;
import com.talrenia.qijia.business.qijia.fragment.*;
import com.talrenia.qijia.utils.PreferenceUtil;

import java.nio.file.*;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import stubserver.StubServer;

/** 从启动页 MainActivity 打开首页，连接本机的桩服务器 */
@RunWith(RobolectricTestRunner.class)
public class QijiaHomeTest {
	private static final int CREDIT = R.id.lv_home_credit_observe;
	private static final Path DATA = Path.of("stubs/server/home-data.txt");
	private StubServer server;
	private ActivityController<MainActivity> controller;
	private Activity act;

	@Before
	public void startServer() throws Exception {
		// Same port as RequestMaker.SERVER, so the app's requests reach this server.
		server = new StubServer(18080, DATA);
	}

	@After
	public void stop() {
		// controller must be set here, so every test calls start at least once.
		controller.destroy();
		server.stop();
	}

	private void start(Intent intent) throws Exception {
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		act = controller.get();
		drain();
	}

	/** 等后台请求结束，再在主线程交付结果 */
	private static void drain() throws Exception {
		// An empty task queued behind earlier AsyncTasks on the serial executor; once it
		// completes, their background work is done.
		FutureTask<Object> done = new FutureTask<>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(done);
		done.get(10, TimeUnit.SECONDS);
		// Then runs the queued onPostExecute calls on the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private <T extends View> T view(int id) {
		return act.findViewById(id);
	}

	private void click(int id) {
		view(id).performClick();
	}

	/** 列表第 position 行，XListView 的头部在 0 */
	private TextView row(int id, int position) {
		ListView list = view(id);
		// Builds a fresh row with no view to reuse, so the row need not be on screen.
		return (TextView) list.getAdapter().getView(position, null, list);
	}

	private Bundle opened(Class<?> page) {
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(page.getName(), intent.getStringExtra(MainActivity.PAGE));
		return intent.getBundleExtra(MainActivity.BUNDLE);
	}

	private Fragment top() {
		// Runs pending fragment commits before looking up the top page.
		shadowOf(Looper.getMainLooper()).idle();
		return act.getFragmentManager().findFragmentById(android.R.id.content);
	}

	/**
	 * One card object shared by the broadcasts and checked by identity.
	 */
	private final CardInfoNew card = new CardInfoNew();

	private List<Object> logs() throws Exception {
		return new UserBehaviorLogDao(act).all().stream().map(log -> log.get("code")).toList();
	}

	private void send(String action, int extra) {
		// The same number goes under flagRequest and requestCode, and the card under both card
		// keys, so one helper fits every broadcast in these tests.
		EntPlusApplication.getLocalBroadcastManager().sendBroadcast(new Intent(action).putExtra("flagRequest", extra)
				.putExtra("requestCode", extra).putExtra("CardInfoNew", card).putExtra("cardinfo", card));
		// Local broadcasts are delivered on the main looper, so it is idled before checking.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void touch(int id, int action, float y) {
		// Down time, event time and x are 0; the views shown read only the action and y.
		view(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, y, 0));
	}

	private void scan(int button) {
		click(R.id.img_home_scan);
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	@Test
	public void startShowsPageOneAndEnablesPullsOnlyForSeveralPages() throws Exception {
		start(new Intent());
		for (int i = 1; i < 6; i++) {
			System.out.println("信用观察: " + row(CREDIT, i).getText());
		}
		assertEquals("华东建设集团", row(CREDIT, 1).getText());
		// Five entries fill page one, so header and footer both show their pull texts, and the
		// footer sits at row 6.
		assertEquals("下拉刷新查看更多", row(CREDIT, 0).getText() + "" + row(CREDIT, 6).getText());
		controller.destroy();
		server.stop();
		// A file with one entry makes a single page, so both texts are empty and joining them with
		// row 1 leaves just its title.
		server = new StubServer(18080, Files.writeString(Files.createTempFile("one", ""), "list {\"title\":\"唯一\"}"));
		start(new Intent());
		assertEquals("唯一", row(CREDIT, 1).getText() + "" + row(CREDIT, 0).getText() + row(CREDIT, 2).getText());
	}

	@Test
	public void loadMoreAppendsUntilTheLastPageAndRefreshReloadsPageOne() throws Exception {
		start(new Intent());
		// Clicking the footer loads page two, whose first entry lands at row 6.
		row(CREDIT, 6).performClick();
		drain();
		assertEquals("恒信机械", row(CREDIT, 6).getText());
		// Row 7 is now the footer, and asking for more reports the last page.
		row(CREDIT, 7).performClick();
		assertEquals("已经是最后一页", ShadowToast.getTextOfLatestToast());
		touch(CREDIT, ACTION_DOWN, 0);
		// A release 300 below the press passes PULL and reloads page one: 5 rows plus header and
		// footer.
		touch(CREDIT, ACTION_UP, 300);
		drain();
		assertEquals(5 + 2, ((ListView) view(CREDIT)).getCount());
	}

	@Test
	public void creditRowOpensItsObservePageInANewActivity() throws Exception {
		// Item position 2 below is the second entry, because the header is at 0.
		start(new Intent());
		((ListView) view(CREDIT)).performItemClick(null, 2, 0);
		Intent intent = shadowOf(act).getNextStartedActivity();
		controller.destroy();
		// Relaunching with the started intent shows the page opened in a new activity, with its
		// argument text.
		start(intent);
		assertEquals("CreditObserveFragment\nFYQ_ID: FYQ002", ((TextView) top().getView()).getText());
	}

	@Test
	public void searchAboutAndLogoOpenTheirPages() throws Exception {
		start(new Intent());
		click(R.id.rl_home_search);
		opened(CompanySearchFragment.class);
		click(R.id.text_home_about);
		opened(HomeAboutFragment.class);
		click(R.id.img_app_name);
		// Each click starts a new MainActivity whose PAGE extra names the page.
		assertTrue(opened(CompanyDetailFragment.class).getBoolean("isFromHomeLogo"));
	}

	@Test
	public void scanButtonShowsOptionsOrTheVisitorDialog() throws Exception {
		start(new Intent());
		// Cancel closes the options dialog, and code 45 is logged for the scan press.
		scan(R.id.btn_scancancel);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(List.of(45), logs());
		PreferenceUtil.get(act).edit().putBoolean("isVisitor", true).commit();
		click(R.id.img_home_scan);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// In visitor mode the alert shows instead and nothing more is logged.
		assertEquals(List.of(45), logs());
	}

	@Test
	public void scanCardResultOpensTheCardEditor() throws Exception {
		start(new Intent());
		scan(R.id.btn_scanCard);
		assertEquals(List.of(45, 2, 68), logs());
		ShadowActivity.IntentForResult preview = shadowOf(act).getNextStartedActivityForResult();
		assertEquals("com.rayin.common.cardcapture.PreviewActivity 301", preview.intent.getComponent().getClassName() + " " + preview.requestCode);
		// A broadcast carrying REQUEST_CODE leaves the home page in place, while the real result
		// for request 301, re-sent by MainActivity.onActivityResult, opens the editor with the
		// card.
		send("Scan_Result", QijiaHomeFragment.REQUEST_CODE);
		assertSame(QijiaHomeFragment.class, top().getClass());
		shadowOf(act).receiveResult(preview.intent, Activity.RESULT_OK, new Intent().putExtra("cardinfo", card));
		assertSame(CardInfoEditFragment.class, top().getClass());
		assertSame(card, top().getArguments().getSerializable("cardInfo"));
	}

	@Test
	public void scanQrStartsTheScannerAndHandlesItsBroadcasts() throws Exception {
		start(new Intent());
		scan(R.id.btn_scanQRcode);
		assertEquals(List.of(45, 69), logs());
		ShadowActivity.IntentForResult capture = shadowOf(act).getNextStartedActivityForResult();
		Bundle extras = capture.intent.getExtras();
		// Request code and scanner extras the home page passes to the QR capture screen.
		assertEquals("1001 250 250 utf-8 0", capture.requestCode + " " + extras.get("SCAN_WIDTH") + " " + extras.get("SCAN_HEIGHT") + " "
				+ extras.get("CHARACTER_SET") + " " + extras.get("flagRequest"));
		shadowOf(act).clearNextStartedActivities();
		// Broadcasts with flagRequest 1 open nothing and start no activity.
		send("ScanQRSucess", 1);
		send("ScanQRFailWithMADD", 1);
		assertSame(QijiaHomeFragment.class, top().getClass());
		assertNull(shadowOf(act).getNextStartedActivity());
		// Success with flag 0 opens the editor in this activity with the broadcast card.
		send("ScanQRSucess", 0);
		assertSame(card, top().getArguments().getSerializable("cardInfo"));
		// Failure with flag 0 starts a new activity with a blank card; field-based serialization
		// shows every field filled with empty strings.
		send("ScanQRFailWithMADD", 0);
		assertEquals("{\"entList\":[{\"companyName\":\"\"}],\"mobileList\":[\"\"],\"name\":\"\",\"positionList\":[\"\"]}",
				JSON.toJSONString(opened(CardInfoEditFragment.class).getSerializable("cardInfo"), new SerializeConfig(true)));
		assertEquals(List.of(45, 69, 47), logs());
	}

	@Test
	public void startUploadsTheBehaviourLogAndClearsIt() throws Exception {
		// Throwaway activity sharing the app's preferences and database, used to seed them before
		// start.
		Activity app = Robolectric.setupActivity(Activity.class);
		new UserBehaviorLogDao(app).addLog(7);
		PreferenceUtil.get(app).edit().putString("userInfo", "{\"userId\":\"u1\"}").commit();
		start(new Intent());
		// The stored userId is sent as phoneId and the log rows as a JSON array.
		assertEquals("u1", server.uploads.get(0).get("phoneId"));
		assertTrue(server.uploads.get(0).get("visitJson").startsWith("[{\"code\":7,"));
		// The table is empty after the upload.
		assertEquals(List.of(), logs());
	}

	@Test
	public void startEndsWithTheServerDownShowingTheCachedFocusThenTheServerFocusOpensDetails() throws Exception {
		Activity app = Robolectric.setupActivity(Activity.class);
		PreferenceUtil.get(app).edit().putString("homeFocusPageInfos", "{\"focusList\":[{\"title\":\"缓存\"}]}").commit();
		// With the server down nothing loads: no dialog, no spinner, only header and footer in the
		// credit list, and the cached focus title.
		server.stop();
		start(new Intent());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.INVISIBLE, view(R.id.progress_home).getVisibility());
		assertEquals(2, ((ListView) view(CREDIT)).getCount());
		assertEquals("缓存", row(R.id.lv_home_focus, 0).getText());
		server = new StubServer(18080, DATA);
		// The refresh_focus broadcast reloads focus data from the restarted server.
		send("refresh_focus", 0);
		drain();
		ListView focus = view(R.id.lv_home_focus);
		focus.performItemClick(null, 0, 0);
		assertEquals("http://localhost:18080/focus/F1", top().getArguments().getString("url"));
		assertSame(H5FocusDetailFragment.class, top().getClass());
		act.getFragmentManager().popBackStackImmediate();
		// Returning to the home page shows a dialog again; drain lets its request finish.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		drain();
		// The second focus item opens the native detail page.
		focus.performItemClick(null, 1, 0);
		assertSame(FocusDetailFragment.class, top().getClass());
		click(R.id.home_focus_more);
		assertSame(FocusInfoListFragment.class, top().getClass());
	}

	@Test
	public void sharedFocusLinkOpensItsPageAfterHalfASecond() throws Exception {
		start(new Intent(Intent.ACTION_VIEW, Uri.parse("qijia://f?cardid=9&focusUrl=u&focusType=1&focusTitle=t&focusDesc=d")));
		assertSame(QijiaHomeFragment.class, top().getClass());
		// The link's page opens only after 500 ms of main-looper time, with its query parameters
		// as sorted arguments.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals("H5FocusDetailFragment\ndescription: d\nfocusId: 9\nisFromShare: true\ntitle: t\nurl: u\nvisitType: 0",
				((TextView) top().getView()).getText());
	}

	@Test
	public void pullDownSpreadsTheTopImageAndKeepsTheSpinnerOnlyPastTheTrigger() throws Exception {
		start(new Intent());
		View image = view(R.id.img_top_bg), spinner = view(R.id.progress_home);
		int scroll = R.id.home_scrollview;
		touch(scroll, ACTION_DOWN, 0);
		touch(scroll, ACTION_MOVE, 100);
		// The top image's padding follows the pull: 100 px of pull gives -50, and 500 gives -150.
		assertEquals(-50, image.getPaddingTop());
		touch(scroll, ACTION_MOVE, 500);
		assertEquals(-150, image.getPaddingTop());
		touch(scroll, ACTION_UP, 500);
		assertEquals(0, image.getPaddingTop());
		// 500 px passed the 200 px OverScrollView threshold, so the spinner stays visible.
		assertEquals(View.VISIBLE, spinner.getVisibility());
		drain();
		touch(scroll, ACTION_DOWN, 0);
		touch(scroll, ACTION_MOVE, 150);
		touch(scroll, ACTION_UP, 150);
		// 150 px stays under the threshold, so the spinner is hidden after release.
		assertEquals(View.INVISIBLE, spinner.getVisibility());
	}
}
