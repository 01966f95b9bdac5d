/*
 * Wraps an EditText and a counter label, and keeps the label colour, its text and a listener in
 * step with the number of words typed, checked against a minimum and a maximum. Every text change
 * and every gain of focus runs handleInputText. It counts the words through Utils, records whether
 * the count is within the limits, highlights any text past the maximum and reports the count with
 * a percentage of the minimum. The static format strings must be set before any instance is built,
 * and setLimit must supply a usable pair before counting does anything.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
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
    /**
     * Shared by every instance. The constructor formats formattedWord at once, so a null value
     * here makes String.format throw a NullPointerException.
     */
    private static String formattedWords;
    private static String formattedWord;
    /**
     * -1 marks a limit as unset. With a limit unset, handleInputText only resets the label colour
     * and returns.
     */
    private int maxWords = -1;
    private int minWords = -1;
    private TextWatcher textWatcher;

    @BindView(R.id.counter)
    TextView textView;
    @BindView(R.id.editor_text)
    EditText editText;

    /**
     * One span object is reused so that removeSpan can find it later. Setting the same span again
     * moves it rather than adding a second highlight.
     */
    private BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(ContextCompat.getColor(getContext(), R.color.multichoice_incorrect));
    private int exceededTextStart = 0;
    private InputTextChangingEventListener eventListener;
    private boolean validInput;

    public EditorCounter(Context context)
    {
        this(context, null);
    }

    public EditorCounter(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_editor_countor, this, true);
        setBackground(ContextCompat.getDrawable(getContext(), android.R.drawable.editbox_background_normal));
        ButterKnife.bind(this);
        textWatcher = new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                String text = s.toString();
                handleInputText(text);
            }
        };
        editText.addTextChangedListener(textWatcher);
        textView.setText(String.format(formattedWord, 0));
        editText.setOnFocusChangeListener(this);
    }

    private void handleInputText(String text)
    {
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.sp_grey));
        // The limits must satisfy 0 <= minimum <= maximum, with the maximum above 0. For example,
        // setLimit(50, 100) gives a maximum of 50 and a minimum of 100, so the last test fails and
        // nothing is counted or reported.
        if (minWords < 0 || maxWords <= 0 || maxWords < minWords)
        {
            return;
        }
        if (text.length() > 0)
        {
            int amount = Utils.countWordsFromInputText(text);
            validInput = amount >= minWords && amount <= maxWords;
            if (amount > maxWords)
            {
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.multichoice_incorrect));
                // The highlight runs from the offset Utils returns for maxWords to the current end
                // of the text.
                exceededTextStart = Utils.countExceededTextStart(text, maxWords);
                int end = editText.getText().length();
                editText.getText().setSpan(backgroundColorSpan, exceededTextStart, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (eventListener != null)
                {
                    eventListener.onHitUpperLimitation();
                }
            }
            else
            {
                editText.getText().removeSpan(backgroundColorSpan);

                if (amount < minWords)
                {
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.sp_grey));
                    if (eventListener != null)
                    {
                        eventListener.onHitLowerLimitation();
                    }
                }
                else if (amount <= maxWords && amount >= minWords)
                {
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.sp_greenText));
                }
            }
            // with no minimum every count already fulfils it
            int percent = minWords > 0 ? Math.min(100 * amount / minWords, 100) : 100;
            // The percent is the share of the minimum reached, capped at 100. With minWords 50, 20
            // words give 40 and 80 words give 100. Integer division truncates, so 1 word of a
            // minimum of 3 gives 33.
            if (eventListener != null)
            {
                eventListener.onTextChanging(amount, percent);
            }
            // A count of zero or one uses the singular format; larger counts use the plural one.
            if (amount <= 1)
            {
                textView.setText(String.format(formattedWord, amount));
            }
            else
            {
                textView.setText(String.format(formattedWords, amount));
            }
        }
        else
        {
            // Empty text is never valid. It reports 0 words and 0 percent, and also a lower-limit
            // hit when the minimum is above zero.
            validInput = false;
            textView.setText(String.format(formattedWord, 0));
            if (eventListener != null)
            {
                if (minWords > 0)
                {
                    eventListener.onHitLowerLimitation();
                }
                eventListener.onTextChanging(0, 0);
            }
        }
    }

    public static void setFormattedWordsPrefix(String formatWords, String formatWord)
    {
        formattedWords = formatWords;
        formattedWord = formatWord;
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
        return validInput;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Gaining focus runs the check again, so limits set after the text was filled in take
        // effect at that point.
        if (hasFocus)
        {
            handleInputText(editText.getText().toString());
        }
    }

    public void setEventListener(InputTextChangingEventListener eventListener)
    {
        this.eventListener = eventListener;
    }

    public void setHint(String hint)
    {
        editText.setHint(hint);
    }

    /**
     * Only stores the limits, with the maximum first. The label and validInput change at the next
     * text change or focus gain.
     */
    public void setLimit(int maximum, int minimum)
    {
        this.maxWords = maximum;
        this.minWords = minimum;
    }

    public void setTextContent(String content)
    {
        editText.setText(content);
    }

    /**
     * Every callback is fired from handleInputText. For any one edit, onTextChanging comes after
     * any limit callback.
     */
    interface InputTextChangingEventListener
    {
        void onHitLowerLimitation();

        void onHitUpperLimitation();

        void onTextChanging(int amount, int percent);
    }
}
