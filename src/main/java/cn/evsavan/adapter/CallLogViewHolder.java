package cn.evsavan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class CallLogViewHolder {
    private CallLogViewHolder(final CallLogAdapter owner) {
        this.owner = owner;
    }

    /**
     * The byte argument is ignored. It gives the adapter a package-visible way in while the
     * one-argument constructor stays private.
     */
    CallLogViewHolder(final CallLogAdapter owner, final byte unused) {
        this(owner);
    }

    final CallLogAdapter owner;

    View itemView;

    View callButton;

    TextView nameText;

    TextView timeText;

    TextView detailText;

    ImageView typeIcon;
}
