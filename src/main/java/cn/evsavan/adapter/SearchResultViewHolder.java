package cn.evsavan.adapter;

import android.view.View;

import cn.evsavan.view.ColorTextView;

final class SearchResultViewHolder {
    private SearchResultViewHolder(final SearchResultAdapter owner) {
        this.owner = owner;
    }

    /**
     * The byte argument is ignored. It gives the adapter access while the one-argument constructor
     * stays private.
     */
    SearchResultViewHolder(final SearchResultAdapter owner, final byte unused) {
        this(owner);
    }

    final SearchResultAdapter owner;

    View itemLayout;

    View callButton;

    ColorTextView nameText;

    ColorTextView phoneText;

    ColorTextView pinyinText;
}
