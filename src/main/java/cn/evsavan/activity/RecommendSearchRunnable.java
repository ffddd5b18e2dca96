package cn.evsavan.activity;

import android.text.TextUtils;

import java.util.Collections;
import java.util.regex.Pattern;

import cn.evsavan.phone.ContactEntry;

final class RecommendSearchRunnable implements Runnable {
    final RecommendAddActivity activity;
    private final String query;

    RecommendSearchRunnable(RecommendAddActivity recommendaddactivity,
	    String s) {
	this.activity = recommendaddactivity;
	this.query = s;
    }

    public final void run() {
	// selected is reused as the result list and cleared first; an empty query shows all cards.
	this.activity.selected.clear();
	this.activity.adapter.setFilter(this.query);
	if (!TextUtils.isEmpty(this.query)) {
	    // The upper-cased query is compiled as a regex; postFilter escaped its special characters,
	    // so they match literally. The first ignores case, as display names are mixed case; the
	    // second pattern anchors it to the start.
	    String s = this.query.toUpperCase();
	    Pattern pattern = Pattern.compile(s, Pattern.CASE_INSENSITIVE);
	    Pattern pattern1 = Pattern.compile((new StringBuilder("^"))
		    .append(s).toString());
	    int i = this.activity.cards.size();
	    for (int j = 0; j < i; j++) {
		ContactEntry contactentry = (ContactEntry) this.activity.cards
			.get(j);
		if (contactentry.matchPatterns(pattern, pattern1))
		    this.activity.selected.add(contactentry);
	    }

	    if (this.activity.selected.size() > 0)
		Collections.sort(this.activity.selected, new InitialsComparator(null));
	    this.activity.adapter.setItems(this.activity.selected);
	} else {
	    this.activity.adapter.setItems(this.activity.cards);
	}
	this.activity.updateListVisibility();
    }
}
