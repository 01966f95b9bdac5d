/*
 * Hosts the study plan page. It inflates and binds the layout, builds ranking and check-in
 * sub-components over the same root, and implements the study plan actions by delegating to them
 * or updating its own weekly task views. refresh reads the current user's plan and updates the
 * views on the UI thread. 1500 ms later it posts a refresh-complete event on the domain bus, and
 * detaching from the window cancels that pending post. The context must be a BaseSimpleActivity,
 * since init casts it.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.deprecatedui.screens.components.interfaces.IStudyPlanActions;
import com.ef.core.engage.deprecatedui.screens.components.interfaces.StudyPlanListener;
import com.ef.core.engage.deprecatedui.screens.widget.StudyPlanStatusView;
import com.ef.core.engage.execution.events.OnStudyPlanRefreshCompleteEvent;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.StudyPlanOverall;
import com.ef.engage.domainlayer.model.WeeklyProgress;
import com.google.common.base.Preconditions;

public class StudyPlanComponent extends RelativeLayout implements IStudyPlanActions{

	@BindView(R.id.study_plan_scrollview)
	ScrollView studyPlanScrollView;

	@BindView(R.id.weekly_task_title)
	TextView weeklyTaskTitle;

	@BindView(R.id.weekly_task_online_title)
	TextView weeklyTaskOnlineTitle;

	@BindView(R.id.weekly_task_online_number)
	TextView weeklyTaskOnlineNumber;

	@BindView(R.id.layout_weekly_task_offline)
	RelativeLayout weeklyTaskOfflineLayout;

	@BindView(R.id.weekly_task_offline_title)
	TextView weeklyTaskOfflineTitle;

	@BindView(R.id.weekly_task_offline_number)
	TextView weeklyTaskOfflineNumber;

	@BindView(R.id.study_plan_progress)
	LinearLayout studyPlanPage;

	@BindView(R.id.progress_bar_loading)
	ProgressBar loadingBar;

	@BindView(R.id.study_plan_status_view)
	StudyPlanStatusView studyPlanStatusView;

	public BaseSimpleActivity parentActivity;

	/**
	 * Delay in milliseconds between a refresh call and the refresh-complete event.
	 */
	public static final int DELAY_TIME_MINI_SECOND = 1500;

	/**
	 * Set by each refresh call; refreshWeeklyProgress reads it and so relies on refresh having
	 * found a plan first.
	 */
	private StudyPlanOverall studyPlan;
	private RankingComponent rankingComponent;
	private CheckinComponent checkinComponent;

	private Context studyPlanContext;

	public StudyPlanComponent(Context context) {
		this(context, null);
	}

	public StudyPlanComponent(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public StudyPlanComponent(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);

	}

	protected void init(Context context) {
		studyPlanContext = context;
		// A null context fails here with IllegalArgumentException; a context that is not a
		// BaseSimpleActivity fails on the next line with ClassCastException.
		Preconditions.checkArgument(context != null);
		parentActivity = (BaseSimpleActivity) context;
		// Inflated without attaching so it can be added explicitly and then serve as the binding
		// source for this view and both sub-components.
		View root = LayoutInflater.from(context).inflate(R.layout.deprecated_study_plan_page, this, false);
		addView(root);
		ButterKnife.bind(this, root);

		StudyPlanOverall studyPlanOverall = EFDroidApp.get().getDomainProvider().getUser().getStudyPlanOverall();
		// Both sub-components get the plan as it is at construction time; later refreshes pass
		// them the newest plan.
		rankingComponent = new RankingComponent(parentActivity, root, studyPlanOverall);
		checkinComponent = new CheckinComponent(parentActivity, root, studyPlanOverall);
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cancels a pending refresh-complete event so none is posted for a detached view.
		this.removeCallbacks(refreshTask);
	}

	@Override
	public void refresh() {
		studyPlan = EFDroidApp.get().getDomainProvider().getUser().getStudyPlanOverall();
		// Without a plan nothing is updated and no refresh-complete event is posted.
		if (studyPlan == null) {
			return;
		}
		//refresh UI
		parentActivity.runOnUiThread(new Runnable() {
			public void run() {

				//weekly progress
				studyPlanStatusView.refreshUI();
				weeklyTaskTitle.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_WEEKLY_TASKS));
				refreshWeeklyProgress();

				//Ranking component
				rankingComponent.refresh(studyPlan);

				checkinComponent.refresh(studyPlan);
			}
		});
		// The event is scheduled from this call, independent of when the UI runnable actually
		// executes.
		postDelayed(refreshTask, DELAY_TIME_MINI_SECOND);

	}

	@Override
	public void refreshWeeklyProgress() {
		WeeklyProgress onlineProgress = studyPlan.getWeeklyProgressByType(WeeklyProgress.ProgressType.ONLINE);
		// A missing online progress entry throws IllegalArgumentException here.
		Preconditions.checkArgument(onlineProgress != null);

		// Shows finished over expected classes, so 3 finished of 5 planned reads 3/5.
		weeklyTaskOnlineNumber.setText(onlineProgress.getCurrentFinishedClasses() + "/" + onlineProgress.getShouldFinishedClasses());
		weeklyTaskOnlineTitle.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ONLINE_LESSONS));

		// Plans without offline support hide the offline row with GONE, so it takes no space.
		if (studyPlan.getSupportOffline()) {
			WeeklyProgress offlineProgress = studyPlan.getWeeklyProgressByType(WeeklyProgress.ProgressType.OFFLINE);
			Preconditions.checkArgument(offlineProgress != null);
			weeklyTaskOfflineNumber.setText(offlineProgress.getCurrentFinishedClasses() + "/" + offlineProgress.getShouldFinishedClasses());
			weeklyTaskOfflineTitle.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CENTER_CLASSES));
			weeklyTaskOfflineLayout.setVisibility(View.VISIBLE);
		} else {
			weeklyTaskOfflineLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void setStudyPlanListener(StudyPlanListener listener) {
		// The check-in component owns the listener; this view keeps no copy of it.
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
	public void showJoinedGroup(boolean isJoinGroup) {
		if (rankingComponent != null) {
			rankingComponent.showJoinedGroup(isJoinGroup);
		}
	}

	@Override
	public void showLoading(boolean show) {
		// The loading bar and the page swap visibility, both using INVISIBLE so the layout keeps
		// its size.
		loadingBar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
		studyPlanPage.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
	}

	@Override
	public void slideView(String direction) {
		if (studyPlanScrollView == null) {
			return;
		}
		// Only the exact strings "[down]" and "[up]" scroll, to the bottom or top; any other value
		// does nothing, and a null direction throws NullPointerException from the string switch.
		switch (direction) {
			case "[down]":
				studyPlanScrollView.fullScroll(ScrollView.FOCUS_DOWN);
				break;
			case "[up]":
				studyPlanScrollView.fullScroll(ScrollView.FOCUS_UP);
				break;
			default:
				break;
		}
	}

	@Override
	public void updateCheckInInfo() {
		if (checkinComponent != null) {
			checkinComponent.updateCheckInInfo();
		}
	}

	/**
	 * Held in a field so refresh and onDetachedFromWindow post and remove the same instance.
	 */
	private Runnable refreshTask = new Runnable() {
		@Override
		public void run() {
			EFDroidApp.get().getDomainProvider().postBusEvent(new OnStudyPlanRefreshCompleteEvent());
		}
	};
}
