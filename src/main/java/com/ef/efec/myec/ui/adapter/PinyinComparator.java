/*
 * Orders contacts by their sortLetters: equal strings tie, "@" sorts before everything and "#"
 * after everything, and any other pair uses String.compareTo.
 */
package com.ef.efec.myec.ui.adapter;

import com.ef.efec.myec.entity.ContactsSortModel;

import java.util.Comparator;

/**
 * The class is used to compare the Chinese character order
 *
 */
public class PinyinComparator implements Comparator<ContactsSortModel> {

	@Override
	public int compare(ContactsSortModel sortModel1, ContactsSortModel sortModel2) {
		int ret;
        if (sortModel1.sortLetters.equals(sortModel2.sortLetters)) {
            ret = 0;
        } else if (sortModel1.sortLetters.equals("@")
                || sortModel2.sortLetters.equals("#")) {
            ret = -1;
        }else if (sortModel1.sortLetters.equals("#")
                || sortModel2.sortLetters.equals("@")) {
            ret = 1;
        }else{
            // For example, "A" against "B" gives a negative result, so "A" comes first.
            ret = sortModel1.sortLetters.compareTo(sortModel2.sortLetters);
        }
		return ret;
	}

}
