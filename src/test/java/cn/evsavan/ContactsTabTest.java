package cn.evsavan;

import static cn.evsavan.PhoneStandIn.addContact;
import static cn.evsavan.StartTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static java.util.Arrays.asList;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.evsavan.activity.ContactFragment;
import cn.evsavan.activity.TaoPhoneHome;
import cn.evsavan.core.AppManager;
import cn.evsavan.core.LocatingHelper;
import cn.evsavan.phone.LocationInfo;
import cn.evsavan.service.TaoPhoneService;
import cn.evsavan.util.ContactUtil;
import cn.evsavan.view.ColorTextView;
import cn.evsavan.view.RulerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The contacts tab (list, ruler, search, details) and the invitations (RecommendActivity). */
@RunWith(RobolectricTestRunner.class)
public class ContactsTabTest {
	android.app.Application app;
	String account;

	@BeforeClass
	public static void startServers() throws Exception {
		StartTest.startServers();
	}

	@Before
	public void setUp() throws Exception {
		StartTest.freshStores();
		app = RuntimeEnvironment.getApplication();
		account = login("13500000009", "pw");
		StartTest.app.creditMinutes(account, 30);
		Robolectric.setupContentProvider(PhoneStandIn.class, ContactsContract.AUTHORITY);
		addContact("张三", "13800000001");
		addContact("李四", "+86 139-0000-0002");
		addContact("孙丽", "13700000003");
		addContact("Alice", "13600000004");
		addContact("Bob", "010-12345678");
		addContact("911", "911");
		for (String prefix : new String[] { "1380000", "1390000", "1370000", "1360000", "1310000" }) {
			// the locating cache knows these numbers, so no lookup goes to the outside location service
			LocationInfo place = new LocationInfo();
			place.setPhoneNumber(prefix);
			LocatingHelper.saveRecord(place);
		}
		// as AppManager.init does at the app's start (the provider came after the test's app)
		ContactUtil.getInstance().loadContacts(app);
	}

	/** TaoPhoneHome swiped to the contacts tab; returns that tab's fragment. */
	ContactFragment openContactsTab() {
		FragmentActivity home = Robolectric.buildActivity(TaoPhoneHome.class).setup().visible().get();
		idle(0);
		((android.support.v4.view.ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(2);
		idle(0);
		// FragmentPagerAdapter's tag for page 2
		return (ContactFragment) home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":2");
	}

	static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/** Waits (bounded) for background work, idling the main looper, until the text shows. */
	static void waitFor(java.util.concurrent.Callable<Object> text, String expected) throws Exception {
		for (int i = 0; i < 250 && !expected.equals(String.valueOf(text.call())); i++) {
			idle(0);
			Thread.sleep(20);
		}
		assertEquals(expected, String.valueOf(text.call()));
	}

	/** The rows the list's adapter draws (index letter when shown, name), header left out. */
	static List<String> rows(ListView list) {
		idle(0);
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
			TextView letter = find(row, R.id.call_log_name_text);
			// ColorTextView.getText gives only highlighted text; the drawn text is its layout's
			TextView name = find(row, R.id.contact_list_primary_text);
			rows.add((letter.getVisibility() == View.VISIBLE ? letter.getText() + " " : "") + name.getLayout().getText());
		}
		return rows;
	}

