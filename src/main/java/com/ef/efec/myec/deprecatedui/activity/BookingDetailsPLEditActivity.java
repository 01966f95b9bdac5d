/*
 * Lets the user pick a class topic either from the loaded topic list (select mode) or by typing
 * their own (input mode), then hands the choice back to the caller through setResult and closes.
 * The topicSelectMode flag records which mode is active: enterSelectMode and enterInputMode switch
 * the checked styling of the two frames, the keyboard and whether the inherited filter rows can be
 * clicked, and onSubmitClicked branches on the flag. Views are looked up in setContentView, so
 * that must run before initData or postDataLoaded touch topicInput or the frames. Text captured by
 * MyEditText is posted to ImeCaptureHandler, which checks it against an allowed character set and
 * shows or hides the English-only warning row.
 */
package com.ef.efec.myec.deprecatedui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.core.basecomponent.utils.MethodExtKt;
import com.ef.efec.myec.R;
import com.ef.efec.myec.deprecatedui.base.MyBaseBookingPLEditActivity;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.utils.LogCat;
import com.ef.efec.myec.utils.StringUtil;
import com.ef.efec.myec.widget.MyEditText;

import java.lang.ref.WeakReference;

/**
 * Page for edit topic.
 */
public class BookingDetailsPLEditActivity extends MyBaseBookingPLEditActivity {

    private static final String TAG = BookingDetailsPLEditActivity.class.getSimpleName();

    /**
     * Message code handed to topicInput in initTopicInputViews and matched in handleMessage; both
     * places use this constant, so the captured-text message is only recognised while they agree.
     */
    private static final int MSG_IME_INPUT_TEXT_CAPTURED = 3002;

    /**
     * True while the list frame is chosen. initData sets it from the intent, the click handlers
     * change it, postDataLoaded replays it and onSubmitClicked decides what to return from it.
     */
    private boolean topicSelectMode = false;
    private LinearLayout topicSelectFrameTop;
    private LinearLayout topicSelectFrame;
    private CheckBox topicSelectCheckBox;
    private LinearLayout ownTopicFrameTop;
    private LinearLayout ownTopicFrame;
    private CheckBox topicOwnCheckBox;
    private LinearLayout inputFrame;
    private MyEditText topicInput;
    /**
     * Built once per activity with a reference to it, then registered on topicInput as the
     * receiver of captured text.
     */
    private final Handler imeHandler = new ImeCaptureHandler(this);

    /**
     * Simple class to avoid Handler memory leak.
     */
    static class ImeCaptureHandler extends Handler {

        WeakReference<BookingDetailsPLEditActivity> activityRef;

        ImeCaptureHandler(BookingDetailsPLEditActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the activity has already been collected, the message is dropped without doing
            // anything.
            BookingDetailsPLEditActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_IME_INPUT_TEXT_CAPTURED:
                        LogCat.e("Handler_dispatchMessage",
                                "msg.what = " + msg.what + " msg.obj = " + msg.obj);
                        // msg.obj is cast to CharSequence. Any character outside the allowed set
                        // shows the warning row, and text made only of allowed characters hides it
                        // again.
                        boolean hasNonEnglishChars = activity.containsNonEnglishChars((CharSequence) msg.obj);
                        LogCat.e("Handler_dispatchMessage",
                                "Check result = " + hasNonEnglishChars);
                        activity.setInvalidInputVisible(hasNonEnglishChars);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Walks the text one character at a time and returns true at the first character missing from
     * legal. For example, "Hi 5!" returns false, while "café" returns true when it reaches 'é'.
     * Empty text returns false, so the warning is hidden.
     */
    private boolean containsNonEnglishChars(CharSequence chars) {
        // Allowed set: space, the listed ASCII punctuation, carriage return, line feed, digits and
        // ASCII letters, in both cases.
        String legal = " .@~-,:*?!#/\\=+?^;%$()[]{}\r\n|`><&\"'&apos;_"
                + "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        for (int i = 0; i < chars.length(); i++) {
            if (legal.indexOf(chars.charAt(i)) == -1) {
                return true;
            }
        }

        return false;
    }

