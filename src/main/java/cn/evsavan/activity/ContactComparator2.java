package cn.evsavan.activity;

import android.text.TextUtils;

import cn.evsavan.phone.ContactEntry;

import java.util.Comparator;

final class ContactComparator2 implements Comparator {
    
    final ContactFragment fragment;

    ContactComparator2(ContactFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final int compare(Object paramT1, Object paramT2) {
        return compareInitials((ContactEntry) paramT1, (ContactEntry) paramT2);
    }

    /**
     * Orders by the index in pinyin of the matched initials' first char. E.g. pinyin "ZHANGSAN" with
     * initials "SAN" gives 5. An absent char gives -1 and sorts first. Empty initials or any
     * exception compares as equal (0).
     */
    private static int compareInitials(ContactEntry paramT1, ContactEntry paramT2) {
        int i = 0;
        try {
            if (!TextUtils.isEmpty(paramT1.matchedInitials) && !TextUtils.isEmpty(paramT2.matchedInitials)) {
                i = Integer.valueOf(paramT1.pinyin.indexOf(paramT1.matchedInitials.charAt(0))).compareTo(
                        paramT2.pinyin.indexOf(paramT2.matchedInitials.charAt(0)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }
}
