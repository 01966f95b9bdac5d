/*
 * Lets the user replace a session's topic, either by picking one of the topics loaded by the base
 * class or by typing their own, and returns the choice to the caller through setResult. The
 * isPresetTopicSelected flag tracks which mode is active. activatePresetMode and activateInputMode
 * set that flag together with the checkbox styling, the keyboard state and whether the inherited
 * course selectors can be clicked. setContentView binds the views, initData reads the intent and
 * picks a starting mode, and postDataLoaded applies that mode again once topics arrive. Typed text
 * reaches hasInvalidCharacters through ImeCaptureHandler, which shows or hides an English-only
 * warning.
 */
package com.ef.efec.myec.ui.activity;

import android.content.Context;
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
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.ui.base.MyBaseBookingPLEditActivity;
import com.ef.efec.myec.utils.LogCat;
import com.ef.efec.myec.utils.StringUtil;
import com.ef.efec.myec.widget.MyEditText;

import java.lang.ref.WeakReference;

/**
 * 预约自由对话界面修改话题的activity
 */
public class BookingDetailsPLEditActivity extends MyBaseBookingPLEditActivity {

    private static final String TAG = BookingDetailsPLEditActivity.class.getSimpleName();

    private CheckBox presetTopicCheckBox;
    private CheckBox ownTopicCheckBox;
    private LinearLayout presetTopicFrameTop;
    private LinearLayout presetTopicFrame;
    private LinearLayout ownTopicFrameTop;
    private LinearLayout ownTopicFrame;
    private LinearLayout inputTopicFrame;
    private MyEditText topicInputEditText;
    /**
     * True while preset mode is active; onSubmitClicked uses it to choose between returning the
     * selected preset topic and returning the typed text.
     */
    private boolean isPresetTopicSelected = false;
    /**
     * Receives the MSG_IME_INPUT_TEXT_CAPTURED messages registered on topicInputEditText in
     * initOwnTopicViews.
     */
    private final Handler imeHandler = new ImeCaptureHandler(this);
    private static final int MSG_IME_INPUT_TEXT_CAPTURED = 3002;


    /**
     * Static and holding only a WeakReference, so queued messages do not keep a finished activity
     * alive; messages that arrive after the activity has been collected are dropped by the null
     * check.
     */
    static class ImeCaptureHandler extends Handler {
        WeakReference<BookingDetailsPLEditActivity> activityRef;
        ImeCaptureHandler(BookingDetailsPLEditActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BookingDetailsPLEditActivity bookingDetailsPLEdit = activityRef.get();
            if (bookingDetailsPLEdit == null) return;
            switch (msg.what) {
                case MSG_IME_INPUT_TEXT_CAPTURED:
                    // 检查捕获到的输入文本是否含有非法字符
                    LogCat.e("Handler_dispatchMessage", "msg.what = " + msg.what + " msg.obj = " + msg.obj);
                    // msg.obj is cast to CharSequence, so any other payload type would throw here.
                    boolean charCheckResult = bookingDetailsPLEdit.hasInvalidCharacters((CharSequence) msg.obj);
                    LogCat.e("Handler_dispatchMessage", "Check result = " + charCheckResult);
                    // The warning row is shown when a disallowed character was found and hidden
                    // again once the captured text passes.
                    bookingDetailsPLEdit.setInvalidInputVisible(charCheckResult);

                    break;
            }
        }
    }


    /**
     * Hides the keyboard for whichever view holds focus, then drops focus and the cursor from the
     * topic field so it looks inactive in preset mode.
     */
    private void hideKeyboardAndClearFocus() {
        MethodExtKt.hideSoftInput(this, getCurrentFocus(), true);
        topicInputEditText.clearFocus();
        topicInputEditText.setCursorVisible(false);
    }

