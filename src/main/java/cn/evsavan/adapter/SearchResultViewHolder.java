/*
 * Caches one search result row's child views. SearchResultAdapter fills it at inflation and reads
 * it back from the row tag.
 */
package cn.evsavan.adapter;

import android.view.View;

import cn.evsavan.view.ColorTextView;

final class SearchResultViewHolder {
    SearchResultViewHolder(final SearchResultAdapter owner) {
        this.owner = owner;
    }

    final SearchResultAdapter owner;

    View itemLayout;

    View callButton;

    ColorTextView nameText;

    ColorTextView phoneText;

    ColorTextView pinyinText;
}
