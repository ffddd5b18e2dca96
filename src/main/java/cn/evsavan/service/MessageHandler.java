/*
 * Runs on the service's handler thread and does the local work for what worker threads post. For
 * what 0, the message carries a JSON list of server messages, and each one is stored, broadcast,
 * and then notified or popped by type. For what 1 and what 2, it only rebroadcasts balance and RP
 * updates. The highest message id is saved per account so the next sync asks only for newer
 * messages. An exception stops the rest of a batch and is logged.
 */
package cn.evsavan.service;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.evsavan.activity.MessageActivity;
import cn.evsavan.core.AppManager;
import cn.evsavan.core.MessageHelper;
import cn.evsavan.core.NotificationHelper;
import cn.evsavan.phone.MessageRecord;
import cn.evsavan.util.DateUtil;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

final class MessageHandler extends Handler {
    final TaoPhoneService service;

    MessageHandler(TaoPhoneService service) {
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            if (msg.what == 0) {
                String userId = AppManager.getInstance(service).getUserInfo().loadAccount();
                JSONArray msgs = (JSONArray) msg.obj;
                // maxId starts at 0 for each batch, so the key is written whenever an id beats the
                // largest seen earlier in this batch; for ids 7, 3, 9 it saves 7 and then 9.
                int maxId = 0;
                int len = msgs.length();
                for( int i = 0; i < len; ++i ) {
                    JSONObject item = msgs.getJSONObject(i);

                    int seq = item.getInt("msgId");
                    if( seq > maxId ) {
                        maxId = seq;
                        // syncMessages reads this same per-account key and sends it as messageId.
                        String seqKey = "showSeq_msg_"+userId;
                        AppManager.getInstance(service).getAppInfo().saveInt(seqKey, maxId);
                    }

                    String title = item.getString("title");
                    String content = item.getString("content");
                    String action = item.getString("action");
                    String date = item.getString("date");
                    String category = item.getString("category");

                    // When showType is absent or null it stays empty, so neither the push nor the
                    // pop branch runs and the message is only stored and broadcast.
                    String showType = "";
                    if ( !item.isNull("showType") )
                        showType = item.getString("showType");

                    Date sentDate = DateUtil.parseDate(date, "yyyy-MM-dd HH:mm:ss");

                    MessageRecord message = new MessageRecord();
                    message.setAccount(userId);
                    message.setAction(action);
                    message.setContent(content);
                    message.setTime(sentDate.getTime());
                    message.setTitle(title);
                    message.setCategory(category);
                    message.setType(showType);
                    message.setState("0");

                    // A row with the same account, category, title and content is replaced. The
                    // old row is deleted and its notification, posted under the row id, is
                    // cancelled, so a resent message shows once.
                    int id = MessageHelper.getInstance().queryRowId(userId, category, title, content);
                    if( id != -1 ) {
                        MessageHelper.getInstance().deleteMessage(id);
                        NotificationManager manager = (NotificationManager)service.getSystemService(Context.NOTIFICATION_SERVICE);
                        manager.cancel(id);
                    }

                    // The new row id becomes the notification id; -1 skips the notification below.
                    id = MessageHelper.getInstance().insertMessage(message);

                    Intent intent = new Intent("action_notice_center");
                    intent.putExtra("news", message);

                    service.sendBroadcast(intent);

                    if( "push".equals(showType) ) {
                        intent = new Intent(service, MessageActivity.class);
                        intent.putExtra("content", content);
                        intent.putExtra("title", title);
                        intent.putExtra("action", action);
                        intent.putExtra("category", category);

                        if( id != -1 ) {
                            // The summary is at most 20 characters, so a 12-character content is
                            // used whole.
                            int size = Math.min(20, content.length());
                            String summary = content.substring(0, size);
                            NotificationHelper.showNotification(service, intent, title, summary, id);
                        }
                    } else if( "pop".equals(showType) ) {
                        MessageRecord[] records = new MessageRecord[] {};
                        MessageHelper.getInstance().refreshPending(userId, records);

                        // Pop messages get no notification; listeners for this broadcast display
                        // them instead.
                        intent = new Intent("action_notice_pop");
                        service.sendBroadcast(intent);
                    }
                }
            } else if( msg.what == 1 ) {
                // BalanceQueryThread posts what 1 after every query, and RpQueryThread posts what
                // 2 only after a successful one.
                Intent intent = new Intent("action_balance_update");
                service.sendBroadcast(intent);
            } else if( msg.what == 2 ) {
                Intent intent = new Intent("action_rp_update");
                service.sendBroadcast(intent);
            }
        } catch (Exception e) {
            Log.e("TaoPhoneService", "handleMessage exception:" + e.getMessage());
        }
    }
}
