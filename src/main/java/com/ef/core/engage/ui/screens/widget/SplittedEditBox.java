/*
 * Turns an EditText into a row of fixed-size cells, one per allowed character, for entering a
 * short code. Styled attributes set cell size, gap, drawable, length and two text colors. The
 * field's own text is made transparent each frame and drawn again character by character, centered
 * in its cell, over cell backgrounds drawn from one drawable in enabled, activated or focused
 * state. Reaching the maximum length hides the keyboard and reports the full text to the finish
 * listener, measurement grows the view to fit all cells, and context-menu text actions are
 * blocked.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import com.ef.core.engage.R;

import java.util.Objects;

public class SplittedEditBox extends AppCompatEditText {

    private int mStrokeWidth;
    private int mStrokeHeight;
    /**
     * Gap between cells; these fields keep their initial values when the matching attribute is
     * absent, so cell width and height stay 0 without them.
     */
    private int mStrokePadding = 20;
    private Drawable mStrokeDrawable;

    private final Rect mRect = new Rect();

    private int mMaxLength = 4;//default max length

    private OnTextFinishListener mOnInputFinishListener;

    private boolean activated = true;

    private int mTextColor;
    private int mActivatedTextColor;

    public SplittedEditBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CodeEditText);
        int attrCount = typedArray.getIndexCount();
        // indices into the CodeEditText styleable
        for (int i = 0; i < attrCount; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == 2) {
                mStrokeHeight = (int) typedArray.getDimension(attr, 60f);
            } else if (attr == 6) {
                mStrokeWidth = (int) typedArray.getDimension(attr, 60f);
            } else if (attr == 4) {
                mStrokePadding = (int) typedArray.getDimension(attr, 20f);
            } else if (attr == 1) {
                mStrokeDrawable = typedArray.getDrawable(attr);
            } else if (attr == 3) {
                mMaxLength = typedArray.getInteger(attr, 4);
            } else if (attr == 5) {
                mTextColor = typedArray.getColor(attr, 0x4);
            } else if (attr == 0) {
                mActivatedTextColor = typedArray.getColor(attr, 0x4);
            }
        }

        typedArray.recycle();

        // A stroke drawable attribute is required; without it construction fails here with a
        // NullPointerException.
        Objects.requireNonNull(mStrokeDrawable, "stroke drawable not allowed to be null!");
        setMaxLength(mMaxLength);
        setLongClickable(false);
        setBackgroundColor(Color.TRANSPARENT);
        setCursorVisible(false);
    }

    /**
     * mRect is scratch space shared with drawText, so it is reset to the first cell on every draw.
     */
    private void drawStrokeBackground(Canvas canvas) {
        mRect.left = 0;
        mRect.top = 0;
        mRect.right = mStrokeWidth;
        mRect.bottom = mStrokeHeight;

        final int saveCount = canvas.getSaveCount();
        // Each loop step saves and then shifts the canvas one cell plus gap to the right, and
        // restoreToCount undoes all of those shifts at once.
        canvas.save();
        //draw normal background
        for (int i = 0; i < mMaxLength; i++) {
            mStrokeDrawable.setBounds(mRect);
            mStrokeDrawable.setState(new int[] {android.R.attr.state_enabled});
            mStrokeDrawable.draw(canvas);
            int offsetX = mRect.right + mStrokePadding;
            canvas.save();
            canvas.translate(offsetX, 0);
        }

        canvas.restoreToCount(saveCount);
        canvas.translate(0, 0);
        //draw activated background
        if (isActivated()) {
            for (int i = 0; i < mMaxLength; i++) {
                mStrokeDrawable.setBounds(mRect);
                mStrokeDrawable.setState(new int[] {android.R.attr.state_activated});
                mStrokeDrawable.draw(canvas);
                int offsetX = mRect.right + mStrokePadding;
                canvas.save();
                canvas.translate(offsetX, 0);
            }
        }
        canvas.restoreToCount(saveCount);
        canvas.translate(0, 0);
        //draw focused background
        if (isFocused() && !isActivated()) {
            // Highlights the cell at the next input position, clamped to the last cell once full;
            // with width 60, gap 20 and max 4, two characters highlight x 160 to 220 and four
            // characters highlight x 240 to 300.
            int left = Math.max(0, getEditableText().length());
            left = left >= mMaxLength ? left - 1 : left;
            mRect.left = left * mStrokeWidth + left * mStrokePadding;
            mRect.right = mRect.left + mStrokeWidth;
            mStrokeDrawable.setState(new int[] {android.R.attr.state_focused});
            mStrokeDrawable.setBounds(mRect);
            mStrokeDrawable.draw(canvas);
        }
    }

    private void drawText(Canvas canvas) {
        final int saveCount = canvas.getSaveCount();
        canvas.translate(0, 0);

        // Each character is drawn on its own in the activated or normal color; x centers its glyph
        // bounds in cell i, so with width 60 and gap 20 the second character centers at x 110, and
        // y puts the baseline half a glyph height below the view's middle.
        int length = getEditableText().length();
        for (int i = 0; i < length; i++) {
            String text = String.valueOf(getEditableText().charAt(i));
            TextPaint paintSelf = getPaint();
            paintSelf.setColor(isActivated() ? mActivatedTextColor : mTextColor);
            paintSelf.getTextBounds(text, 0, 1, mRect);
            int centerX = (i) * (mStrokeWidth + mStrokePadding) + mStrokeWidth / 2 - mRect.centerX();
            int centerY = canvas.getHeight() / 2 + mRect.height() / 2;
            canvas.drawText(text, centerX, centerY, paintSelf);
        }

        canvas.restoreToCount(saveCount);

    }

    private void setMaxLength(int maxLength) {
        // A negative length removes all input filters, leaving input unbounded; zero or more caps
        // the text length.
        if (maxLength >= 0) {
            setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
        } else {
            setFilters(new InputFilter[] {});
        }
    }

    public void hideSoftInput() {
        InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mInputMethodManager != null) {
            mInputMethodManager.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStrokeBackground(canvas);
        drawText(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Raises each measured dimension to at least what the cells need; four cells 60 wide with
        // gaps of 20 need 300 pixels.
        int realWidth = getMeasuredWidth();
        int realHeight = getMeasuredHeight();

        int finalWidth = realWidth;
        int finalHeight = realHeight;

        if (realHeight < mStrokeHeight) {
            finalHeight = mStrokeHeight;
        }

        int suggestWidth = mStrokeWidth * mMaxLength + (mMaxLength - 1) * mStrokePadding;
        if (realWidth < suggestWidth) {
            finalWidth = suggestWidth;
        }

        setMeasuredDimension(finalWidth, finalHeight);
    }

    @Override
    public boolean onPreDraw() {
        // Making the text transparent before every draw hides what super.onDraw renders, so only
        // the per-cell characters from drawText show.
        setTextColor(Color.TRANSPARENT);
        return super.onPreDraw();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Fires on each change that leaves the text exactly at the maximum, so replacing a
        // character in a full field reports again.
        if (getEditableText().length() == mMaxLength) {
            hideSoftInput();
            if (mOnInputFinishListener != null) {
                mOnInputFinishListener.onTextFinish(getEditableText().toString(), mMaxLength);
            }
        }
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        mOnInputFinishListener = listener;
    }

    public interface OnTextFinishListener {
        void onTextFinish(CharSequence text, int maxLength);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        return false;
    }
}
