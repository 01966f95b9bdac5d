/*
 * Orders contacts by their sort letter, with "@" always first and "#" always last; all other
 * letters compare as plain strings.
 */
package com.ef.efec.myec.deprecatedui.adapter;

import com.ef.efec.myec.entity.ContactsSortModel;

import java.util.Comparator;

public class PinyinComparator implements Comparator<ContactsSortModel> {

    public int compare(ContactsSortModel o1, ContactsSortModel o2) {
        //根据ABCDEFG...来排序
        if (o1.sortLetters.equals(o2.sortLetters)) {
            return 0;
        } else if (o1.sortLetters.equals("@")
                || o2.sortLetters.equals("#")) {
            return -1;
        } else if (o1.sortLetters.equals("#")
                || o2.sortLetters.equals("@")) {
            return 1;
        } else {
            return o1.sortLetters.compareTo(o2.sortLetters);
        }
    }

}
