package cn.evsavan.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evsavan.phone.MessageRecord;

final class MsgDetailListAdapter extends BaseAdapter {
    final MsgDetailActivity activity;

    MsgDetailListAdapter(MsgDetailActivity msgdetailactivity) {
        activity = msgdetailactivity;
    }

    private MessageRecord getMessage(int i) {
        return (MessageRecord) activity.messages.get(i);
    }

    @Override
    public final int getCount() {
        if (activity.messages == null) return 0;
        return activity.messages.size();
    }

    @Override
    public final Object getItem(int i) {
        return getMessage(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        MsgDetailViewHolder msgdetailviewholder;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(0x7f030043, null);
            msgdetailviewholder = new MsgDetailViewHolder(this);
            view.findViewById(0x7f0b006a).setVisibility(8);
            view.findViewById(0x7f0b0101).setVisibility(8);
            msgdetailviewholder.icon = (ImageView) view.findViewById(0x7f0b011e);
            msgdetailviewholder.title = (TextView) view.findViewById(0x7f0b0015);
            msgdetailviewholder.subtitle = (TextView) view.findViewById(0x7f0b0102);
            msgdetailviewholder.time = (TextView) view.findViewById(0x7f0b0037);
            view.setTag(msgdetailviewholder);
        } else {
            msgdetailviewholder = (MsgDetailViewHolder) view.getTag();
        }
        MessageRecord messagerecord = getMessage(i);
        msgdetailviewholder.title.setText(messagerecord.getTitle());
        msgdetailviewholder.subtitle.setText(messagerecord.getTimeText());
        msgdetailviewholder.time.setText(messagerecord.getContent());
        ImageView imageview = msgdetailviewholder.icon;
        if (MsgDetailActivity.activityExists(messagerecord.getAction()))
            i = 0;
        else
            i = 8;
        imageview.setVisibility(i);
        return view;
    }
}