	static void touch(View view, int action, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2f, y, 0));
	}

	/** Contacts from the provider by letter, the minutes header, a reload on a change. */
	@Test
	public void contactListGroupsByLetterShowsMinutesAndReloads() throws Exception {
		TaoPhoneService service = Robolectric.buildService(TaoPhoneService.class).create().get();
		ContactFragment tab = openContactsTab();
		ListView list = find(tab, R.id.list_view);
		assertEquals(asList("# 911", "A Alice", "B Bob", "L 李四", "S 孙丽", "Z 张三"), rows(list));

		// the system runs the balance query the app asks its service for
		for (Intent started; (started = shadowOf(app).getNextStartedService()) != null;) {
			if ("action_balance_update".equals(started.getAction())) {
				service.onStartCommand(started, 0, 1);
			}
		}
		TextView minutes = find(tab, R.id.tab_header_minutes_tview);
		waitFor(minutes::getText, "30分钟");

		addContact("Carol", "13100000005");
		idle(0);
		assertEquals(asList("# 911", "A Alice", "B Bob", "C Carol", "L 李四", "S 孙丽", "Z 张三"), rows(list));
		addContact("", "13100000006"); // a contact without a name
		ContactUtil.getInstance().loadContacts(app);
		assertEquals(asList("", "# 911", "A Alice", "B Bob", "C Carol", "L 李四", "S 孙丽", "Z 张三"), rows(list));
	}

	/** A touch on the ruler jumps to the letter and shows the overlay, hidden 1 s after. */
	@Test
	public void rulerJumpsToLetterAndHidesOverlay() throws Exception {
		ContactFragment tab = openContactsTab();
		ListView list = find(tab, R.id.list_view);
		View ruler = find(tab, R.id.ruler_text);
		View overlay = find(tab, R.id.llyt_letter);
		float row = ruler.getHeight() / 28f;
		touch(ruler, MotionEvent.ACTION_DOWN, row * 2.5f); // 'A'
		idle(0);
		assertEquals(2, list.getFirstVisiblePosition()); // after the search header and '#'
		assertEquals(View.VISIBLE, overlay.getVisibility());
		assertEquals("A", text(tab, R.id.tv_letter));
		ListView cells = find(tab, R.id.recent_calls_list_view);
		assertEquals("A", ((TextView) cells.getAdapter().getView(0, null, cells)).getText().toString());
		touch(ruler, MotionEvent.ACTION_UP, row * 2.5f);
		idle(500);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		idle(600);
		assertEquals(View.GONE, overlay.getVisibility());
	}

	/** Search by name, number and initials; clear; no match offers to add a contact. */
	@Test
	public void searchFiltersClearsAndOffersNewContact() throws Exception {
		ContactFragment tab = openContactsTab();
		ListView list = find(tab, R.id.list_view);
		EditText input = find(tab, R.id.search_phone_input);
		View clear = find(tab, R.id.contact_search_clear_btn);
		input.setText("李");
		assertEquals(asList("李四"), rows(list));
		input.setText("ali");
		assertEquals(asList("Alice"), rows(list));
		input.setText("1380");
		assertEquals(asList("张三"), rows(list));
		input.setText("zhang");
		assertEquals(asList("张三"), rows(list));
		input.setText("zs");
		assertEquals(asList("张三"), rows(list));
		assertEquals(View.VISIBLE, clear.getVisibility());
		clear.performClick();
		assertEquals("", input.getText().toString());
		assertEquals(6, rows(list).size());
		assertEquals(View.GONE, clear.getVisibility());

		input.setText("Zed");
		assertEquals(0, rows(list).size());
		assertEquals(View.VISIBLE, find(tab, R.id.contact_call_number_btn).getVisibility());
		assertEquals(View.GONE, find(tab, R.id.contact_call_byname_btn).getVisibility());
		assertEquals(View.GONE, find(tab, R.id.ruler_text).getVisibility());
		input.setText("5555");
		idle(0);
		assertEquals(View.VISIBLE, find(tab, R.id.contact_call_byname_btn).getVisibility());
	}

	/** A tapped contact opens its detail; the add buttons open Android's contact editor. */
	@Test
	public void contactOpensDetailAndAddButtonsOpenEditor() throws Exception {
		ContactFragment tab = openContactsTab();
		ListView list = find(tab, R.id.list_view);
		list.getChildAt(2).findViewById(R.id.call_log_item).performClick(); // Alice
		Activity screen = next();
		assertEquals("Alice", text(screen, R.id.cd_name_tview));
		find(screen, R.id.cd_more_info).performClick(); // recommend this contact
		Activity recommend = next();
		assertEquals(asList("Alice"), texts(find(recommend, R.id.alyt_content)));

		EditText input = find(tab, R.id.search_phone_input);
		input.setText("Zed");
		idle(0);
		find(tab, R.id.contact_call_number_btn).performClick();
		Intent insert = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT, insert.getAction());
		assertEquals("vnd.android.cursor.dir/raw_contact", insert.getType());
		assertEquals("Zed", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
		input.setText("5555");
		idle(0);
		find(tab, R.id.contact_call_byname_btn).performClick();
		Intent edit = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT_OR_EDIT, edit.getAction());
		assertEquals("5555", edit.getStringExtra(ContactsContract.Intents.Insert.PHONE));
	}

	static List<String> texts(ViewGroup group) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < group.getChildCount(); i++) {
			texts.add(((TextView) group.getChildAt(i)).getText().toString());
		}
		return texts;
	}

	/** Pick contacts as tags, remove one, add through the add screen, send the invitation. */
	@Test
	public void recommendPicksContactsAndSendsInvitation() throws Exception {
		ContactFragment tab = openContactsTab();
		find(tab, R.id.add_new_contact_btn).performClick();
		assertEquals("cn.evsavan.activity.RecommendActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		find(tab.getActivity(), R.id.recommend_button).performClick(); // home tab
		Intent intent = shadowOf(app).getNextStartedActivity();
		ActivityController<? extends Activity> screen = Robolectric.buildActivity(StartTest.classOf(intent), intent).setup();
		Activity recommend = screen.get();
		find(recommend, R.id.bt_recommend).performClick();
		assertEquals("请先选择要邀请的好友", ShadowToast.getTextOfLatestToast());

		find(recommend, R.id.bt_add).performClick();
		screen.pause().stop();
		Activity add = next();
		EditText search = find(add, R.id.et_search_input);
		ListView list = find(add, R.id.lv_contact);
		for (String query : new String[] { "lis", "zs", "911" }) {
			search.setText(query);
			idle(0);
			list.getChildAt(0).findViewById(R.id.call_log_check_box).performClick();
		}
		assertEquals("Invite rate 升至 3%", text(add, R.id.cp_status_text));
		find(add, R.id.iv_title_left).performClick();
		assertTrue(add.isFinishing());
		screen.restart().resume();

		ViewGroup tags = find(recommend, R.id.alyt_content);
		assertEquals(asList("911", "李四", "张三"), texts(tags));
		tags.getChildAt(0).performClick();
		idle(600);
		assertEquals(asList("李四", "张三"), texts(tags));
		TextView count = find(recommend, R.id.tv_count);
		assertEquals("2 friends chosen", count.getText().toString());

		find(recommend, R.id.bt_recommend).performClick();
		waitFor(ShadowToast::getTextOfLatestToast, "您已经邀请2个好友!");
		assertEquals(0, tags.getChildCount());
	}

	/** Rules: search results ordered by the matched initial's place; ruler letter positions. */
	@Test
	public void searchOrderAndLetterPositions() throws Exception {
		ContactFragment tab = openContactsTab();
		ListView list = find(tab, R.id.list_view);
		EditText input = find(tab, R.id.search_phone_input);
		input.setText("s"); // initials LS, SL, ZS: the S first in 孙丽, then 李四, then 张三
		assertEquals(asList("孙丽", "李四", "张三"), rows(list));
		input.setText("");
		idle(0);

		View ruler = find(tab, R.id.ruler_text);
		View overlay = find(tab, R.id.llyt_letter);
		float row = ruler.getHeight() / 28f;
		float[] letters = { 3.5f, 18.5f, 0.5f }; // 'B', 'Q' (no Q contact), '↑'
		int[] tops = { 3, 3, 0 };
		for (int i = 0; i < letters.length; i++) {
			touch(ruler, MotionEvent.ACTION_DOWN, row * letters[i]);
			touch(ruler, MotionEvent.ACTION_UP, row * letters[i]);
			idle(0);
			assertEquals(tops[i], list.getFirstVisiblePosition());
			assertEquals(i == 0 ? View.VISIBLE : View.GONE, overlay.getVisibility());
			idle(1100);
		}
		input.setText("13"); // the ruler shows; Bob is not among the results
		rows(list);
		touch(ruler, MotionEvent.ACTION_DOWN, row * 3.5f); // 'B'
		touch(ruler, MotionEvent.ACTION_UP, row * 3.5f);
		idle(0);
		assertEquals(View.GONE, overlay.getVisibility());
		// 480 px gives rows of 17.14 px: 'Z' drawn at the bottom, and the bottom edge touches 'Z'
		ruler.measure(0, View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
		List<Float> baselines = new ArrayList<Float>();
		ruler.draw(new Canvas() {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				baselines.add(y);
			}
		});
		assertEquals(480f, baselines.get(27), 0.01f);
		touch(ruler, MotionEvent.ACTION_DOWN, Math.nextDown(480f));
		assertEquals("Z", text(tab, R.id.tv_letter));
		touch(new RulerView(app), MotionEvent.ACTION_UP, 0); // a ruler with no listener

		// the add screen's ruler: no header row before the contacts
		find(tab.getActivity(), R.id.recommend_button).performClick();
		next().findViewById(R.id.bt_add).performClick();
		Activity add = next();
		View addRuler = find(add, R.id.cd_ruler);
		touch(addRuler, MotionEvent.ACTION_DOWN, addRuler.getHeight() / 28f * 13.5f); // 'L'
		idle(0);
		assertEquals(3, ((ListView) find(add, R.id.lv_contact)).getFirstVisiblePosition());
	}

	/** Rules: regex characters typed in either search box match literally and crash nothing. */
	@Test
	public void searchTakesRegexCharactersLiterally() throws Exception {
		addContact("C++ (Q)", "13100000005");
		addContact("丽 (US$)", "13100000006");
		ContactUtil.getInstance().loadContacts(app);
		ContactFragment tab = openContactsTab();
		ListView list = find(tab, R.id.list_view);
		EditText input = find(tab, R.id.search_phone_input);
		find(tab.getActivity(), R.id.recommend_button).performClick();
		next().findViewById(R.id.bt_add).performClick();
		Activity add = next();
		ListView addList = find(add, R.id.lv_contact);
		EditText addInput = find(add, R.id.et_search_input);
		String[] queries = { "c++", "(q)", "[", "+", "$" };
		int[] found = { 1, 1, 0, 1, 1 };
		for (int i = 0; i < queries.length; i++) {
			input.setText(queries[i]);
			addInput.setText(queries[i]);
			assertEquals(queries[i], found[i], rows(list).size());
			assertEquals(queries[i], found[i], rows(addList).size());
		}
		assertEquals(asList("丽 (US$)"), rows(list)); // the "$" highlighted as typed
		new ColorTextView(app).setHighlightedChars("LiSi", "SL"); // no 'L' after the 'S'
	}

	/** Rules: typed numbers count only when valid mobiles; the server's refusal is shown. */
	@Test
	public void invitationCountsValidNumbersAndShowsRefusal() throws Exception {
		Activity recommend = start(new Intent(app, cn.evsavan.activity.RecommendActivity.class));
		EditText numbers = find(recommend, R.id.et_recomnums);
		numbers.setText("123");
		find(recommend, R.id.bt_recommend).performClick();
		assertEquals("请先选择要邀请的好友", ShadowToast.getTextOfLatestToast());

		numbers.setText("123; 13100000005，+86 131-0000-0006");
		AppManager.getInstance(app).getUserInfo().setPassword("wrong");
		find(recommend, R.id.bt_recommend).performClick();
		waitFor(ShadowToast::getTextOfLatestToast, "wrong password");
		assertEquals("2 friends chosen", text(recommend, R.id.tv_count));
		AppManager.getInstance(app).getUserInfo().setPassword("pw");
		find(recommend, R.id.bt_recommend).performClick();
		waitFor(ShadowToast::getTextOfLatestToast, "您已经邀请2个好友!");
		assertEquals("", numbers.getText().toString());
	}
}
