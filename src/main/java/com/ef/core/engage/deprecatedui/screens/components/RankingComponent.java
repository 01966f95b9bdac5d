/*
 * Binds a ranking panel inside a given root view and fills it from a study-plan summary. When the
 * user has joined a group, it shows two rank rows, daily check-in and study pace. Each row opens
 * the ranking screen with the matching ranking type. Otherwise it shows only a join prompt that
 * opens a confirmation popup. The constructor only binds views, so no text appears until refresh
 * runs. showJoinedGroup flips visibility at once and starts a new summary fetch through the study
 * plan service.
 */
package com.ef.core.engage.deprecatedui.screens.components;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.datalayer.repository.data.studyplan.RankingType;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.deprecatedui.screens.activity.studyplan.RankingActivity;
import com.ef.core.engage.deprecatedui.screens.widget.ConfirmStudyGroupView;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.interfaces.IStudyPlanOverall;

public class RankingComponent {

    @BindView(R.id.rank_title)
    TextView rankTitle;
    @BindView(R.id.rank_buddy_number)
    TextView rankBuddyNumber;
    @BindView(R.id.rank_pace_number)
    TextView rankPaceNumber;
    @BindView(R.id.layout_rank_pace)
    RelativeLayout rankPaceLayout;
    @BindView(R.id.layout_rank_buddy)
    RelativeLayout rankBuddyLayout;
    @BindView(R.id.rank_join)
    TextView rankJoin;
    private View rootView;
    private BaseSimpleActivity activity;
    private IStudyPlanOverall studyPlanOverall;

    /**
     * Alpha passed to the confirmation popup; 1 means fully opaque.
     */
    private static final float ALPHA = 1f;

    public RankingComponent(BaseSimpleActivity activity, View rootView, IStudyPlanOverall studyPlanOverall) {
        this.activity = activity;
        this.rootView = rootView;
        this.studyPlanOverall = studyPlanOverall;
        // rootView must contain every bound id. ButterKnife fails here on a missing required view.
        ButterKnife.bind(this, rootView);
    }

    @OnClick(R.id.layout_rank_pace)
    protected void rankPaceClicked() {
        Intent intent = new Intent();
        intent.setClass(activity, RankingActivity.class);
        // The ranking type travels as the rank_type extra: study pace here, daily check-in in the
        // buddy handler.
        intent.putExtra("rank_type", RankingType.STUDY_PACE.value());
        activity.startActivity(intent);
    }

    @OnClick(R.id.layout_rank_buddy)
    protected void rankBuddyClicked() {
        Intent intent = new Intent();
        intent.setClass(activity, RankingActivity.class);
        intent.putExtra("rank_type", RankingType.DAILY_CHECKING_IN.value());
        activity.startActivity(intent);
    }

    public void refresh(IStudyPlanOverall studyPlanOverall) {
        this.studyPlanOverall = studyPlanOverall;
        rankTitle.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RANKING));
        boolean isJoinedGroup = studyPlanOverall.isJoinedGroup();
        // The join prompt and the rank rows are mutually exclusive. Joined shows the rows, and not
        // joined shows the prompt.
        rankJoin.setVisibility(isJoinedGroup ? View.GONE : View.VISIBLE);
        rankJoin.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_JOIN_STUDY_GROUP));
        // A new listener is set on every refresh, replacing the previous one.
        rankJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmStudyGroupView confirmStudyGroupView = new ConfirmStudyGroupView(activity);
                activity.getAlertMessageComponent().showConfirmPopupWindow(confirmStudyGroupView, confirmStudyGroupView,
                        ALPHA, false);
            }
        });
        rankPaceLayout.setVisibility(isJoinedGroup ? View.VISIBLE : View.GONE);
        rankBuddyLayout.setVisibility(isJoinedGroup ? View.VISIBLE : View.GONE);
        // Rank numbers are written only when joined. Otherwise the hidden rows keep whatever
        // values they had before.
        if (isJoinedGroup) {
            rankBuddyNumber.setText(String.valueOf(studyPlanOverall.getDailyCheckinRankNumber()));
            rankPaceNumber.setText(String.valueOf(studyPlanOverall.getStudyPlanProgressRankNumber()));
        }
    }

    public void showJoinedGroup(boolean joined) {
        rankJoin.setVisibility(joined ? View.GONE : View.VISIBLE);
        rankPaceLayout.setVisibility(joined ? View.VISIBLE : View.GONE);
        rankBuddyLayout.setVisibility(joined ? View.VISIBLE : View.GONE);
        if (joined)
            EFDroidApp.get().getDomainProvider().getStudyPlanService().fetchStudyPlanOverall();
    }

}
