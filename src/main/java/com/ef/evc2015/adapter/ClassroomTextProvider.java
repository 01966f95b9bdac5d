package com.ef.evc2015.adapter;

import com.ef.evc.classroom.localization.ITextProvider;
import com.ef.evc2015.blurb.BlurbService;

/**
 * Gives the classroom the app's translations: the classroom asks by blurb name, which names a
 * BlurbEnum constant. Names the app does not know get null, so the classroom uses its own text.
 */
class ClassroomTextProvider implements ITextProvider {

    @Override
    public String getString(String key) {
        try {
            return BlurbService.getInstance().getStringByKeyName(key, null);
        } catch (IllegalArgumentException unknownName) {
            return null;
        }
    }
}
