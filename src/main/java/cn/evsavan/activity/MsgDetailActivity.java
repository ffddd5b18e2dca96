/*
 * Detail screen for one message category, named by the category extra and shown as the title. On
 * creation it sets the category's messages to state "1", loads the recent ones, and broadcasts
 * action_notice_center, which HomeFragment and MessageActivity both register for. Tapping a
 * message opens the screen named by its action if that screen exists.
 */
package cn.evsavan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.evsavan.R;
import cn.evsavan.core.AppManager;
import cn.evsavan.core.MessageHelper;

import java.util.List;

/**
 * 消息详情界面
 * 
 */
public class MsgDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    List messages;

    private MsgDetailListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_view);

        String category = getIntent().getStringExtra("category");

        TextView textView = (TextView) findViewById(R.id.text_title);
        textView.setText(category);
        findViewById(R.id.back_button).setOnClickListener(this);

        ListView listView = (ListView) findViewById(R.id.common_list_view);
        listView.setAdapter(adapter = new MsgDetailListAdapter(this));
        listView.setOnItemClickListener(this);

        String account = AppManager.getInstance(this).getUserInfo().loadAccount();
        MessageHelper.getInstance().updateStateByCategory(account, category, "1");
        messages = MessageHelper.getInstance().queryRecentMessages(account, category);
        adapter.notifyDataSetChanged();

        // Sent after the state update, so a receiver that reads the message store again sees the
        // marked messages.
        sendBroadcast(new Intent("action_notice_center"));

        // An empty result hides the list and shows the empty message instead.
        listView.setVisibility(messages.size() > 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.list_empty_message).setVisibility(messages.size() > 0 ? View.GONE
                : View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        cn.evsavan.phone.MessageRecord record = (cn.evsavan.phone.MessageRecord) messages
                .get(position);
        String action = record.getAction();
        // When activityExists is false the tap does nothing. Otherwise this screen finishes after
        // sliding to the target.
        if (activityExists(action)) {
            slideActivity(this, action);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                finish();
                break;

            default:
                break;
        }
    }

}