    /**
     * Scans left to right and stops at the first character missing from the allowed set, e.g. "Hi,
     * 5pm!" gives false, while "café" gives true at 'é'; empty input gives false.
     */
    private boolean hasInvalidCharacters(CharSequence input) {
        // Allowed set: space, ASCII letters and digits, CR, LF and the listed ASCII punctuation;
        // membership is checked with a linear indexOf for each input character.
        final String ENGLISH_LEGAL_CHARACTERS = " .@~-,:*?!#/\\=+?^;%$()[]{}\r\n|`><&\"'&apos;_0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        boolean englishCharacter = false;
        for (int i = 0; i < input.length(); i++) {
            if (ENGLISH_LEGAL_CHARACTERS.indexOf(input.charAt(i)) == -1) {
                englishCharacter = true;
                break;
            }
        }
        return englishCharacter;
    }

    /**
     * 初始化话题框架上部分UI
     */
    private void initTopicSelectViews() {
        TextView selectTopicTip = findViewById(R.id.select_topic_tit);
        selectTopicTip.setText(UserSessionDataBlurbResource.getStringByKey("book-pl-select-topic"));

        presetTopicFrameTop = findViewById(R.id.topic_select_frame_top);
        presetTopicFrame = findViewById(R.id.topic_select_frame);
        presetTopicCheckBox = findViewById(R.id.topic_select_cb);
        // Both checkboxes are made non-clickable, so their state changes only through the frame
        // click handlers and the show*Checked/Unchecked helpers.
        presetTopicCheckBox.setClickable(false);
        presetTopicCheckBox.setChecked(false);

        // Tapping the preset frame switches to preset mode.
        findViewById(R.id.select_frame).setOnClickListener(this::onSelectFrameClicked);

        TextView enterTopicTip = findViewById(R.id.enter_topic_tit);
        enterTopicTip.setText(UserSessionDataBlurbResource.getStringByKey("book-pl-enter-topic"));

        TextView enterTopicTip1 = findViewById(R.id.enter_topic_tip);
        enterTopicTip1.setText(UserSessionDataBlurbResource.getStringByKey("book-pl-enter-topic-tip"));
        ownTopicCheckBox = findViewById(R.id.topic_own_cb);
        ownTopicCheckBox.setChecked(false);
        ownTopicCheckBox.setClickable(false);

        ownTopicFrameTop = findViewById(R.id.topic_own_frame_top);
        ownTopicFrame = findViewById(R.id.topic_own_frame);

        inputTopicFrame = findViewById(R.id.input_frame);
        // Tapping the own-topic frame switches to input mode and raises the keyboard.
        inputTopicFrame.setOnClickListener(this::onInputFrameClicked);
    }

    /**
     * 初始化用户自定义话题UI
     */
    private void initOwnTopicViews() {
        ownTopicFrameTop = findViewById(R.id.topic_own_frame_top);
        ownTopicFrame = findViewById(R.id.topic_own_frame);

        topicInputEditText = findViewById(R.id.topic_input_et);
        topicInputEditText.setHint(UserSessionDataBlurbResource.getStringByKey("book-pl-enter-topic-hint"));


        // The cursor stays hidden until input mode starts or the field itself is tapped.
        topicInputEditText.setCursorVisible(false);

        // Text captured by the field is routed to imeHandler with this message code, where it is
        // checked for disallowed characters.
        topicInputEditText.setCaptureTextHandler(imeHandler, MSG_IME_INPUT_TEXT_CAPTURED);
        topicInputEditText.addTextChangedListener(new TextWatcher() {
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
                // 使用日志输出信息
                String strInput = s.toString();
                LogCat.e(TAG + "_afterTextChanged", "Input LEN = " + strInput.length());
                // Show the current input length out of 100
                TextView tvTopicInputRation = findViewById(R.id.tv_topic_input_ratio);
                // The counter shows the current length over 100, e.g. typing "hello" displays
                // "5/100"; this watcher only displays the count and does not cap it.
                tvTopicInputRation.setText(String.valueOf(strInput.length()).concat("/100"));
            }
        });

        topicInputEditText.setOnClickListener(this::onTopicInputClicked);

