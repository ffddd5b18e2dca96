package cn.evsavan.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evsavan.view.ColorTextView;

final class ContactViewHolder {
    private ContactViewHolder(final ContactAdapter owner) {
        this.owner = owner;
    }

    /**
     * The byte argument is ignored and only exposes the private constructor to the adapter. The
     * fields are filled once, when the row is inflated.
     */
    ContactViewHolder(final ContactAdapter owner, final byte unused) {
        this(owner);
    }

    final ContactAdapter owner;

    View itemView;

    View callButton;

    TextView letterText;

    ColorTextView primaryText;

    ColorTextView tertiaryText;

    ColorTextView secondaryText;

    ImageView avatar;

    CheckBox checkBox;
}
