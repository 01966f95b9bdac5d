/*
 * Hosts the Phoenix version of the study plan page as a RelativeLayout. It inflates the page,
 * binds its views and hands the ranking and check-in sections to RankingComponent and
 * CheckinComponent, which share the inflated root. refresh reads the user's current Phoenix study
 * plan data and, on the UI thread, redraws the status view and passes the data to both sections.
 * Listener, check-in and group calls are forwarded to those sections when they exist, while
 * loading and scrolling act on the bound views directly.
 */
package com.ef.core.engage.deprecatedui.screens.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.deprecatedui.screens.components.interfaces.IStudyPlanActions;
import com.ef.core.engage.deprecatedui.screens.components.interfaces.StudyPlanListener;
import com.ef.core.engage.deprecatedui.screens.widget.StudyPlanStatusPhoenixView;
import com.ef.engage.domainlayer.model.StudyPlanOverallPhoenix;
import com.google.common.base.Preconditions;

public class StudyPlanPhoenixComponent extends RelativeLayout implements IStudyPlanActions {
    @BindView(R.id.study_plan_scrollview) ScrollView studyPlanScrollView;
    @BindView(R.id.study_plan_progress) LinearLayout studyPlanPage;
    @BindView(R.id.study_plan_status_view) StudyPlanStatusPhoenixView studyPlanStatusPhoenixView;
    @BindView(R.id.progress_bar_loading) ProgressBar loadingBar;
    private RankingComponent rankingComponent;
    private CheckinComponent checkinComponent;

    // *** members ***

    private Context context;
    public BaseSimpleActivity parentActivity;
    private StudyPlanOverallPhoenix studyPlanOverall;

    // *** constructors ***

    public StudyPlanPhoenixComponent(Context context) {
        this(context, null);
    }

    public StudyPlanPhoenixComponent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so each instance is initialised by initView and must be created
     * with an activity context.
     */
    public StudyPlanPhoenixComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    // *** protected methods ***

    protected void initView(Context context) {
        this.context = context;
        // A null context fails with IllegalArgumentException. The context is then cast, so a
        // context that is not a BaseSimpleActivity fails with ClassCastException.
        Preconditions.checkArgument(context != null);

        parentActivity = (BaseSimpleActivity) context;
        // Inflated without attaching and then added explicitly, so the page becomes a child of
        // this layout before its views are bound.
        View rootView = LayoutInflater.from(context).inflate(R.layout.deprecated_study_plan_phoenix_page, this, false);
        addView(rootView);
        ButterKnife.bind(this, rootView);

        // The sections get the data as it stands at creation, which can be null; refresh later
        // supplies current data.
        StudyPlanOverallPhoenix studyPlanOverall = EFDroidApp.get().getDomainProvider().getUser().getStudyPlanOverallPhoenix();
        rankingComponent = new RankingComponent(parentActivity, rootView, studyPlanOverall);
        checkinComponent = new CheckinComponent(parentActivity, rootView, studyPlanOverall);
    }

    // *** public methods ***

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void refresh() {
        studyPlanOverall = EFDroidApp.get().getDomainProvider().getUser().getStudyPlanOverallPhoenix();

        // Without data nothing is redrawn, and the previous content stays on screen.
        if (studyPlanOverall == null) { return; }

        // Runs the redraw on the UI thread, immediately if already there, so refresh may be called
        // from another thread. The runnable reads the field, so it uses whatever data is stored
        // when it runs.
        parentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                studyPlanStatusPhoenixView.refreshUI();
                refreshWeeklyProgress();

                // set ranking
                rankingComponent.refresh(studyPlanOverall);
                checkinComponent.refresh(studyPlanOverall);
            }
        });
    }

    @Override
    public void refreshWeeklyProgress() {
        // none
    }

    @Override
    public void setStudyPlanListener(StudyPlanListener listener) {
        // forward to the check-in component
        if (checkinComponent != null) {
            checkinComponent.setStudyPlanListener(listener);
        }
    }

    @Override
    public void showCheckIn() {
        if (checkinComponent != null) {
            checkinComponent.showCheckIn();
        }
    }

    @Override
    public void showJoinedGroup(boolean joinedGroup) {
        if (rankingComponent != null) {
            rankingComponent.showJoinedGroup(joinedGroup);
        }
    }

    @Override
    public void showLoading(boolean isLoading) {
        // INVISIBLE rather than GONE keeps the space of both views in the layout, so switching
        // between them does not shift the page.
        loadingBar.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
        studyPlanPage.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void slideView(String slideView) {
        if (studyPlanScrollView == null) { return; }
        // Only the exact strings "[up]" and "[down]" scroll, to the top or the bottom; any other
        // value does nothing.
        switch (slideView) {
            case "[up]":
                studyPlanScrollView.fullScroll(ScrollView.FOCUS_UP);
                break;
            case "[down]":
                studyPlanScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                break;
        }
    }

    @Override
    public void updateCheckInInfo() {
        if (checkinComponent != null) {
            checkinComponent.updateCheckInInfo();
        }
    }
}