    private void initTopicSelectViews() {
        TextView topicSelectTitle = (TextView) findViewById(R.id.select_topic_tit);
        topicSelectTitle.setText(
                UserSessionDataBlurbResource.getStringByKey("book-pl-select-topic"));
        topicSelectFrameTop = (LinearLayout) findViewById(R.id.topic_select_frame_top);
        topicSelectFrame = (LinearLayout) findViewById(R.id.topic_select_frame);
        topicSelectCheckBox = (CheckBox) findViewById(R.id.topic_select_cb);
        // Both checkboxes are made non-clickable so that their state changes only through the
        // set*Checked and set*Unchecked helpers that the frame clicks call.
        topicSelectCheckBox.setClickable(false);
        topicSelectCheckBox.setChecked(false);

        // Select frame action
        LinearLayout selectFrame = (LinearLayout) findViewById(R.id.select_frame);
        selectFrame.setOnClickListener(this::onSelectFrameClicked);

        // Own topic
        TextView topicInputTitle = (TextView) findViewById(R.id.enter_topic_tit);
        topicInputTitle.setText(
                UserSessionDataBlurbResource.getStringByKey("book-pl-enter-topic"));
        TextView topicInputTips = (TextView) findViewById(R.id.enter_topic_tip);
        topicInputTips.setText(
                UserSessionDataBlurbResource.getStringByKey("book-pl-enter-topic-tip"));
        topicOwnCheckBox = (CheckBox) findViewById(R.id.topic_own_cb);
        topicOwnCheckBox.setChecked(false);
        topicOwnCheckBox.setClickable(false);
        ownTopicFrameTop = (LinearLayout) findViewById(R.id.topic_own_frame_top);
        ownTopicFrame = (LinearLayout) findViewById(R.id.topic_own_frame);

        inputFrame = (LinearLayout) findViewById(R.id.input_frame);
        inputFrame.setOnClickListener(this::onInputFrameClicked);
    }

