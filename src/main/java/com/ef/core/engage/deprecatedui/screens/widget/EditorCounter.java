/*
 * Word-limited text box that pairs an inner edit text with a counter label. After every edit, and
 * whenever the box regains focus, the text is recounted against a lower and an upper word limit.
 * The count drives the label's text and color, a highlight over the words past the upper limit,
 * the valid-input flag, and callbacks to an optional listener. The static singular and plural
 * formats must be set with setFormattedWordsPrefix before the first instance is built, because the
 * constructor formats the zero count; the limits come from setLimit.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.core.engage.R;
import com.ef.core.engage.utils.Utils;

public class EditorCounter extends RelativeLayout implements View.OnFocusChangeListener
{
    @BindView(R.id.editor_text)
    EditText editText;
    @BindView(R.id.counter)
    TextView textView;

    private static String singleFormat;
    private static String pluralFormat;
    /**
     * Both limits start at -1, which makes updateCount skip counting until setLimit supplies
     * usable values.
     */
    private int upperLimit = -1;
    private int lowerLimit = -1;
    private boolean inputValid;
    private TextWatcher textWatcher;
    private EditorCounterListener listener;
    /**
     * A single span instance is reused, so setting it again moves the highlight instead of adding
     * another one, and one removeSpan call clears it.
     */
    private BackgroundColorSpan exceededSpan;
    private int exceededStart = 0;

    interface EditorCounterListener
    {
        void onTextChanging(int length, int percent);

        void onHitLowerLimitation();

        void onHitUpperLimitation();
    }

    public EditorCounter(Context context)
    {
        this(context, null);
    }


    public EditorCounter(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        exceededSpan = new BackgroundColorSpan(ContextCompat.getColor(getContext(), R.color.multichoice_incorrect));
        LayoutInflater.from(context).inflate(R.layout.deprecated_view_editor_countor, this, true);
        this.setBackground(ContextCompat.getDrawable(getContext(), android.R.drawable.editbox_background_normal));
        // Binding must follow inflation, because the bound views only exist once the layout has
        // been inflated into this view.
        ButterKnife.bind(this);

        textWatcher = new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                String content = editable.toString();
                updateCount(content);
            }
        };
        editText.addTextChangedListener(textWatcher);
        textView.setText(String.format(singleFormat, 0));
        editText.setOnFocusChangeListener(this);
    }

    private void updateCount(String content)
    {
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.sp_grey));
        // Counting is skipped when a limit is negative, the upper limit is zero, or the limits are
        // reversed. In that case only the label color is reset to grey, and the flag and the label
        // text keep their old values.
        if (lowerLimit < 0 || upperLimit <= 0 || upperLimit < lowerLimit)
        {
            return;
        }
        int words = 0;
        if (content.length() > 0)
        {
            words = Utils.countWordsFromInputText(content);
            // Valid only inside the inclusive range. For example, limits of 50 to 100 accept 50
            // and 100 words but not 49 or 101.
            inputValid = words >= lowerLimit && words <= upperLimit;
            if (words > upperLimit)
            {
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.multichoice_incorrect));

                // simple text coloring
                exceededStart = Utils.countExceededTextStart(content, upperLimit);
                // The highlight runs from the index that Utils.countExceededTextStart gives for
                // the upper limit to the current end of the editable text.
                int length = editText.getText().length();
                editText.getText().setSpan(exceededSpan, exceededStart, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (listener != null)
                {
                    listener.onHitUpperLimitation();
                }
            }
            else
            {
                editText.getText().removeSpan(exceededSpan);
                if (words < lowerLimit)
                {
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.sp_grey));
                    if (listener != null)
                    {
                        listener.onHitLowerLimitation();
                    }
                }
                else if (words <= upperLimit && words >= lowerLimit)
                {
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.sp_greenText));
                }
            }

            // a zero lower limit is always reached
            int percentage = lowerLimit > 0 ? (words * 100) / lowerLimit : 100;
            // Progress toward the lower limit is capped at 100. For example, with a lower limit of
            // 50, 20 words gives 40, and 60 words gives 120, which becomes 100.
            if (percentage > 100)
            {
                percentage = 100;
            }
            if (listener != null)
            {
                listener.onTextChanging(words, percentage);
            }
            // Zero and one word use the singular format; larger counts use the plural one.
            if (words <= 1)
            {
                textView.setText(String.format(singleFormat, words));
            }
            else
            {
                textView.setText(String.format(pluralFormat, words));
            }
        }
        else
        {
            // Empty text is never valid and reports 0 percent, even when the lower limit is 0 and
            // a non-empty text would report 100.
            inputValid = false;
            textView.setText(String.format(singleFormat, 0));
            if (listener != null)
            {
                if (lowerLimit > 0)
                {
                    listener.onHitLowerLimitation();
                }
                listener.onTextChanging(0, 0);
            }
        }
    }

    /**
     * Static, so the formats are shared by all instances; each format receives the word count as
     * its only argument.
     */
    public static void setFormattedWordsPrefix(String plural, String single)
    {
        pluralFormat = plural;
        singleFormat = single;
    }

    public void enableEditing(boolean enable)
    {
        editText.setEnabled(enable);
    }

    public String getTextContent()
    {
        return editText.getText().toString();
    }

    public boolean hasValidInput()
    {
        return inputValid;
    }

    /**
     * Gaining focus recounts the existing text, which also applies limits that were set after the
     * text was entered. Losing focus does nothing.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        if (hasFocus)
        {
            String editContent = editText.getText().toString();
            updateCount(editContent);
        }
    }

    public void setEventListener(EditorCounterListener listener)
    {
        this.listener = listener;
    }

    public void setHint(String hint)
    {
        editText.setHint(hint);
    }

    /**
     * The upper limit comes first. New limits take effect at the next recount, on an edit or on
     * focus, not immediately.
     */
    public void setLimit(int upper, int lower)
    {
        this.upperLimit = upper;
        this.lowerLimit = lower;
    }


    /**
     * Setting text triggers the watcher, so the count, the flag and the callbacks update just as
     * they do for typed input.
     */
    public void setTextContent(String content)
    {
        editText.setText(content);
    }
}
