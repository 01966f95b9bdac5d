/*
 * Wraps the keyboard's input connection so that each text commit is passed to a listener, then
 * applied to the target as usual.
 */
package com.ef.efec.myec.widget;

import android.util.Log;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public class LimitInputConnection
        extends InputConnectionWrapper {

    CapturedTextListener listener;

    public LimitInputConnection(CapturedTextListener listener, InputConnection target,
                                boolean mutable) {
        super(target, mutable);
        this.listener = listener;
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        Log.e("_commitText", "text = " + text);
        if (listener != null) {
            // The listener receives the text before it reaches the editor, and it cannot change or
            // block the text.
            listener.captureText(text);
        }
        // The wrapped target's result is returned unchanged.
        return super.commitText(text, newCursorPosition);
    }

    public interface CapturedTextListener {
        void captureText(CharSequence text);
    }


}
