/*
 * Builds the weekly-reset popup content. It shows translated headers, a sentence with the default
 * lesson and hour numbers, a horizontal number picker that snaps to the center, and a confirm
 * button. The user's WeeklyResetInfo is read once at construction. Each time scrolling stops,
 * selectedValue is updated from the centered item's text. Confirm sends that value to the
 * study-plan service and puts the button into its processing state. Callers reach the button
 * through getButtonHelper.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.screens.adapter.HorizontalPickerAdapter;
import com.ef.core.engage.deprecatedui.screens.widget.helper.ButtonLayoutHelper;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.WeeklyResetInfo;

import timber.log.Timber;

public class StudyPlanWeeklyResetPopupWindow extends LinearLayout {
    /**
     * The value sent on confirm. It holds -1 only until initView sets it from the default
     * position. After that it holds the last number parsed from a centered picker item.
     */
    private int selectedValue = -1;
    private Context context;
    private ButtonLayoutHelper buttonHelper;

    public StudyPlanWeeklyResetPopupWindow(Context context) {
        this(context, null);
    }

    public StudyPlanWeeklyResetPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        initView();
    }

    /**
     * Returns 0 for any text that is not a plain integer, such as null, "" or "3.5", and prints
     * the stack trace. "12" returns 12.
     */
    private int parseIntSafely(String value) {
        int intVal =0;
        try {
            intVal = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return intVal;
    }


    private void initView(){
        final WeeklyResetInfo weeklyResetInfo = EFDroidApp.get().getDomainProvider().getUser().getWeeklyResetInfo();
        // Starts at the default position plus one, so position 2 gives 3. Confirm therefore sends
        // a value even if the user never scrolls.
        selectedValue = weeklyResetInfo.getDefaultPosition() + 1;

        // Inflated with no parent, so the XML root's layout params are dropped. addView below
        // supplies explicit params instead.
        final View view = LayoutInflater.from(context).inflate(R.layout.deprecated_popupwindow_horizontal_picker, null);
        populateViews(view, weeklyResetInfo);

        final RecyclerView picker = view.findViewById(R.id.horizontal_picker);
        final HorizontalPickerLayoutManager layoutManager = new HorizontalPickerLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setChangeAlpha(true);
        layoutManager.setScaleDownBy(0.667f);
        layoutManager.setScaleDownDistance(1f);

        // The adapter gets the same reset info and the picker itself.
        final HorizontalPickerAdapter pickerAdapter = new HorizontalPickerAdapter(context, weeklyResetInfo, picker);

        // Snap to center when scrolling stops
        final LinearSnapHelper snapHelper = new LinearSnapHelper();
        // Attached before the layout manager and adapter are set, so scrolls settle with one item
        // centered.
        snapHelper.attachToRecyclerView(picker);

        picker.setLayoutManager(layoutManager);
        picker.setAdapter(pickerAdapter);

        // Runs with the centered item when scrolling stops. Items must be TextViews, or the cast
        // throws. A non-numeric text only logs an error, and selectedValue keeps its previous
        // value.
        layoutManager.setOnScrollStopListener(new HorizontalPickerLayoutManager.onScrollStopListener() {
            @Override
            public void selectedView(View view) {
                TextView tv = ((TextView) view);
                String val = tv.getText().toString();
                try {
                    selectedValue = Integer.parseInt(val);
                } catch (Exception e) {
                    Timber.e("Parse string errror");
                }
            }

            @Override
            public void unselectedView(View view) {

            }
        });
        // Opens the picker on the default position, the same one selectedValue was derived from.
        layoutManager.scrollToPositionWithOffset(weeklyResetInfo.getDefaultPosition(), 0);
        layoutManager.setStackFromEnd(true);

        ButtonLayout layout = view.findViewById(R.id.got_it_button_layout);
        buttonHelper = new ButtonLayoutHelper(layout);
        buttonHelper.setEnabled(true);
        // Confirm only sends the request and shows processing. Nothing in this class turns
        // processing off; getButtonHelper exposes the helper for that.
        buttonHelper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonHelper.setProcessing(true);
                EFDroidApp.get().getDomainProvider().getStudyPlanService().setWeeklyResetInfo(selectedValue);
            }
        });

        // Full width and content height, set explicitly because the layout was inflated without a
        // parent.
        addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void populateViews(View weeklyResetView, WeeklyResetInfo weeklyResetInfo) {
        TextView headerTextView1 = weeklyResetView.findViewById(R.id.your_target_text);
        TextView headerTextView2 = weeklyResetView.findViewById(R.id.for_the_new_week_text);
        TextView headerTextView3 = weeklyResetView.findViewById(R.id.smart_online_lesssons);
        TextView defaultchooseInfo = weeklyResetView.findViewById(R.id.default_choose_info);
        Button gotItButton = weeklyResetView.findViewById(R.id.got_it_button);

        String lesson = weeklyResetInfo.getLessonNum();
        String hour = weeklyResetInfo.getWeeklyHours();

        headerTextView1.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RESET_YOUR_TARGET));
        headerTextView2.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RESET_FOR_THE_NEW_WEEK));
        headerTextView3.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RESET_SMART_ONLINE));
        // The translated template takes two integer arguments. Unparsable lesson or hour strings
        // appear as 0.
        defaultchooseInfo.setText(String.format(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RESET_CONTENT),
                parseIntSafely(lesson),
                parseIntSafely(hour)));

        gotItButton.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RESET_GOT_IT));
    }

    public ButtonLayoutHelper getButtonHelper() {
        return buttonHelper;
    }
}
