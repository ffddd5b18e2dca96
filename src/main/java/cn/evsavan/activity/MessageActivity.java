/*
 * Message list screen for the current account. It shows one row per message group, adds a
 * placeholder row for each category in categories that has no message, and opens MsgDetailActivity
 * for a tapped row. An AdLoader fetches images under the "News" key, and loadIcon picks one per
 * category. On creation it registers for action_notice_center through MessageNoticeReceiver and
 * asks TaoPhoneService to check for new messages.
 */
package cn.evsavan.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.evsavan.R;
import cn.evsavan.core.AppManager;
import cn.evsavan.core.MessageHelper;
import cn.evsavan.service.TaoPhoneService;

import java.util.List;

/**
 * 消息界面
 * 
 */
public class MessageActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * MessageRecord objects from MessageHelper, placeholders included. onItemClick reads this list
     * by row position.
     */
    List messages;

    String account;

    cn.evsavan.core.AdLoader messageLoader;
    private Handler loaderHandler = new MessageHandler(this);

    private MessageListAdapter adapter;
    /**
     * Static and empty, so refreshMessages adds no placeholder unless the array is replaced with
     * category names.
     */
    static String[] categories = new String[0];

    /**
     * Reloads the grouped messages and marks every category that any record matches. Example:
     * categories {A, B} with records only in A append one B placeholder, stamped with the current
     * time, at the end of the list. The returned list is added to in place, then the adapter is
     * notified.
     */
    final void refreshMessages() {
        messages = MessageHelper.getInstance().queryGroupedMessages(account);

        boolean[] exists = new boolean[categories.length];
        for (Object message : messages) {
            cn.evsavan.phone.MessageRecord record = (cn.evsavan.phone.MessageRecord) message;
            for (int i = 0; i < exists.length; i++) {
                if (categories[i].equals(record.getCategory())) {
                    exists[i] = true;
                }
            }
        }

        // 补充显示无记录
        for (int i = 0; i < exists.length; i++) {
            if (!exists[i]) {
                cn.evsavan.phone.MessageRecord record = new cn.evsavan.phone.MessageRecord();
                record.setCategory(categories[i]);
                record.setContent("暂时没有" + categories[i] + "消息!");
                record.setTime(System.currentTimeMillis());
                messages.add(record);
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * 消息更新广播接收器
     */
    BroadcastReceiver updateReceiver = new MessageNoticeReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_view);
        initTitleBar(this, R.string.message_prompt);

        AppManager appManager = AppManager.getInstance(this);
        account = appManager.getUserInfo().loadAccount();

        ListView listView = (ListView) findViewById(R.id.common_list_view);
        listView.setOnItemClickListener(this);
        // messageLoader must be set before any loadIcon call, which reads it without a null check.
        messageLoader = new cn.evsavan.core.AdLoader(this, loaderHandler, "News");
        messageLoader.fetchAds();
        // The adapter is assigned before refreshMessages runs, because that method calls
        // notifyDataSetChanged on it.
        listView.setAdapter(adapter = new MessageListAdapter(this));

        // 消息中心广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_notice_center");
        registerReceiver(updateReceiver, filter);

        refreshMessages();

        // 手动触发新消息查询
        Intent intent = new Intent(this, TaoPhoneService.class);
        // Starting the service with action_message_update asks it to query for new messages right
        // away.
        intent.setAction("action_message_update");
        startService(intent);
    }

    /**
     * 加载消息图标
     * 
     * @param category 消息分类
     * @return 消息图标图像
     */
    public final Drawable loadIcon(String category) {
        cn.evsavan.core.AdLoader loader;
        Bitmap bitmap = null;
        Drawable drawable = null;
        // Tries indices 0 to getAdCount() - 1 and keeps the first non-null bitmap for the
        // category. If none is found, or the count is zero, it returns null.
        loader = messageLoader;
        int count = loader.getAdCount();
        for (int i = 0; i < count; i++) {
            bitmap = loader.getBitmap(category, i);
            if (bitmap != null) {
                break;
            }
        }
        if (bitmap != null) {
            StateListDrawable stateDrawable = new StateListDrawable();
            // The empty state set matches every view state, so the one bitmap is drawn whether the
            // row is pressed or not.
            stateDrawable.addState(new int[0], new BitmapDrawable(bitmap));
            drawable = stateDrawable;
        }
        return drawable;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(updateReceiver);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // position indexes messages directly, so a placeholder row also opens the detail screen
        // for its category.
        cn.evsavan.phone.MessageRecord record = (cn.evsavan.phone.MessageRecord) messages
                .get(position);
        Intent intent = new Intent(this, MsgDetailActivity.class);
        intent.putExtra("category", record.getCategory());
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;

            default:
                break;
        }
    }
}
