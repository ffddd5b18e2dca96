package cn.evsavan.activity;

import android.text.TextUtils;

import cn.evsavan.phone.ContactEntry;

import java.util.Comparator;

final class InitialsComparator implements Comparator {
    
    final ContactFragment fragment;

    InitialsComparator(ContactFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final int compare(Object first, Object second) {
        return compareInitials((ContactEntry) first, (ContactEntry) second);
    }

    /**
     * Orders by the index in pinyin of the matched initials' first char. E.g. pinyin "ZHANGSAN" with
     * initials "SAN" gives 5. An absent char gives -1 and sorts first. Empty initials or any
     * exception compares as equal (0).
     */
    private static int compareInitials(ContactEntry first, ContactEntry second) {
        int result = 0;
        try {
            if (!TextUtils.isEmpty(first.matchedInitials) && !TextUtils.isEmpty(second.matchedInitials)) {
                result = Integer.valueOf(first.pinyin.indexOf(first.matchedInitials.charAt(0))).compareTo(
                        second.pinyin.indexOf(second.matchedInitials.charAt(0)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