        // Warning text shown when the input contains invalid characters
        TextView tvInvalidInputWarning = findViewById(R.id.tv_invalid_input);
        tvInvalidInputWarning.setText(UserSessionDataBlurbResource.getStringByKey("main-please-in-english"));
    }

    /**
     * 点击部分选课部分框
     */
    private void onSelectFrameClicked(View view) {
        activatePresetMode();
    }

    /**
     * 点击输入框
     */
    private void onInputFrameClicked(View view) {
        activateInputMode();
    }

    /**
     * 激活输入话题的部分
     */
    private void onTopicInputClicked(View view) {
        // Tapping the field directly enters input mode in the same way as activateInputMode,
        // except that there is no explicit showSoftInput call.
        showOwnTopicChecked();
        showPresetTopicUnchecked();

        isPresetTopicSelected = false;

        topicInputEditText.setFocusable(true);
        topicInputEditText.requestFocus();
        topicInputEditText.setCursorVisible(true);

        // The course type, level and topic selectors are inherited fields; they stay non-clickable
        // while the user types their own topic.
        setCourseFieldsClickable(false);
    }

    /**
     * Enables or disables the three inherited selectors together; preset mode turns them on and
     * input mode turns them off.
     */
    private void setCourseFieldsClickable(boolean clickable) {
        mLlSelectCourseType.setClickable(clickable);
        mLlSelectLevel.setClickable(clickable);
        mLlSelectTopic.setClickable(clickable);
    }

    /**
     * Each show* helper updates the frame background, its top strip and the checkbox together;
     * callers pair a checked call for one mode with an unchecked call for the other.
     */
    private void showOwnTopicChecked() {
        ownTopicFrame.setBackgroundResource(R.drawable.topic_select_frame_checked_shape);
        ownTopicFrameTop.setBackgroundResource(R.drawable.topic_select_frame_top_checked_shape);
        ownTopicCheckBox.setChecked(true);
    }

    private void showOwnTopicUnchecked() {
        ownTopicFrame.setBackgroundResource(R.drawable.topic_select_frame_shape);
        ownTopicFrameTop.setBackgroundResource(R.drawable.topic_select_frame_top_shape);
        ownTopicCheckBox.setChecked(false);
    }

    private void showPresetTopicChecked() {
        presetTopicFrame.setBackgroundResource(R.drawable.topic_select_frame_checked_shape);
        presetTopicFrameTop.setBackgroundResource(R.drawable.topic_select_frame_top_checked_shape);
        presetTopicCheckBox.setChecked(true);
    }

    private void showPresetTopicUnchecked() {
        presetTopicFrame.setBackgroundResource(R.drawable.topic_select_frame_shape);
        presetTopicFrameTop.setBackgroundResource(R.drawable.topic_select_frame_top_shape);
        presetTopicCheckBox.setChecked(false);
    }

    private void activateInputMode() {

        // Order: the flag is set first, then the styling, then focus and keyboard, and finally the
        // course selectors are locked.
        isPresetTopicSelected = false;

        showOwnTopicChecked();
        showPresetTopicUnchecked();

        // focus input edit text and bring up the keyboard to
        // let the user input their own topic
        topicInputEditText.setCursorVisible(true);

        showKeyboardForInput();
        setCourseFieldsClickable(false);
    }

    private void activatePresetMode() {
        isPresetTopicSelected = true;

        showPresetTopicChecked();
        showOwnTopicUnchecked();
        // The keyboard is hidden and the field loses focus so typing stops while a preset is
        // chosen; the typed text itself is kept.
        hideKeyboardAndClearFocus();
        setCourseFieldsClickable(true);
    }

    private void showKeyboardForInput() {
        topicInputEditText.setFocusable(true);
        topicInputEditText.setClickable(true);
        topicInputEditText.requestFocus();
        // The InputMethodManager comes from the field's context; a flags value of 0 requests a
        // plain show.
        InputMethodManager imm = (InputMethodManager) topicInputEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // showSoftInput only shows the keyboard, so calling it while the keyboard is already
        // showing keeps it up.
        imm.showSoftInput(topicInputEditText, 0);
    }

    /**
     * Shows or hides the invalid input warning
     */
    private void setInvalidInputVisible(boolean visible) {
        // GONE is used rather than INVISIBLE, so the warning row takes no space while hidden.
        LinearLayout llInvalidInput = findViewById(R.id.ll_invalid_input);
        if (visible) {
            llInvalidInput.setVisibility(View.VISIBLE);
        } else {
            llInvalidInput.setVisibility(View.GONE);
        }
    }

    /**
     * 返回修改后的话题.
     */
    private void returnChosenTopic() {
        // The result carries the inherited mTopicId and mTopicName; mTopicId must be a decimal
        // string, e.g. "42" gives 42L, otherwise Long.parseLong throws NumberFormatException.
        Intent intent = new Intent();
        long strTopicId = Long.parseLong(mTopicId);
        intent.putExtra("intent_extra_param_choose_topic_id", strTopicId);
        intent.putExtra("intent_extra_param_choose_topic_str", mTopicName);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the inherited isCategoryBbpl is set, any returning child activity ends this screen
        // with the current preset topic, whatever its resultCode.
        if (isCategoryBbpl ) {
            returnChosenTopic();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        // Both init methods must run before initData or postDataLoaded, because those touch
        // topicInputEditText and the frames.
        setContentView(R.layout.activity_booking_details_pl_edit);

        mainPage = findViewById(R.id.main_page);
        initTopicSelectViews();
        initOwnTopicViews();

        // The main page starts out hidden here.
        mainPage.setVisibility(View.GONE);
    }


    @Override
    protected void initData() {

        // The topic id defaults to 0 when the caller passes none.
        mDefaultTopicId = getIntent().getLongExtra("intent_extra_param_topic_id", 0);
        mClassType = getIntent().getStringExtra("intent_extra_param_class_type");

        String strTopicInput = getIntent().getStringExtra("intent_extra_param_topic");
        LogCat.e(TAG + "_initData", "strTopicInput = " + strTopicInput);
        // A non-empty incoming topic string opens input mode prefilled with that text, with the
        // cursor placed after its last character; an empty or missing string opens preset mode.
        if (!StringUtil.isEmpty(strTopicInput)) {
            activateInputMode();
            isPresetTopicSelected = false;
            topicInputEditText.setText(strTopicInput);
            // 光标也需要跟随定位
            topicInputEditText.setSelection(strTopicInput.length());
        } else {
            activatePresetMode();
            isPresetTopicSelected = true;
        }

        // request for topics
        if (!StringUtil.isEmpty(mClassType)) {
            // Topics are requested only when a class type was passed in the intent.
            requestGetPlTopics(mClassType);
        }
    }

    @Override
    protected void postDataLoaded() {
        // 按当前选择恢复对应的模式
        if (isPresetTopicSelected) {
            // Applies the current mode again, whether chosen in initData or by the user since,
            // restoring the styling, focus and selector clickability after loading.
            activatePresetMode();
        } else {
            activateInputMode();
        }

        hideInputTopicFrameIfNeeded();
    }

    /**
     * Shows the own topic input frame only if the topic is customizable
     */
    protected void hideInputTopicFrameIfNeeded() {
        // bean is inherited loaded data; the own-topic frame is shown only when its body reports
        // isCustomizable.
        inputTopicFrame.setVisibility(bean.getBody().isCustomizable() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onSubmitClicked() {

        // Preset mode returns the chosen topic. Input mode returns the typed text with id 0 and
        // customize flag 1, or, if that text is blank, shows a toast and forces input mode with
        // the keyboard up.
        if (isPresetTopicSelected) {
            // return preset topic for submit.
            returnChosenTopic();
        } else {
            // return input edit text for submit.
            Intent intent = new Intent();
            // The text is trimmed, so whitespace-only input counts as empty, e.g. "  " is
            // rejected.
            String ownTopic = topicInputEditText.getText().toString().trim();
            if (!StringUtil.isEmpty(ownTopic)) {
                intent.putExtra("intent_extra_param_choose_topic_id", 0L);
                intent.putExtra("intent_extra_param_customize_topic", 1);
                intent.putExtra("intent_extra_param_choose_topic_str", ownTopic);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                showShortToast(UserSessionDataBlurbResource.getStringByKey("book-pl-no-topic-msg"));
                showOwnTopicChecked();
                showPresetTopicUnchecked();
                isPresetTopicSelected = false;
                showKeyboardForInput();
            }
        }
    }
}
