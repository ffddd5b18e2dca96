package cn.evsavan.activity;

import android.text.TextUtils;

import java.util.Collections;
import java.util.regex.Pattern;

import cn.evsavan.phone.ContactEntry;

final class RecommendSearchRunnable implements Runnable {
    final RecommendAddActivity activity;
    private final String query;

    RecommendSearchRunnable(RecommendAddActivity activity,
	    String query) {
	this.activity = activity;
	this.query = query;
    }

    public final void run() {
	// matches is reused as the result list and cleared first; an empty query shows all cards.
	this.activity.matches.clear();
	this.activity.adapter.setFilter(this.query);
	if (!TextUtils.isEmpty(this.query)) {
	    // The upper-cased query is compiled as a regex; postFilter escaped its special characters,
	    // so they match literally. The first ignores case, as display names are mixed case; the
	    // second pattern anchors it to the start.
	    String upperQuery = this.query.toUpperCase();
	    Pattern pattern = Pattern.compile(upperQuery, Pattern.CASE_INSENSITIVE);
	    Pattern startPattern = Pattern.compile((new StringBuilder("^"))
		    .append(upperQuery).toString());
	    int size = this.activity.cards.size();
	    for (int i = 0; i < size; i++) {
		ContactEntry entry = (ContactEntry) this.activity.cards
			.get(i);
		if (entry.matchPatterns(pattern, startPattern))
		    this.activity.matches.add(entry);
	    }

	    if (this.activity.matches.size() > 0)
		Collections.sort(this.activity.matches, new InitialsComparator(null));
	    this.activity.adapter.setItems(this.activity.matches);
	} else {
	    this.activity.adapter.setItems(this.activity.cards);
	}
	this.activity.updateListVisibility();
    }
}
