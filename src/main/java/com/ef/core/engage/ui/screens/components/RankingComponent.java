/*
 * Drives a ranking card: its fields are bound to views in the given root, taps on the two rank
 * rows open RankingActivity with a rank_type extra, and refresh fills the card from an
 * IStudyPlanOverall. Before the user joins a study group only the join prompt shows, and tapping
 * it opens a confirmation popup. After joining, the daily check-in and study-pace rank rows show
 * instead. showJoinedGroup switches this visibility at once and asks the study plan service to
 * fetch fresh overall data.
 */
package com.ef.core.engage.ui.screens.components;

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
import com.ef.core.engage.ui.screens.activity.baseclass.BaseSimpleActivity;
import com.ef.core.engage.ui.screens.activity.studyplan.RankingActivity;
import com.ef.core.engage.ui.screens.widget.ConfirmStudyGroupView;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.interfaces.IStudyPlanOverall;

public class RankingComponent {

    private final static float ALPHA = 1.0f;
    @BindView(R.id.rank_title)
    TextView rankTitle;
    @BindView(R.id.rank_join)
    TextView rankJoin;
    @BindView(R.id.layout_rank_buddy)
    RelativeLayout rankBuddyLayout;
    @BindView(R.id.rank_buddy_number)
    TextView rankBuddyNumber;
    @BindView(R.id.layout_rank_pace)
    RelativeLayout rankPaceLayout;
    @BindView(R.id.rank_pace_number)
    TextView rankPaceNumber;

    private IStudyPlanOverall studyPlanOverall;
    private BaseSimpleActivity parentActivity;
    private View rootView;

    /**
     * Binding has to run here, before refresh or showJoinedGroup, because both use the bound
     * views; the view must contain every bound id or binding fails.
     */
    public RankingComponent(BaseSimpleActivity baseSimpleActivity, View view, IStudyPlanOverall soverall) {
        this.parentActivity = baseSimpleActivity;
        this.rootView = view;
        this.studyPlanOverall = soverall;
        ButterKnife.bind(this, view);
    }

    /**
     * Opens RankingActivity for the daily check-in ranking, passing the type as the rank_type int
     * extra.
     */
    @OnClick(R.id.layout_rank_buddy)
    protected void rankBuddyClicked() {
        Intent intent = new Intent();
        intent.setClass(parentActivity, RankingActivity.class);
        int rankType = RankingType.DAILY_CHECKING_IN.value();
        intent.putExtra("rank_type", rankType);
        parentActivity.startActivity(intent);
    }

    /**
     * Same as rankBuddyClicked but passes the study-pace ranking type.
     */
    @OnClick(R.id.layout_rank_pace)
    protected void rankPaceClicked() {
        Intent intent = new Intent();
        intent.setClass(parentActivity, RankingActivity.class);
        int rankType = RankingType.STUDY_PACE.value();
        intent.putExtra("rank_type", rankType);
        parentActivity.startActivity(intent);
    }

    /**
     * Stores data and rebuilds the card from it. The join text is visible only when the user has
     * not joined and the rank rows only when they have, so exactly one of the two shows. Rank
     * numbers are written only when joined; otherwise the hidden rows keep their old text.
     */
    public void refresh(IStudyPlanOverall data) {
        studyPlanOverall = data;
        rankTitle.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RANKING));
        boolean joined = data.isJoinedGroup();
        rankJoin.setVisibility(joined ? View.GONE : View.VISIBLE);
        // join group
        rankJoin.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_JOIN_STUDY_GROUP));
        // A new listener replaces the previous one on each refresh, so repeated calls do not stack
        // handlers.
        rankJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                ConfirmStudyGroupView confirmStudyGroup = new ConfirmStudyGroupView(parentActivity);
                parentActivity.getAlertMessageComponent().showConfirmPopupWindow(confirmStudyGroup, confirmStudyGroup, ALPHA, false);
            }
        });
        rankPaceLayout.setVisibility(joined ? View.VISIBLE : View.GONE);
        rankBuddyLayout.setVisibility(joined ? View.VISIBLE : View.GONE);
        if (joined) {
            rankBuddyNumber.setText(String.valueOf(data.getDailyCheckinRankNumber()));
            rankPaceNumber.setText(String.valueOf(data.getStudyPlanProgressRankNumber()));
        }
    }

    /**
     * Changes visibility without new data, so after joining, the rank rows show their old numbers;
     * the result of the fetch is not applied by this method.
     */
    public void showJoinedGroup(boolean joined) {
        rankJoin.setVisibility(joined ? View.GONE : View.VISIBLE);
        rankPaceLayout.setVisibility(joined ? View.VISIBLE : View.GONE);
        rankBuddyLayout.setVisibility(joined ? View.VISIBLE : View.GONE);
        if (joined) {
            EFDroidApp.get().getDomainProvider().getStudyPlanService().fetchStudyPlanOverall();
        }
    }
}
