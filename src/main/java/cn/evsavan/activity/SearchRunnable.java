package cn.evsavan.activity;

import android.text.TextUtils;

import cn.evsavan.phone.ContactEntry;

import java.util.Collections;
import java.util.regex.Pattern;

final class SearchRunnable implements Runnable {
    
    private final String keyword;
    final ContactFragment fragment;
    
    SearchRunnable(ContactFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }
    
    @Override
    public final void run() {

        // searchResults is reused across runs, so clearing it also empties the adapter's list
        // until setContacts below.
        fragment.searchResults.clear();
        fragment.contactAdapter.setFilter(keyword);

        if (!TextUtils.isEmpty(keyword)) {
            // Upper-cased and quoted so regex characters in the input match literally, e.g. "a+"
            // becomes \QA+\E; pattern ignores case, as display names are mixed case. startPattern is
            // the same pattern anchored at the start.
            String upperKey = Pattern.quote(keyword.toUpperCase());
            Pattern pattern = Pattern.compile(upperKey, Pattern.CASE_INSENSITIVE);
            Pattern startPattern = Pattern.compile("^" + upperKey);

            int size = fragment.contacts.size();
            for (int i = 0; i < size; i++) {
                ContactEntry entry = (ContactEntry) fragment.contacts.get(i);
                if (entry.matchPatterns(pattern, startPattern)) {
                    fragment.searchResults.add(entry);
                }
            }

            if (fragment.searchResults.size() > 0) {
                Collections.sort(fragment.searchResults, new InitialsComparator(fragment));
            }
            fragment.contactAdapter.setItems(fragment.searchResults);
        } else {
            // An empty or null keyword shows every contact.
            fragment.contactAdapter.setItems(fragment.contacts);
        }

        ContactFragment.updateSearchViews(fragment);
    }
}
