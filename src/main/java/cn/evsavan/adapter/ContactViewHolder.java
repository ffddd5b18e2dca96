/*
 * Holds the child views of one contact row. They are found once in ContactAdapter.getView and
 * stored as the row's tag, so recycled rows are rebound without further lookups.
 */
package cn.evsavan.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evsavan.view.ColorTextView;

final class ContactViewHolder {
    /**
     * The fields are filled once, when the row is inflated.
     */
    ContactViewHolder(final ContactAdapter owner) {
        this.owner = owner;
    }

    final ContactAdapter owner;

    View itemView;

    View callButton;

    TextView letterText;

    ColorTextView primaryText;

    ColorTextView tertiaryText;

    ColorTextView secondaryText;

    ImageView avatar;

    /**
     * Visible only in edit mode.
     */
    CheckBox checkBox;
}
