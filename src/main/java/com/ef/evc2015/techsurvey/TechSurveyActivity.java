/*
 * Runs a short technical survey: it loads the survey from a web service, asks a yes/no cover
 * question, and then either saves the answer at once or shows a list of question groups with
 * options to tick and one free-text comment. onCreate finds the views, binds the listeners, stores
 * the class id and calls loadSurvey; when the survey arrives, refresh fills the cover from the
 * first group and hands the remaining groups to surveyAdapter. The adapter and the click listeners
 * share optionsById, which holds one Options object per id, along with checkedCount and
 * inputValue. The state field switches the close and submit buttons between survey mode and
 * comment-editing mode. On submit, collectDetails turns the shared answers into request details;
 * after a successful save the end screen animates in, and OK returns the class id as the result.
 */
package com.ef.evc2015.techsurvey;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ef.core.basecomponent.utils.MethodExtKt;
import com.ef.evc.classroom.base.BaseActivity;
import com.ef.evc2015.BaseWebService;
import com.ef.evc2015.R;
import com.ef.evc2015.notification.TopBarNotification;
import com.ef.evc2015.retrofit.model.response.TechSurvey;
import com.ef.evc2015.utils.DeviceSupport;
import com.ef.evc2015.utils.Logger;
import com.ef.evc2015.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TechSurveyActivity extends BaseActivity {
    public static String TAG = TechSurveyActivity.class.getSimpleName();
    /**
     * Key of the intent extra that carries the class id; onCreate reads it and the OK button
     * returns it in the result intent.
     */
    public final static String INTENT_EXTRA_classId = "classId";
    /**
     * Question type that marks the free-text comment question; it is compared with the type of the
     * first question in each group.
     */
    private static String TYPE_USER_INPUT = "UserInput";
    /**
     * Screen states kept in the state field: START at launch, EDITING while the comment panel is
     * open, INPUT_DONE after a comment is committed, END after the cover question's yes answer is
     * saved.
     */
    private static int STATE_START = 0;
    private static int STATE_INPUT_DONE = 1;
    private static int STATE_EDITING = 2;
    private static int STATE_END = 3;
    ImageView closeButton;
    ImageView submitButton;
    TextView okButton;
    View noButton;
    View yesButton;
    View refreshButton;
    View balloon;
    View cloudLayout;
    TextView noText;
    TextView yesText;
    TextView beginQuestion;
    TextView titleText;
    TextView feedbackText;
    EditText inputText;
    ListView questionList;
    View refreshLayout;
    View surveyLayout;
    View surveyBegin;
    View surveyQuestion;
    View surveyComment;
    View endLayout;
    View navigator;
    View progressLayout;
    /**
     * Number of ordinary options now ticked: each toggle adds or takes one. Together with
     * inputValue, it decides whether anything has been answered.
     */
    int checkedCount = 0;
    /**
     * Last committed comment, cut to maxInputLength; empty text means the comment option counts as
     * unticked.
     */
    String inputValue = "";
    /**
     * Text of the comment question, captured in createOptionView and shown as the hint of the
     * input box.
     */
    String inputHint;
    int commentOptionId = 0;
    /**
     * Row heights in pixels, set by computeLayoutSizes when No is tapped; both stay zero until
     * then.
     */
    int optionHeight = 0;
    int questionHeight = 0;
    int state = STATE_START;
    /**
     * Longer comments are cut to their first 140 characters in commitInput.
     */
    int maxInputLength = 140;
    TechSurvey survey;
    TopBarNotification notification;
    /**
     * Request body shared by every save: onCreate sets the class id, refresh sets the survey id
     * and title, and saveSurvey replaces the details on each call.
     */
    private TechSurveySaveModel saveModel = new TechSurveySaveModel();
    private TechnicalSurveyService service;
    /**
     * One Options object per option id, cached the first time a row creates it, so ticks survive
     * list rows being rebuilt; collectDetails walks it to build the answer.
     */
    private Map<Integer, TechSurvey.Options> optionsById = new HashMap<>();
    /**
     * While editing, the box is reset to the last committed text before committing, so closing
     * throws away the unsaved edits; in any other state it closes the screen.
     */
    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (state == STATE_EDITING) {
                inputText.setText(inputValue);
                commitInput();
            } else {
                finishSurvey();
            }
        }
    };
    /**
     * OK button on the end screen: returns RESULT_OK with the class id taken from the save model.
     */
    private View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra(INTENT_EXTRA_classId, saveModel.surveyResult.classId);
            setResult(RESULT_OK, intent);
            finishSurvey();
        }
    };
    /**
     * Submit has two roles: in EDITING it only commits the comment; otherwise it saves all
     * answers, but only if checkAnswered finds at least one.
     */
    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (state == STATE_EDITING) {
                commitInput();
            } else {
                // Passing true makes checkAnswered show the answer-required notification and
                // return false when nothing is ticked and no comment is entered.
                if (checkAnswered(true)) {
                    progressLayout.setVisibility(View.VISIBLE);
                    saveSurvey(collectDetails(), new BaseWebService.SingleAction<Integer>() {
                        @Override
                        public void invoke(Integer response) {
                            if (response == BaseWebService.SUCCESS_CODE) {
                                // post runs the screen change on the main thread. The balloon is
                                // pushed 300 px down, the cloud 100 px up and OK made transparent,
                                // so showBeginAnimation can slide them back to zero and fade OK
                                // in.
                                yesButton.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        surveyQuestion.setVisibility(View.GONE);
                                        progressLayout.setVisibility(View.GONE);
                                        balloon.setTranslationY(300.f);
                                        cloudLayout.setTranslationY(-100f);
                                        okButton.setAlpha(0.0f);
                                        endLayout.setVisibility(View.VISIBLE);
                                        navigator.setVisibility(View.GONE);
                                        showBeginAnimation();
                                    }
                                });
                            } else if (response == BaseWebService.INVALID_TOKEN) {
                                // An invalid token logs the user out and opens the login screen
                                // instead of showing an error.
                                Utils.logoutAndGoLogin(TechSurveyActivity.this, true);
                            } else {
                                // On any other failure the progress overlay is hidden and a
                                // network error is shown; the questions stay on screen so the user
                                // can submit again.
                                Logger.d(TAG, response.toString());
                                progressLayout.setVisibility(View.GONE);
                                notification.showNotification(TopBarNotification.CODE_NETWORK_ERROR);
                            }
                        }
                    });
                }
            }
        }
    };
    /**
     * Yes on the cover question saves a single detail with no further questions: the yes option id
     * stored by refresh, type 3, value "0", order 1.
     */
    private View.OnClickListener yesClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            yesButton.setBackgroundResource(R.drawable.yellow_yes);
            yesText.setTextColor(getResources().getColor(R.color.tech_survey_begin_text_active_color));
            progressLayout.setVisibility(View.VISIBLE);
            TechSurveySaveModel.Detail[] details = new TechSurveySaveModel.Detail[1];
            TechSurveySaveModel.Detail d = new TechSurveySaveModel.Detail();
            d.type = 3;
            d.value = "0";
            d.key = (Integer) yesText.getTag(R.id.yes_text);
            d.order = 1;
            details[0] = d;
            saveSurvey(details, new BaseWebService.SingleAction<Integer>() {
                @Override
                public void invoke(Integer response) {
                    if (response == BaseWebService.SUCCESS_CODE) {
                        // Runs after 200 ms. The balloon starts 150 px down here, against 300 px
                        // on the submit path, before the same slide-in animation.
                        yesButton.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                state = STATE_END;
                                progressLayout.setVisibility(View.GONE);
                                surveyBegin.setVisibility(View.GONE);
                                balloon.setTranslationY(150.f);
                                cloudLayout.setTranslationY(-100f);
                                okButton.setAlpha(0.0f);
                                endLayout.setVisibility(View.VISIBLE);
                                navigator.setVisibility(View.GONE);
                                showBeginAnimation();
                            }
                        }, 200);
                    } else if (response == BaseWebService.INVALID_TOKEN) {
                        Utils.logoutAndGoLogin(TechSurveyActivity.this, true);
                    } else {
                        Logger.d(TAG, response.toString());
                        progressLayout.setVisibility(View.GONE);
                        notification.showNotification(TopBarNotification.CODE_NETWORK_ERROR);
                    }
                }
            });
        }
    };
    /**
     * No opens the question list. Sizes are computed before the list becomes visible, so rows
     * built when it appears use the new heights rather than zero; the 200 ms delay lets the
     * highlighted No button show first.
     */
    private View.OnClickListener noClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            noButton.setBackgroundResource(R.drawable.yellow_no);
            noText.setTextColor(getResources().getColor(R.color.tech_survey_begin_text_active_color));
            computeLayoutSizes();
            noButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    surveyBegin.setVisibility(View.GONE);
                    submitButton.setVisibility(View.VISIBLE);
                    surveyQuestion.setVisibility(View.VISIBLE);
                }
            }, 200);
        }
    };
    /**
     * Reads the three tags that createOptionView set on the row: tick state, question type and
     * option id. The flipped tick is used only for ordinary options.
     */
    private View.OnClickListener optionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean checked = (boolean) v.getTag(R.id.option_check);
            String type = v.getTag(R.id.survey_question).toString();
            int id = (int) v.getTag(R.id.option_text);
            checked = !checked;
            // The comment option does not toggle. It opens the editing panel with the committed
            // text and the cursor at its end, and stores the tapped row in the input box's tag so
            // commitInput can update that row later.
            if (type.equals(TechSurveyActivity.TYPE_USER_INPUT)) {
                surveyComment.setVisibility(View.VISIBLE);
                surveyQuestion.setVisibility(View.GONE);
                state = STATE_EDITING;
                inputText.setText(inputValue);
                inputText.setHint(inputHint);
                inputText.setSelection(inputValue.length());
                inputText.requestFocus();
                inputText.setTag(R.id.option_text, v);
                closeButton.setImageResource(R.drawable.close);
                submitButton.setImageResource(R.drawable.tick);
                submitButton.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(inputText, InputMethodManager.SHOW_IMPLICIT);
            } else {
                // Ordinary option: the count moves with the tick. For example, ticking two options
                // and then unticking one leaves checkedCount at 1, which keeps submit available.
                if (checked) {
                    checkedCount++;
                } else {
                    checkedCount--;
                }
                Logger.d(TAG, "checkedOptions: " + checkedCount);
                updateSubmitVisibility();
                updateOptionView(v, checked, type);
                v.setTag(R.id.option_check, checked);
                // Writes the tick back to the shared Options object, so a rebuilt row shows it and
                // collectDetails sends it.
                optionsById.get(id).checked = checked;
            }
        }
    };
    private View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadSurvey();
        }
    };
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The keyboard's Done action commits the comment; returning false still lets the
            // default editor handling run.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                commitInput();
            }
            return false;
        }
    };
    /**
     * Shows every group except the first, which is the cover question. Row p maps to groups[p +
     * 1]; for example, 5 groups give 4 rows, and row 0 shows groups[1].
     */
    private BaseAdapter surveyAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return survey.survey.groups.length - 1;
        }

        @Override
        public Object getItem(int position) {
            return survey.survey.groups[position + 1];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < getCount() && position >= 0) {
                TechSurvey.Groups group = survey.survey.groups[position + 1];
                // A new row is inflated on every call rather than reusing convertView, so options
                // are always added to an empty option layout.
                convertView = getLayoutInflater().inflate(R.layout.view_survey_question, parent, false);
                convertView.setTag(group);
                TextView questionText = (TextView) convertView.findViewById(R.id.question_title);
                questionText.setText(group.text);
                // The title gets questionHeight; if the inflated title has no layout params, new
                // ones are created with optionHeight instead.
                ViewGroup.LayoutParams lp = questionText.getLayoutParams();
                if (lp == null) {
                    lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, optionHeight);
                } else {
                    lp.height = questionHeight;
                }
                questionText.setLayoutParams(lp);
                LinearLayout questionsLayout = (LinearLayout) convertView.findViewById(R.id.question_option);
                // Only the first question of each group is used. An ordinary question gets one row
                // per option.
                if (!group.questions[0].type.equals(TechSurveyActivity.TYPE_USER_INPUT)) {

                    for (int i = 0; i < group.questions[0].options.length; i++) {
                        View view = createOptionView(i, group.questions[0].type, group.questions[0].options[i]);
                        questionsLayout.addView(view, i);
                    }
                } else {
                    // For a comment question, the question itself becomes the single option, using
                    // the question's id and text; the cached object is used if it exists, so its
                    // tick is kept.
                    TechSurvey.Options option;
                    if (optionsById.containsKey(group.questions[0].id)) {
                        option = optionsById.get(group.questions[0].id);
                    } else {
                        option = new TechSurvey.Options();
                        option.id = group.questions[0].id;
                        option.text = group.questions[0].text;
                    }
                    View v = createOptionView(0, group.questions[0].type, option);
                    questionsLayout.addView(v, 0);
                }
            }
            return convertView;
        }

        // Swaps the given option for the cached one with the same id, so a rebuilt row shows the
        // earlier tick; an option seen for the first time is registered as the cached one.
        private View createOptionView(int i, String type, TechSurvey.Options option) {
            if (optionsById.containsKey(option.id)) {
                option = optionsById.get(option.id);
            } else {
                optionsById.put(option.id, option);
            }

            // Inflated with no parent, so layout params are usually absent and are created here
            // with optionHeight.
            View view = getLayoutInflater().inflate(R.layout.view_survey_option, null, false);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, optionHeight);
            } else {
                layoutParams.height = optionHeight;
            }
            view.setLayoutParams(layoutParams);
            // These three tags are what optionClickListener reads back on a tap.
            view.setTag(R.id.survey_question, type);
            view.setTag(R.id.option_check, option.checked);
            view.setTag(R.id.option_text, option.id);
            TextView optionText = ((TextView) view.findViewById(R.id.option_text));
            optionText.setText(option.text);

            // Comment row: the pen icon is shown and the hint and option id are recorded. The row
            // shows the hint in grey while no comment is committed, otherwise the comment in
            // black.
            if (type.equals(TYPE_USER_INPUT)) {
                view.findViewById(R.id.option_pen).setVisibility(View.VISIBLE);
                inputHint = option.text;
                commentOptionId = option.id;
                if (TextUtils.isEmpty(inputValue)) {
                    optionText.setText(inputHint);
                    optionText.setTextColor(0xFF929292);
                } else {
                    optionText.setText(inputValue);
                    optionText.setTextColor(0xFF000000);
                }
            }
            updateOptionView(view, option.checked, type);
            view.setOnClickListener(optionClickListener);
            return view;
        }
    };

    /**
     * Shows the progress overlay and sends the request. On success it stores the survey and posts
     * refresh to the main thread. On failure it logs out for an invalid token; otherwise it shows
     * the refresh layout, whose button calls this method again.
     */
    private void loadSurvey() {
        progressLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        service.getTechSurvey(new BaseWebService.SingleAction<TechSurvey>() {
            @Override
            public void invoke(TechSurvey response) {
                survey = response;
                navigator.post(new Runnable() {
                    @Override
                    public void run() {
                        progressLayout.setVisibility(View.GONE);
                        refresh();
                    }
                });

            }
        }, new BaseWebService.SingleAction<Integer>() {
            @Override
            public void invoke(Integer response) {
                if (response == BaseWebService.INVALID_TOKEN) {
                    Utils.logoutAndGoLogin(TechSurveyActivity.this, true);
                } else {
                    navigator.post(new Runnable() {
                        @Override
                        public void run() {
                            progressLayout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        }, getApplicationContext());
    }

    private void bindListeners() {
        closeButton.setOnClickListener(closeClickListener);
        submitButton.setOnClickListener(submitClickListener);
        okButton.setOnClickListener(okClickListener);
        yesButton.setOnClickListener(yesClickListener);
        noButton.setOnClickListener(noClickListener);
        refreshButton.setOnClickListener(refreshClickListener);
        inputText.setOnEditorActionListener(editorActionListener);
    }

    private void findViews() {
        closeButton = (ImageView) findViewById(R.id.close);
        submitButton = (ImageView) findViewById(R.id.submit);
        okButton = (TextView) findViewById(R.id.ok);
        noButton = findViewById(R.id.no_button);
        yesButton = findViewById(R.id.yes_button);
        refreshButton = findViewById(R.id.refresh);
        balloon = findViewById(R.id.balloon);
        cloudLayout = findViewById(R.id.cloud_layout);
        noText = (TextView) findViewById(R.id.no_text);
        yesText = (TextView) findViewById(R.id.yes_text);
        beginQuestion = (TextView) findViewById(R.id.begin_question);
        titleText = (TextView) findViewById(R.id.title);
        feedbackText = (TextView) findViewById(R.id.feedback);
        inputText = (EditText) findViewById(R.id.input_text);
        // Labels the keyboard's action key "Done", the action that editorActionListener handles.
        inputText.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);
        questionList = (ListView) findViewById(R.id.questions);
        questionList.setDividerHeight(0);
        refreshLayout = findViewById(R.id.refresh_layout);
        surveyLayout = findViewById(R.id.survey_layout);
        surveyBegin = findViewById(R.id.survey_begin);
        surveyQuestion = findViewById(R.id.survey_question);
        surveyComment = findViewById(R.id.survey_comment);
        endLayout = findViewById(R.id.survey_end);
        navigator = findViewById(R.id.navigator);
        progressLayout = findViewById(R.id.progressLayout);
        // If the font cannot be loaded the failure is only logged and the default typeface stays.
        try {
            Typeface tf = Typeface.createFromAsset(getAssets(), getString(R.string.base_lib_circular_book));
            feedbackText.setTypeface(tf);
        } catch (Exception e) {
            Logger.d(TAG, "Set font failure");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishSurvey();

    }

    /**
     * Hides the keyboard and reads the text, cutting it to maxInputLength; a 150-character entry
     * keeps its first 140 characters. It relies on the row that the option click stored in the
     * input box's tag.
     */
    private void commitInput() {
        MethodExtKt.hideSoftInput(this, inputText, false);
        inputValue = inputText.getText().toString();
        int length = inputValue.length();
        if (length > maxInputLength) {
            inputValue = inputValue.substring(0, maxInputLength);
        }
        state = STATE_INPUT_DONE;
        Logger.d(TAG, "input text:" + inputValue);
        closeButton.setImageResource(R.drawable.back);
        submitButton.setImageResource(R.drawable.submit);
        View optionView = (View) inputText.getTag(R.id.option_text);
        int optionId = (int) optionView.getTag(R.id.option_text);
        // The comment row counts as ticked exactly when the committed text is non-empty. The same
        // tick goes to the row's view, its tag and the shared Options object, so all three agree.
        boolean newCheck = !TextUtils.isEmpty(inputValue);
        TextView optionText = ((TextView) optionView.findViewById(R.id.option_text));
        optionText.setText(inputValue);
        updateSubmitVisibility();
        updateOptionView(optionView, newCheck, TYPE_USER_INPUT);
        optionView.setTag(R.id.option_check, newCheck);
        optionsById.get(optionId).checked = newCheck;
        // Hides the editing panel and shows the questions again.
        surveyComment.setVisibility(View.GONE);
        surveyQuestion.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the details in the shared save model, which keeps its class id, survey id and
     * title, and sends it; onResponse receives the result code.
     */
    private void saveSurvey(TechSurveySaveModel.Detail[] detail, BaseWebService.SingleAction<Integer> onResponse) {
        saveModel.detail = detail;
        service.saveTechSurvey(saveModel, onResponse);
    }

    /**
     * A ticked row gets a tinted background, and the check mark is shown only for ordinary
     * options. An unticked row turns white with its mark hidden.
     */
    private void updateOptionView(View optionView, boolean newCheck, String type) {
        if (newCheck) {
            optionView.findViewById(R.id.option_layout).setBackground(new ColorDrawable(0xFFFDF9F1));
            if (!type.equals(TYPE_USER_INPUT)) {
                optionView.findViewById(R.id.option_check).setVisibility(View.VISIBLE);
            }
        } else {
            optionView.findViewById(R.id.option_layout).setBackground(new ColorDrawable(Color.WHITE));
            optionView.findViewById(R.id.option_check).setVisibility(View.INVISIBLE);
        }
        optionView.invalidate();
    }

    /**
     * Makes submit visible once anything is answered, then calls checkAnswered without notify,
     * which only clears the notification when there is an answer.
     */
    private void updateSubmitVisibility() {
        if (checkedCount > 0 || !TextUtils.isEmpty(inputValue)) {
            submitButton.setVisibility(View.VISIBLE);
        }
        checkAnswered(false);
    }

    /**
     * Shows the refresh layout when no survey is loaded. Otherwise it fills the cover from
     * groups[0], where option 0 of the first question is No and option 1 is Yes, and stores their
     * ids as tags for the listeners.
     */
    private void refresh() {
        Logger.d(TAG, "refresh");
        if (survey == null) {
            refreshLayout.setVisibility(View.VISIBLE);
            surveyLayout.setVisibility(View.GONE);
        } else {
            Logger.d(TAG, "survey info: " + survey.toString());
            refreshLayout.setVisibility(View.GONE);
            surveyBegin.setVisibility(View.VISIBLE);
            TechSurvey.Groups coverGroup = survey.survey.groups[0];
            noText.setText(coverGroup.questions[0].options[0].text);
            noText.setTag(R.id.no_text, coverGroup.questions[0].options[0].id);
            yesText.setText(coverGroup.questions[0].options[1].text);
            yesText.setTag(R.id.yes_text, coverGroup.questions[0].options[1].id);
            beginQuestion.setText(coverGroup.questions[0].text);
            titleText.setText(survey.survey.text);
            saveModel.surveyResult.surveyId = survey.survey.surveyId;
            saveModel.surveyResult.surveyTitle = survey.survey.title;
            // Setting the adapter here builds the list rows from groups[1] onward, behind the
            // cover screen.
            questionList.setAdapter(surveyAdapter);
            questionList.invalidate();
        }
    }

    /**
     * Splits the usable screen height into 11 slots. Example: a height of 1920 minus a 72 status
     * bar, a 144 navigator and a 24 margin leaves 1680, and 1680 / 11 = 152. The question height
     * is 121, or 84 on a non-phone device; the option height becomes 152 * 86 / 80 = 163.
     */
    private void computeLayoutSizes() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        // The navigator's height is zero until it has been laid out; this runs from a tap, after
        // the screen is already laid out.
        int navigatorHeight = navigator.getHeight();
        int optionMarginTop = getResources().getDimensionPixelOffset(R.dimen.tech_survey_option_margin_top);
        optionHeight = (screenHeight - getStatusBarHeight() - navigatorHeight - optionMarginTop) / 11;
        questionHeight = (int) (optionHeight * 0.8f);
        if (!DeviceSupport.isPhoneDevice(this)) {
            questionHeight = (int) (questionHeight * 0.7f);
        }
        optionHeight = (int) (optionHeight * 86.0f / 80.0f);
        Logger.d(TAG, "OptionHeight:" + optionHeight);
        questionList.invalidate();
    }

    /**
     * Returns true if any ordinary option is ticked or a comment is committed, and clears the
     * notification. Otherwise it returns false, showing the answer-required notice only when
     * notify is true.
     */
    private boolean checkAnswered(boolean notify) {
        if (checkedCount <= 0 && TextUtils.isEmpty(inputValue)) {
            if (notify) {
                notification.showNotification(TopBarNotification.CODE_ANSWER_REQUIRED);
            }
            return false;
        } else {
            notification.dismissNotification();
        }
        return true;
    }

    private void finishSurvey() {
        finish();
    }

    /**
     * Slides the balloon and the cloud back to their resting place over 500 ms, and fades OK in
     * over 500 ms after a 300 ms delay.
     */
    private void showBeginAnimation() {
        balloon.animate().translationY(0.f).setDuration(500).start();
        cloudLayout.animate().translationY(0.f).setDuration(500).start();
        okButton.animate().alpha(1.f).setDuration(500).setStartDelay(300).start();

    }

    /**
     * Every ticked option becomes a type 3 detail with value "1", and order counts up in the map's
     * key order. For example, ticking options 7 and 9 gives orders 1 and 2.
     */
    private TechSurveySaveModel.Detail[] collectDetails() {
        int order = 1;
        List<TechSurveySaveModel.Detail> details = new ArrayList<>();
        TechSurveySaveModel.Detail[] tmp = new TechSurveySaveModel.Detail[0];
        for (int id : optionsById.keySet()) {
            TechSurvey.Options option = optionsById.get(id);
            if (option.checked) {
                TechSurveySaveModel.Detail d = new TechSurveySaveModel.Detail();
                d.key = id;
                d.value = "1";
                d.order = order;
                d.type = 3;
                details.add(d);
                order++;
            }
        }
        // A committed comment is added last as a type 1 detail with the comment option id. That
        // option is also in optionsById and ticked whenever text is committed, so it appears in
        // the loop above as well.
        if (!TextUtils.isEmpty(inputValue)) {
            TechSurveySaveModel.Detail d = new TechSurveySaveModel.Detail();
            d.key = commentOptionId;
            d.value = inputValue;
            d.order = order;
            d.type = 1;
            details.add(d);
        }
        return details.toArray(tmp);
    }

    /**
     * Looks up the platform's status bar height resource and returns 0 if it is not found.
     */
    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Views must be found before listeners are bound, and the class id and the service must be set
     * before loadSurvey sends the request and later saves use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_techsurvey);
        notification = new TopBarNotification(this, findViewById(R.id.notificationLayout));
        findViews();
        bindListeners();
        saveModel.surveyResult.classId = getIntent().getStringExtra(INTENT_EXTRA_classId);
        service = new TechnicalSurveyService();
        loadSurvey();
    }

}
