/*
 * An edit text that forwards every keyboard text commit to an optional Handler.
 * onCreateInputConnection wraps the normal connection in LimitInputConnection with the field
 * itself as listener, and captureText posts each committed piece of text as a Message carrying the
 * configured what code.
 */
package com.ef.efec.myec.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

public class MyEditText extends AppCompatEditText implements LimitInputConnection.CapturedTextListener {

    private Handler captureHandler;
    private int captureWhat;

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void captureText(CharSequence text) {
        // Nothing is sent until setCaptureTextHandler has supplied a handler.
        if (captureHandler != null) {
            Message message = new Message();
            message.what = captureWhat;
            // obj holds only the text committed by the input method, not the full contents of the
            // field.
            message.obj = text;
            captureHandler.sendMessage(message);
        }
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Called by the input method when it connects, so each new connection is wrapped.
        return new LimitInputConnection(this, super.onCreateInputConnection(outAttrs), false);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        Log.e("_onKeyPreIme", "keyCode = " + keyCode + " event = " + event);
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * The what code is stored alongside the handler so that the receiver can tell these messages
     * apart from its others.
     */
    public void setCaptureTextHandler(Handler handler, int what) {
        captureHandler = handler;
        captureWhat = what;
    }



}
