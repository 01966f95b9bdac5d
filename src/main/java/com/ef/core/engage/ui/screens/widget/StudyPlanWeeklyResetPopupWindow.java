/*
 * Builds the content of the weekly-reset prompt from the user's WeeklyResetInfo. It fills the
 * localised texts and sets up a horizontal, snap-scrolling number picker; when scrolling stops on
 * an item, that item sets selectedLesson. Pressing the got-it button puts the button into its
 * processing state and submits selectedLesson to the study-plan service. getButtonHelper returns
 * the same helper created in init, so callers act on that button. Everything is built during
 * construction, so context must be assigned before init runs.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.screens.adapter.HorizontalPickerAdapter;
import com.ef.core.engage.ui.screens.widget.helper.ButtonLayoutHelper;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.WeeklyResetInfo;

import timber.log.Timber;

public class StudyPlanWeeklyResetPopupWindow extends LinearLayout {

    private Context context;

    private ButtonLayoutHelper buttonHelper;

    /**
     * The lesson number to submit: -1 until init derives it from the default position, then
     * updated by the picker.
     */
    private int selectedLesson = -1;
    
    /**
     * Returns 0 for text that is not a valid integer: "3" gives 3, while "abc" or null gives 0
     * after the stack trace is printed.
     */
    private int getInteger(String str) {
        int choice = 0;
        try {
        	choice = Integer.parseInt(str);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
 
        return choice;
    }

    private void init() {
        WeeklyResetInfo weeklyResetInfo = EFDroidApp.get().getDomainProvider().getUser().getWeeklyResetInfo();
    	// Adds one to the zero-based default position, so position 2 gives 3; this is the value
    	// submitted if the user never scrolls.
    	selectedLesson = weeklyResetInfo.getDefaultPosition() + 1;

        // Inflated without a parent; layout parameters are supplied when the view is added at the
        // end.
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_horizontal_picker, null);

        setTexts(view, weeklyResetInfo);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.horizontal_picker);

        HorizontalPickerLayoutManager horizontalPickerLayoutManager = new HorizontalPickerLayoutManager(this.context, RecyclerView.HORIZONTAL, false);
        horizontalPickerLayoutManager.setChangeAlpha(true);
        horizontalPickerLayoutManager.setScaleDownBy(0.667f);
        horizontalPickerLayoutManager.setScaleDownDistance(1.0f);
        HorizontalPickerAdapter adapter = new HorizontalPickerAdapter(this.context, weeklyResetInfo, recyclerView);
        // The snap helper settles the list on a single item after a drag or fling, so each scroll
        // stop reports one chosen view.
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(horizontalPickerLayoutManager);
        recyclerView.setAdapter(adapter);
        horizontalPickerLayoutManager.setOnScrollStopListener(new HorizontalPickerLayoutManager.onScrollStopListener() {
            @Override
            public void selectedView(View view) {
                TextView tv = (TextView) view;
                // The stopped item's text is parsed as the chosen number; if it is not numeric,
                // the earlier selection stays and an error is logged.
                String tvstr = tv.getText().toString();
                try {
                    selectedLesson = Integer.parseInt(tvstr);
                } catch (Exception e) {
                    Timber.e("Parse string errror");
                }
            }

            @Override
            public void unselectedView(View view) {
            }
        });
        // Starts the list at the default position so the first visible choice matches the initial
        // selectedLesson.
        horizontalPickerLayoutManager.scrollToPositionWithOffset(weeklyResetInfo.getDefaultPosition(), 0);
        horizontalPickerLayoutManager.setStackFromEnd(true);



        ButtonLayout gotButton = (ButtonLayout) view.findViewById(R.id.got_it_button_layout);
        buttonHelper = new ButtonLayoutHelper(gotButton);
        buttonHelper.setEnabled(true);
        buttonHelper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Processing is switched on before the service call, and nothing in this class
            	// switches it off.
            	buttonHelper.setProcessing(true);
                EFDroidApp.get().getDomainProvider().getStudyPlanService().setWeeklyResetInfo(selectedLesson);
            }
        });
        // The content fills the width and wraps its height.
        addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void setTexts(View view, WeeklyResetInfo weeklyResetInfo) {
        TextView textView;
        textView = (TextView) view.findViewById(R.id.your_target_text);
        textView.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RESET_YOUR_TARGET));
        
        textView = (TextView) view.findViewById(R.id.for_the_new_week_text);
        textView.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RESET_FOR_THE_NEW_WEEK));
        
        textView = (TextView) view.findViewById(R.id.smart_online_lesssons);
        textView.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RESET_SMART_ONLINE));
        
        textView = (TextView) view.findViewById(R.id.default_choose_info);
        String lesson = weeklyResetInfo.getLessonNum();
        String weekly_hour = weeklyResetInfo.getWeeklyHours();

        // BLURB_RESET_CONTENT is used as a format string with two integer arguments, the lesson
        // count and then the weekly hours; a non-numeric value shows as 0.
        textView.setText(String.format(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RESET_CONTENT),
        		getInteger(lesson), getInteger(weekly_hour)));
        
        Button okButton = (Button) view.findViewById(R.id.got_it_button);
        okButton.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RESET_GOT_IT));
    }

    public ButtonLayoutHelper getButtonHelper() {
        return buttonHelper;
    }

    public StudyPlanWeeklyResetPopupWindow(Context context) {
        this(context, null);
    }

    public StudyPlanWeeklyResetPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // context is assigned before init, because init uses it for inflation, the layout manager
        // and the adapter.
        this.context = context;
        setOrientation(VERTICAL);
        init();
    }
}