    private void initTopicInputViews() {
        ownTopicFrameTop = (LinearLayout) findViewById(R.id.topic_own_frame_top);
        ownTopicFrame = (LinearLayout) findViewById(R.id.topic_own_frame);
        topicInput = (MyEditText) findViewById(R.id.topic_input_et);
        // The cursor stays hidden until input mode or a tap on the field shows it.
        topicInput.setHint(UserSessionDataBlurbResource.getStringByKey("book-pl-enter-topic-hint"));
        topicInput.setCursorVisible(false);
        topicInput.setCaptureTextHandler(imeHandler, MSG_IME_INPUT_TEXT_CAPTURED);
        topicInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogCat.e(TAG + "_beforeTextChanged", "-----");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogCat.e(TAG + "_onTextChanged", "-----");
            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputStr = s.toString();
                LogCat.e(TAG + "_afterTextChanged", "Input LEN = " + inputStr.length());
                TextView ratioTv = (TextView) findViewById(R.id.tv_topic_input_ratio);
                // Shows the current length against 100; for example, 37 characters gives "37/100".
                // This only displays the count and does not limit input.
                String ratioStr = String.valueOf(inputStr.length()).concat("/100");
                ratioTv.setText(ratioStr);
            }
        });
        topicInput.setOnClickListener(this::onTopicInputClicked);

        TextView tvInvalidMsg = (TextView) findViewById(R.id.tv_invalid_input);
        String invalidMsg = UserSessionDataBlurbResource.getStringByKey("main-please-in-english");
        tvInvalidMsg.setText(invalidMsg);
    }

    private void onSelectFrameClicked(View v) {
        enterSelectMode();
    }

    private void onInputFrameClicked(View v) {
        enterInputMode();
    }

    /**
     * Does the same frame and clickability switch as enterInputMode, but relies on requestFocus
     * instead of calling showSoftInput.
     */
    private void onTopicInputClicked(View v) {
        // Check and set input frame
        setOwnTopicChecked();
        // Uncheck select frame
        setSelectTopicUnchecked();
        topicSelectMode = false;

        topicInput.setFocusable(true);
        topicInput.requestFocus();
        topicInput.setCursorVisible(true);
        // Locks the inherited course-type, level and topic rows while an own topic is being typed.
        // enterSelectMode unlocks them.
        setFilterViewsClickable(false);
    }

    private void setFilterViewsClickable(boolean clickable) {
        mLlSelectCourseType.setClickable(clickable);
        mLlSelectLevel.setClickable(clickable);
        mLlSelectTopic.setClickable(clickable);
    }

    private void setOwnTopicChecked() {
        // Check and set input frame
        ownTopicFrame.setBackgroundResource(R.drawable.topic_select_frame_checked_shape);
        ownTopicFrameTop.setBackgroundResource(R.drawable.topic_select_frame_top_checked_shape);
        topicOwnCheckBox.setChecked(true);
    }

    private void setOwnTopicUnchecked() {
        // Uncheck input frame
        ownTopicFrame.setBackgroundResource(R.drawable.topic_select_frame_shape);
        ownTopicFrameTop.setBackgroundResource(R.drawable.topic_select_frame_top_shape);
        topicOwnCheckBox.setChecked(false);
    }

    private void setSelectTopicChecked() {
        // Check select frame
        topicSelectFrame.setBackgroundResource(R.drawable.topic_select_frame_checked_shape);
        topicSelectFrameTop.setBackgroundResource(R.drawable.topic_select_frame_top_checked_shape);
        topicSelectCheckBox.setChecked(true);
    }

    private void setSelectTopicUnchecked() {
        // Uncheck select frame
        topicSelectFrame.setBackgroundResource(R.drawable.topic_select_frame_shape);
        topicSelectFrameTop.setBackgroundResource(R.drawable.topic_select_frame_top_shape);
        topicSelectCheckBox.setChecked(false);
    }

    /**
     * Sets the flag, styles the own-topic frame as checked and the list frame as unchecked, shows
     * the cursor and keyboard, and locks the filter rows.
     */
    private void enterInputMode() {
        topicSelectMode = false;
        setOwnTopicChecked();
        setSelectTopicUnchecked();

        topicInput.setCursorVisible(true);
        showInputKeyboard();
        setFilterViewsClickable(false);
    }

    /**
     * Mirror of enterInputMode: checks the list frame, unchecks the own-topic frame, hides the
     * keyboard and cursor, and unlocks the filter rows.
     */
    private void enterSelectMode() {
        topicSelectMode = true;
        setSelectTopicChecked();
        setOwnTopicUnchecked();
        hideKeyboard();
        setFilterViewsClickable(true);
    }

    private void hideKeyboard() {
        // Hides the soft keyboard for whichever view has focus, then clears the field's focus so
        // the cursor can be hidden.
        MethodExtKt.hideSoftInput(this, getCurrentFocus(), true);
        topicInput.clearFocus();
        topicInput.setCursorVisible(false);
    }

    private void showInputKeyboard() {
        // The field is made focusable before requestFocus because Android refuses focus to a view
        // that is not focusable, and showSoftInput needs the focused field.
        topicInput.setFocusable(true);
        topicInput.setClickable(true);
        topicInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) topicInput.getContext()
                .getSystemService(INPUT_METHOD_SERVICE);
        // showSoftInput shows the keyboard for the field and leaves it open if already shown.
        imm.showSoftInput(topicInput, 0);
    }

    @Override
    protected void initData() {
        // Falls back to 0 when the caller passed no topic id.
        mDefaultTopicId = getIntent().getLongExtra("intent_extra_param_topic_id", 0L);
        mClassType = getIntent().getStringExtra("intent_extra_param_class_type");
        // Select this type and corresponding topic
        String strTopicInput = getIntent().getStringExtra("intent_extra_param_topic");
        LogCat.e(TAG + "_initData", "strTopicInput = " + strTopicInput);
        // A non-empty previous topic opens input mode with that text; otherwise select mode opens.
        // The explicit flag assignments repeat what the enter*Mode methods already set.
        if (!StringUtil.isEmpty(strTopicInput)) {
            enterInputMode();
            topicSelectMode = false;
            topicInput.setText(strTopicInput);
            // Places the cursor after the last character; for example, "Travel" gives position 6.
            topicInput.setSelection(strTopicInput.length());
        } else {
            enterSelectMode();
            topicSelectMode = true;
        }
        // Topics are requested only when a class type was supplied.
        if (!StringUtil.isEmpty(mClassType)) {
            requestGetPlTopics(mClassType);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When isCategoryBbpl is set, any result coming back to this page immediately returns the
        // current topic and closes it.
        if (isCategoryBbpl) {
            returnSelectedTopic();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void returnSelectedTopic() {
        // Return back to apply.
        Intent data = new Intent();
        // mTopicId holds the id as text and is parsed here into the long extra the caller reads.
        long topicId = Long.parseLong(mTopicId);
        String topicName = mTopicName;
        data.putExtra(
                "intent_extra_param_choose_topic_id", topicId);
        data.putExtra(
                "intent_extra_param_choose_topic_str", topicName);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    protected void hideInputTopicFrameIfNeeded() {
        // The own-topic frame stays visible only when the loaded response body says topics are
        // customizable.
        int visibility = (bean.getBody().isCustomizable()) ? View.VISIBLE : View.GONE;
        inputFrame.setVisibility(visibility);
    }

    @Override
    protected void postDataLoaded() {
        // Re-applies the current mode once the data has loaded, then hides the own-topic frame
        // when typed topics are not allowed.
        if (topicSelectMode) {// Show frames of select mode
            enterSelectMode();
        } else {// Show frames of input mode
            enterInputMode();
        }
        hideInputTopicFrameIfNeeded();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.deprecated_activity_booking_details_pl_edit);
        mainPage = findViewById(R.id.main_page);
        // Both init methods assume the layout has already been inflated by the setContentView call
        // above.
        initTopicSelectViews();
        initTopicInputViews();
        // Start with this page hidden.
        mainPage.setVisibility(View.GONE);
    }

    private void setInvalidInputVisible(boolean isVisible) {
        LinearLayout llInvalid = (LinearLayout) findViewById(R.id.ll_invalid_input);
        if (isVisible) {
            llInvalid.setVisibility(View.VISIBLE);
        } else {
            llInvalid.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSubmitClicked() {
        // Select mode returns the list topic; input mode returns the typed text.
        if (topicSelectMode) {
            returnSelectedTopic();
        } else {
            // Return back to apply.
            Intent data = new Intent();
            // Leading and trailing spaces are trimmed first, so text of only spaces becomes "".
            String topicInputStr = topicInput.getText().toString().trim();
            if (!StringUtil.isEmpty(topicInputStr)) {
                // A typed topic is sent with id 0 and a customize flag of 1 alongside its text.
                data.putExtra(
                        "intent_extra_param_choose_topic_id", 0L);
                data.putExtra("intent_extra_param_customize_topic", 1);
                data.putExtra(
                        "intent_extra_param_choose_topic_str", topicInputStr);
                setResult(Activity.RESULT_OK, data);
                finish();
            } else {
                // With nothing typed, the page stays open, shows a toast, forces input mode back
                // on and reopens the keyboard.
                showShortToast(
                        UserSessionDataBlurbResource.getStringByKey("book-pl-no-topic-msg"));
                setOwnTopicChecked();
                setSelectTopicUnchecked();
                topicSelectMode = false;
                showInputKeyboard();
            }
        }
    }
}
