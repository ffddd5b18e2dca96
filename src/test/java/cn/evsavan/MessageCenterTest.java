package cn.evsavan;

import static cn.evsavan.ServiceTest.app;
import static cn.evsavan.ServiceTest.login;
import static cn.evsavan.ServiceTest.runService;
import static cn.evsavan.ServiceTest.server;
import static cn.evsavan.ServiceTest.startedService;
import static cn.evsavan.ServiceTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;

import cn.evsavan.activity.AboutActivity;
import cn.evsavan.activity.MessageActivity;
import cn.evsavan.activity.MsgDetailActivity;
import cn.evsavan.core.MessageHelper;
import cn.evsavan.phone.MessageRecord;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The message centre (MessageActivity) and a category's messages (MsgDetailActivity), filled by
 * the service's message sync and the category icons of queryMessageImg. The rows' time text is
 * made with emptied date patterns (MessageRecord.getTimeText throws), so the list is checked
 * through its adapter's items and not drawn.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {
	@BeforeClass
	public static void startServers() throws Exception {
		ServiceTest.startServers();
	}

	@After
	public void tearDown() throws Exception {
		new ServiceTest().tearDown();
		Field f = MessageActivity.class.getDeclaredField("categories");
		f.setAccessible(true);
		f.set(null, new String[0]);
	}

	static String categoryAt(ListView list, int i) {
		return ((MessageRecord) list.getAdapter().getItem(i)).getCategory();
	}

	@Test
	public void categoriesWithUnreadCountsIconsAndDetail() throws Exception {
		final String uid = login("secret5");
		server().addMessage(uid, "Welcome", "Hello", "", "System", null);
		Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		icon.compress(Bitmap.CompressFormat.PNG, 100, png);
		server().addAd("News", "News", "MessageActivity", png.toByteArray());

		final MessageActivity centre = Robolectric.buildActivity(MessageActivity.class).create().start().resume().get();
		final ListView list = centre.findViewById(R.id.common_list_view);
		// the screen asks the service for new messages; the icons come from queryMessageImg
		runService(startedService("action_message_update"));
		waitUntil(() -> list.getAdapter().getCount() == 2);
		assertEquals("System", categoryAt(list, 0));
		assertEquals("News", categoryAt(list, 1));
		assertEquals("暂时没有News消息!", ((MessageRecord) list.getAdapter().getItem(1)).getContent());
		assertNotNull(centre.loadIcon("News"));
		assertNull(centre.loadIcon("System"));

		// a manual refresh brings a News message: its row replaces the placeholder, unread 1 each
		server().addMessage(uid, "Offer", "Half price", "AboutActivity", "News", null);
		server().addMessage(uid, "Offer", "Half price", "AboutActivity", "News", null);
		runService(new Intent(app(), cn.evsavan.service.TaoPhoneService.class).setAction("action_message_update"));
		waitUntil(() -> "Offer".equals(((MessageRecord) list.getAdapter().getItem(1)).getTitle())
				|| "Offer".equals(((MessageRecord) list.getAdapter().getItem(0)).getTitle()));
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(1, MessageHelper.getInstance().queryUnreadCountByCategory(uid, "News"));
		assertEquals(1, MessageHelper.getInstance().queryUnreadCountByCategory(uid, "System"));
		assertEquals(2, MessageHelper.getInstance().queryUnreadCount(uid));

		int news = "News".equals(categoryAt(list, 0)) ? 0 : 1;
		list.performItemClick(null, news, news);
		Intent detail = shadowOf(app()).getNextStartedActivity();
		assertEquals(MsgDetailActivity.class.getName(), detail.getComponent().getClassName());
		MsgDetailActivity messages = Robolectric.buildActivity(MsgDetailActivity.class, detail).create().get();
		assertEquals(0, MessageHelper.getInstance().queryUnreadCountByCategory(uid, "News"));
		assertEquals(1, MessageHelper.getInstance().queryUnreadCount(uid));
		ListView rows = messages.findViewById(R.id.common_list_view);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals(View.GONE, messages.findViewById(R.id.list_empty_message).getVisibility());
		rows.performItemClick(null, 0, 0);
		assertEquals(AboutActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
	}
}
