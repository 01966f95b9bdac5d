/*
 * Abstract RecyclerView adapter that lists one unit's lessons: an optional header row at position
 * 0, one row per lesson of the UnitViewModel, and an optional trailing level test and move-on row
 * built from the unit's LevelExtraInfoPerUnit. The constructor builds lessonViewModels in that
 * order, and getItemViewType, onCreateViewHolder and onBindViewHolder all key off whether
 * headerView is set and each entry's isAdditionalInfo flag. Lesson rows are drawn by
 * updateLessonView, which resets every indicator and then applies lock or status state; a click
 * passes the new-user policy check before the lesson activity starts. update() later refreshes the
 * trailing row, and a ListActionListener receives level-test, next-level and scroll requests.
 */
package com.ef.core.engage.ui.screens.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.ApplicationConfig;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.providers.EngageProvider;
import com.ef.core.engage.providers.interfaces.AbstractEngageProvider;
import com.ef.core.engage.ui.policy.NewUserProductManager;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.ui.screens.widget.CircleIndicator;
import com.ef.core.engage.deprecatedui.screens.widget.CustomViewPager;
import com.ef.core.engage.ui.screens.widget.CustomizedFontTextView;
import com.ef.core.engage.ui.screens.widget.LevelMoveOnInfoView;
import com.ef.core.engage.ui.screens.widget.helper.ImageHelper;
import com.ef.core.engage.ui.viewmodels.CheckLevelMoveOnInfo;
import com.ef.core.engage.ui.viewmodels.HeaderLessonViewModel;
import com.ef.core.engage.ui.viewmodels.LessonExtraInfoViewModel;
import com.ef.core.engage.ui.viewmodels.LessonViewModel;
import com.ef.core.engage.ui.viewmodels.LevelExtraInfoPerUnit;
import com.ef.core.engage.ui.viewmodels.ModuleViewModel;
import com.ef.core.engage.ui.viewmodels.UnitViewModel;
import com.ef.core.engage.utils.ActivityHelper;
import com.ef.core.engage.utils.CheckUnitStateManager;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.graduation.ProgressRecord;
import com.ef.engage.domainlayer.model.LevelMoveOnProgress;
import com.koushikdutta.ion.bitmap.Transform;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public abstract class LessonRecyclerAdapter extends RecyclerView.Adapter<LessonRecyclerAdapter.LessonViewHolder> {
    /**
     * View type codes returned by getItemViewType; onCreateViewHolder builds a header or
     * level-extra holder for the two matching codes and a normal lesson holder for anything else.
     */
    protected static final int TYPE_NORMAL_LESSON = 101;
    protected static final int TYPE_LESSON_EXTRA_MSG = 201;
    protected static final int TYPE_HEADER = 300;

    protected final LayoutInflater inflater;
    /**
     * Taken from the singleton at construction; destroy() sets it to null, so passCurrentUnit must
     * not be reached after destroy.
     */
    protected AbstractEngageProvider engageProvider = EngageProvider.getInstance();
    protected final BaseActivity activity;
    protected final UnitViewModel viewModel;
    /**
     * Row list whose index equals the adapter position: a header placeholder at 0 when headerView
     * is non-null, then the unit's lessons, then at most one extra-info entry at the end.
     */
    protected ArrayList<LessonViewModel> lessonViewModels = new ArrayList<>();
    protected View headerView;
    protected CustomViewPager viewPager;
    protected ListActionListener actionListener;

    protected int unitPosition;

    /**
     * Ion transform that turns each loaded bitmap into a grayscale version through
     * ImageHelper.toGrayScale.
     */
    protected Transform grayTransform = new Transform() {
        @Override
        public Bitmap transform(Bitmap bitmap) {
            return ImageHelper.toGrayScale(bitmap);
        }

        @Override
        public String key() {
            return null;
        }
    };

    public static class LessonViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.ef.core.engage.smartenglish.R.id.descTextView) @Nullable TextView description;
        @BindView(R.id.imageView) @Nullable ImageView image;
        @BindView(R.id.statusImageView) @Nullable ImageView status;
        @BindView(R.id.lessonTitleNumTextView) @Nullable TextView lessonTitle;
        @BindView(R.id.extra_mask) @Nullable View extraMask;
        @BindView(R.id.number_circle) @Nullable View numberCircle;
        @BindView(R.id.maskView) @Nullable View mask;
        @BindView(R.id.checkUnitProgress) @Nullable ProgressBar checkUnitProgress;
        @BindView(R.id.passOnPcImageView) @Nullable ImageView passOnPc;
        @BindView(R.id.debug_pass_lesson) @Nullable RelativeLayout debugPassLesson;

        /**
         * Set by each subclass constructor to one of the TYPE_ codes; the base holder leaves it at
         * 0.
         */
        protected int viewType;

        public LessonViewHolder(View itemView) {
            super(itemView);
            // ButterKnife picks the binding by this object's runtime class, so when a subclass is
            // constructed this call already fills the subclass fields as well.
            ButterKnife.bind(this, itemView);
        }
    }

    public static class HeaderViewHolder extends LessonViewHolder {
        @BindView(R.id.textViewUnitIndex) CustomizedFontTextView unitIndex;
        @BindView(R.id.textViewTitle) CustomizedFontTextView unitTitle;
        @BindView(R.id.unit_indicator) CircleIndicator unitIndicator;

        UnitViewModel unitViewModel;

        /**
         * The header uses the View passed to the adapter rather than an inflated one.
         */
        HeaderViewHolder(View itemView, UnitViewModel unitViewModel, CustomViewPager viewPager) {
            super(itemView);
            viewType = TYPE_HEADER;
            // The header fields must be bound before setViewPager and updateHeaderView below use
            // them, and these lookups are required, so a header view without them throws here.
            ButterKnife.bind(this, itemView);
            this.unitViewModel = unitViewModel;
            unitIndicator.setViewPager(viewPager);
            updateHeaderView();
        }

        /**
         * Called from the constructor and again on every bind of position 0, so text changes in
         * the UnitViewModel show up when the header is rebound.
         */
        public void updateHeaderView() {
            unitIndex.setText(unitViewModel.getUnitIndexName());
            unitTitle.setText(unitViewModel.getUnitName());
        }
    }

    /**
     * Only tags the view type; all lesson views come from the base binding of
     * recycler_adapter_item_normal_lesson.
     */
    public static class NormalLessonViewHolder extends LessonViewHolder {
        NormalLessonViewHolder(View itemView) {
            super(itemView);
            viewType = TYPE_NORMAL_LESSON;
        }
    }

    public static class LevelExtraViewHolder extends LessonViewHolder {

        @BindView(R.id.level_move_on_info_view) LevelMoveOnInfoView moveOnInfoView;
        @BindView(R.id.button_level_test) Button buttonLevelTest;
        @BindView(R.id.button_next) Button buttonNext;
        @BindView(R.id.msg_layout) LinearLayout msgLayout;

        /**
         * May be null, in which case both buttons only log.
         */
        private ListActionListener listener;
        /**
         * Set by updateView; the level-test click reads it, so updateView must have run before
         * that button can be clicked.
         */
        private LevelExtraInfoPerUnit extraInfoPerUnit;

        /**
         * Button labels are looked up once per holder and reused on every updateView.
         */
        private final String txtTakeLevelTest;
        private final String txtRetakeLevelTest;
        private final String txtTakeLevelQuiz;
        private final String txtRetakeLevelQuiz;
        private final String txtTakeStageTest;
        private final String txtRetakeStageTest;

        /**
         * Quit confirmation messages; onViewClicked chooses one and passes it with the test URL to
         * the listener.
         */
        private final String levelTestQuitConfirm;
        private final String levelTestPhxQuitConfirm;
        private final String levelTestPhxStgQuitConfirm;

        public LevelExtraViewHolder(@NonNull View itemView, ListActionListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;

            // for level quiz and level test
            txtTakeLevelTest = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TAKE_LEVEL_TEST);
            txtRetakeLevelTest = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RETAKE_LEVEL_TEST);
            txtTakeLevelQuiz = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TAKE_LEVEL_QUIZ);
            txtRetakeLevelQuiz = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RETAKE_LEVEL_QUIZ);
            txtTakeStageTest = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TAKE_STAGE_TEST);
            txtRetakeStageTest = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RETAKE_STAGE_TEST);

            levelTestQuitConfirm = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_S18_LEVEL_TEST_QUIT_CONFIRM);
            levelTestPhxQuitConfirm = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PHX_LEVEL_TEST_QUIT_CONFIRM);
            levelTestPhxStgQuitConfirm = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PHX_STG_LAST_LEVEL_TEST_QUIT_CONFIRM);
        }

        /**
         * Both buttons reach this through the binding's debounced listeners, and the view ID picks
         * the action.
         */
        @OnClick({R.id.button_level_test, R.id.button_next})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.button_level_test:
                    Timber.d(">>> level test btn clicked");
                    if (listener != null) {
                        boolean isPhx = extraInfoPerUnit.isPhx();
                        CheckLevelMoveOnInfo moveOnInfo = extraInfoPerUnit.getLevelMoveOnInfo();
                        String originMsg;
                        // Message choice, e.g. a PhX unit whose move-on info says last level of
                        // stage gets the stage message, a PhX unit without move-on info gets the
                        // PhX level message, and a non-PhX unit always gets the S18 message.
                        if(isPhx){
                            originMsg = levelTestPhxQuitConfirm;
                            if (moveOnInfo != null && moveOnInfo.isLastLevelOfStage()) {
                                originMsg = levelTestPhxStgQuitConfirm;
                            }
                        }else{
                            originMsg = levelTestQuitConfirm;
                        }
                        // The URL for the test comes from the move-on progress, not from the
                        // move-on info used for the message.
                        LevelMoveOnProgress progress = extraInfoPerUnit.getLevelMoveOnProgressInfo();
                        listener.onStartLevelTest(progress.getLevelTestUrl(), originMsg);
                    }
                    break;
                case R.id.button_next:
                    Timber.d(">>> level move on NEXT btn clicked ");
                    if (listener != null) {
                        listener.clickMoveNextLevel();
                    }
                    break;
            }
        }

        /**
         * Stores the info for the click handler, labels the test button, then sets visibility of
         * the row, the Next button, the move-on info view and the test button.
         */
        public void updateView(LevelExtraInfoPerUnit infoPreUnit) {
            this.extraInfoPerUnit = infoPreUnit;
            boolean pass = infoPreUnit.levelTestResultPassed();
            boolean isPhx = infoPreUnit.isPhx();
            CheckLevelMoveOnInfo moveOnInfo = infoPreUnit.getLevelMoveOnInfo();

            // title for level test or quiz
            buttonLevelTest.setAllCaps(false);
            if(isPhx) {
                // for PhX Level Quiz
                buttonLevelTest.setText(pass ? txtRetakeLevelQuiz : txtTakeLevelQuiz);

                // Overrides the quiz label set just above, e.g. PhX, passed and last level of
                // stage ends with the retake stage test label.
                if(moveOnInfo != null && moveOnInfo.isLastLevelOfStage()){
                    // for PhX stage test
                    buttonLevelTest.setText(pass ? txtRetakeStageTest : txtTakeStageTest);
                }
            }
            else{
                // for S18 level test
                buttonLevelTest.setText(pass ? txtRetakeLevelTest : txtTakeLevelTest);
            }

            // The row is shown when either part is visible; all four views start visible and are
            // then narrowed down below.
            if (infoPreUnit.isLevelTestVisible() || infoPreUnit.isLevelMoveOnVisible()) {
                itemView.setVisibility(View.VISIBLE);
                buttonNext.setVisibility(View.VISIBLE);
                moveOnInfoView.setVisibility(View.VISIBLE);
                buttonLevelTest.setVisibility(View.VISIBLE);

                if (moveOnInfo != null && infoPreUnit.isLevelMoveOnVisible()) {
                    moveOnInfoView.initView(moveOnInfo);

                    // Move-on details are hidden once the user is ready to move, unless the PhX
                    // last-level rule below shows them again.
                    if (moveOnInfo.isReadyToMove()) {
                        moveOnInfoView.setVisibility(View.GONE);
                    }else{
                        moveOnInfoView.setVisibility(View.VISIBLE);
                    }

                    boolean isLastCourse = moveOnInfo.isLastLevelOfEnrollment();

                    if(infoPreUnit.isPhx() && isLastCourse){
                        // PhX in the last level of the enrollment always shows the move-on info
                        moveOnInfoView.setVisibility(View.VISIBLE);
                    }

                    // Next is shown only below the last level and is enabled only when ready; the
                    // background and selected state change only in the ready case.
                    if (!isLastCourse) {
                        buttonNext.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GO_TO_NEXT_LEVEL));
                        boolean isReadyForNextCourse = infoPreUnit.isReadyForNextLevel();
                        buttonNext.setEnabled(isReadyForNextCourse);
                        if (isReadyForNextCourse) {
                            buttonNext.setBackgroundResource(R.drawable.sp_login_button_background_selector);
                            buttonNext.setSelected(false);
                        }
                    } else {
                        buttonNext.setVisibility(View.GONE);
                    }
                } else {
                    buttonNext.setVisibility(View.GONE);
                    moveOnInfoView.setVisibility(View.GONE);
                }

                if (infoPreUnit.isLevelTestVisible()) {
                    buttonLevelTest.setVisibility(View.VISIBLE);
                } else {
                    buttonLevelTest.setVisibility(View.GONE);
                }
            } else {
                // Neither part visible hides the whole item view as well as each child.
                itemView.setVisibility(View.GONE);
                buttonNext.setVisibility(View.GONE);
                moveOnInfoView.setVisibility(View.GONE);
                buttonLevelTest.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Callbacks from the adapter's rows: the level test URL with its quit message, a request to
     * move to the next level, and a scroll request raised by update().
     */
    public interface ListActionListener {
        void onStartLevelTest(String url, String quitMsg);

        void clickMoveNextLevel();

        void onScrollToBottom();
    }

    /**
     * Builds the row list in display order; the header placeholder must come first and the
     * extra-info entry last, because getItemViewType tests position 0 and update() tests the last
     * index.
     */
    public LessonRecyclerAdapter(
            BaseActivity activity,
            UnitViewModel viewModel,
            View headerView,
            CustomViewPager viewPager,
            int unitPosition) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.viewModel = viewModel;
        this.headerView = headerView;
        this.viewPager = viewPager;
        this.unitPosition = unitPosition;

        if (headerView != null) {
            //  if header available then insert to position 0
            lessonViewModels.add(new HeaderLessonViewModel());
        }
        // add normal lessons
        lessonViewModels.addAll(viewModel.getLessonViewModels());

        // append the level extra info item when the unit has one
        LevelExtraInfoPerUnit levelExtraInfoPerUnit = viewModel.getLevelExtraInfoPerUnit();
        if (levelExtraInfoPerUnit != null) {
            lessonViewModels.add(new LessonExtraInfoViewModel(levelExtraInfoPerUnit));
        }

        EFDroidApp.get().getAppComponent().inject(this);
    }

    /**
     * Whole seconds since the epoch, truncated, used as both timestamps of each ProgressRecord.
     */
    private long getCurrentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    public void destroy() {
        engageProvider = null;
    }

    @Override
    public int getItemCount() {
        // Counts every row, so the header placeholder and the extra-info entry are included.
        return lessonSize();
    }

    @Override
    public int getItemViewType(int position) {
        // The header is keyed on position alone, so the HeaderLessonViewModel placeholder at index
        // 0 is never asked for isAdditionalInfo.
        if (position == 0 && headerView != null) {
            return TYPE_HEADER;
        }

        return lessonViewModels.get(position).isAdditionalInfo() ? TYPE_LESSON_EXTRA_MSG : TYPE_NORMAL_LESSON;
    }

    protected String getLessonTitle(LessonViewModel lessonViewModel) {
        return lessonViewModel.getLessonIndexName();
    }

    /**
     * True for a null or empty index, so such a lesson title is treated as centre-aligned.
     */
    protected boolean isAlignCenter(String lessonIndex) {
        return TextUtils.isEmpty(lessonIndex);
    }

    public int lessonSize() {
        return lessonViewModels.size();
    }

    /**
     * The policy check can stop the click; position is the lesson index without the header, as
     * passed from onBindViewHolder.
     */
    protected void onNormalLessonItemClicked(int lessonId, int position) {

        if (!NewUserProductManager.getPolicy().checkUnit(activity, viewModel, position)) {
            return;
        }

        // The lesson and unit IDs travel as the lesson_id and unit_id extras of an
        // ACTION_VIEW_LESSON intent.
        Intent intent = new Intent();
        intent.setAction(ActivityHelper.ACTION_VIEW_LESSON);
        intent.putExtra("lesson_id", lessonId);
        intent.putExtra("unit_id", viewModel.getId());
        activity.startActivity(intent);
    }


    /**
     * Debug shortcut that submits a full-score record for each unfinished module, e.g. module
     * scores 100, 40 and 0 give two records; a passed or mastered lesson, or one with every module
     * at 100 or more, submits nothing.
     */
    protected void passCurrentUnit(LessonViewModel lessonModel) {
        if (lessonModel.getLessonStatus() == LessonViewModel.LessonStatus.PASSED || lessonModel.getLessonStatus() == LessonViewModel.LessonStatus.MASTERED)
            return;
        List<ProgressRecord> progressRecords = new ArrayList<>();
        for (ModuleViewModel moduleViewModel : lessonModel.getModuleViewModels()) {
            boolean isModuleFinished = moduleViewModel.getScore() >= 100;
            if (isModuleFinished)
                continue;

            progressRecords.add(new ProgressRecord(moduleViewModel.getId(), 100, 1, getCurrentTimeSeconds(), getCurrentTimeSeconds()));
        }

        if (progressRecords.isEmpty())
            return;

        engageProvider.getEngageUserService().submitAndSyncProgress(progressRecords);
    }

    public LessonRecyclerAdapter setActionListener(ListActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    /**
     * Only the last row is considered, and only when it is the extra-info entry; an empty list
     * just logs and drops the new info.
     */
    public void update(CheckLevelMoveOnInfo levelMoveOnInfo) {
        if (!lessonViewModels.isEmpty()) {
            int idx = lessonViewModels.size() - 1;
            LessonViewModel lessonViewModel = lessonViewModels.get(idx);
            if (lessonViewModel instanceof LessonExtraInfoViewModel) {
                LessonExtraInfoViewModel extraInfoViewModel = (LessonExtraInfoViewModel) lessonViewModel;
                extraInfoViewModel.getInfoPreUnit().setLevelMoveOnInfo(levelMoveOnInfo);
                // Rebinding that row makes onBindViewHolder call updateView with the info just
                // set.
                notifyItemChanged(idx);
                Timber.w(">>> update by levelMoveOn for lesson Pos : %d", idx);

                // Scrolling is requested only when the info allows it and a listener has been set.
                if (extraInfoViewModel.getInfoPreUnit().scrollToBottomEnabled()) {
                    if (actionListener != null) {
                        actionListener.onScrollToBottom();
                    }
                }
            }
        } else {
            Timber.w(">>> update by levelMoveOn dumped");
        }
    }

    /**
     * Only turns indicators on, so updateLessonView must have reset them first; any status not
     * listed here leaves the holder unchanged.
     */
    protected void updateLessonByStatus(LessonViewHolder holder, LessonViewModel.LessonStatus status) {
        switch (status) {
            // Falls through into PASSED on purpose, so a lesson passed on the web shows both the
            // PC badge and the checkmark.
            case PASSED_ON_WEB:
                holder.passOnPc.setVisibility(View.VISIBLE);
            case PASSED:
                holder.status.setImageResource(R.drawable.ic_checker_thumbnail);
                holder.status.setVisibility(View.VISIBLE);
                holder.mask.setVisibility(View.VISIBLE);
                if (holder.numberCircle != null) {
                    holder.numberCircle.setVisibility(View.INVISIBLE);
                }
                break;
            case STARTED_ON_WEB:
                holder.passOnPc.setVisibility(View.VISIBLE);
                break;
            case MASTERED:
                holder.status.setImageResource(R.drawable.ic_star_thumbnail);
                holder.status.setVisibility(View.VISIBLE);
                holder.mask.setVisibility(View.VISIBLE);
                if (holder.numberCircle != null) {
                    holder.numberCircle.setVisibility(View.INVISIBLE);
                }
                break;

        }
    }

    /**
     * Checks run in order locked, out of date, unsupported, then status; only the locked branch
     * also applies the status, so a locked PASSED lesson ends with the checkmark replacing the
     * lock icon.
     */
    protected void updateLessonByViewModel(LessonViewHolder holder, LessonViewModel lessonModel) {
        if (!lessonModel.isUnlocked()) {
            holder.status.setImageResource(R.drawable.ic_lock_thumbnail);
            holder.status.setVisibility(View.VISIBLE);
            if (holder.extraMask != null) {
                holder.extraMask.setVisibility(View.INVISIBLE);
            }
            updateLessonByStatus(holder, lessonModel.getLessonStatus());
        } else if (lessonModel.isOutOfDate()) {
            holder.status.setImageResource(R.drawable.icon_unlock_thumbnail_cov);
            if (holder.extraMask != null) {
                holder.extraMask.setVisibility(View.INVISIBLE);
            }
            holder.status.setVisibility(View.VISIBLE);

            // The progress indicator is shown only while CheckUnitStateManager reports a unit
            // check in progress.
            holder.checkUnitProgress.setVisibility(CheckUnitStateManager.getInstance().isCheckingUnit() ? View.VISIBLE : View.INVISIBLE);
        } else if (!lessonModel.isVersionSupported()) {
            holder.status.setImageResource(R.drawable.lesson_item_not_supported);
            if (holder.extraMask != null) {
                holder.extraMask.setVisibility(View.INVISIBLE);
            }
            holder.status.setVisibility(View.VISIBLE);

        } else {
            updateLessonByStatus(holder, lessonModel.getLessonStatus());
        }
    }

    /**
     * The last argument to loadImage is the policy's isLessonLocked result for this lesson.
     */
    protected void updateLessonImage(LessonViewHolder holder, LessonViewModel lessonModel) {
        ImageView imageView = holder.image;
        String imageUrl = lessonModel.getImageUrl();
        if (NewUserProductManager.getPolicy().isLessonLocked(lessonModel))
            ImageHelper.loadImage(activity, imageView, imageUrl, true);
        else
            ImageHelper.loadImage(activity, imageView, imageUrl, false);
    }

    /**
     * When unlocking is by stage, only the status is applied and the lock, out-of-date and version
     * checks are skipped.
     */
    protected void updateLessonLockState(LessonViewHolder holder, LessonViewModel lessonModel) {
        if (NewUserProductManager.getPolicy().isUnlockByStage()) {
            updateLessonByStatus(holder, lessonModel.getLessonStatus());
        } else {
            updateLessonByViewModel(holder, lessonModel);
        }
    }

    /**
     * The extra-info branch casts the holder, so it relies on onCreateViewHolder having made a
     * LevelExtraViewHolder for that row.
     */
    protected void updateLessonView(LessonViewHolder holder, LessonViewModel lessonViewModel) {
        if (lessonViewModel.isAdditionalInfo() && lessonViewModel instanceof LessonExtraInfoViewModel) {
            LevelExtraInfoPerUnit extraInfoPerUnit = ((LessonExtraInfoViewModel) lessonViewModel).getInfoPreUnit();
            ((LevelExtraViewHolder) holder).updateView(extraInfoPerUnit);

        } else {
            holder.lessonTitle.setText(getLessonTitle(lessonViewModel));
            // A title of exactly "1" gets 5 px of left padding; every other title is reset to 0
            // because holders are reused between rows.
            if (getLessonTitle(lessonViewModel) != null && getLessonTitle(lessonViewModel).equals("1")) {
                holder.lessonTitle.setPadding(5, 0, 0, 0);
            } else {
                holder.lessonTitle.setPadding(0, 0, 0, 0);
            }
            holder.description.setText(lessonViewModel.getLessonName());
            holder.image.setVisibility(View.VISIBLE);

            // In debug builds the listener is reset on each bind so it passes the lesson currently
            // shown; the shortcut is hidden once the lesson is passed or mastered.
            if (ApplicationConfig.getInstance().isDebug()) {
                holder.debugPassLesson.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        passCurrentUnit(lessonViewModel);
                    }
                });
                holder.debugPassLesson.setVisibility(lessonViewModel.getLessonStatus() == LessonViewModel.LessonStatus.PASSED || lessonViewModel.getLessonStatus() == LessonViewModel.LessonStatus.MASTERED ? View.INVISIBLE : View.VISIBLE);
            }

            updateLessonImage(holder, lessonViewModel);

            // Every indicator is reset before the lock state is applied, so a reused holder
            // carries no icon, mask or badge over from its previous row.
            holder.mask.setVisibility(View.INVISIBLE);

            if (holder.numberCircle != null) {
                holder.numberCircle.setVisibility(View.VISIBLE);
            }

            if (holder.extraMask != null) {
                holder.extraMask.setVisibility(View.VISIBLE);
            }
            holder.status.setVisibility(View.INVISIBLE);
            holder.passOnPc.setVisibility(View.INVISIBLE);
            holder.checkUnitProgress.setVisibility(View.INVISIBLE);

            updateLessonLockState(holder, lessonViewModel);
        }
    }

    @Override
    public void onBindViewHolder(final LessonViewHolder holder, int position) {
        // The header row is refreshed from the unit and gets no click listener.
        if (position == 0 && headerView != null) {
            ((HeaderViewHolder) holder).updateHeaderView();
            return;
        }

        LessonViewModel lessonViewModel = lessonViewModels.get(position);
        // The cast relies on isAdditionalInfo being true only for LessonExtraInfoViewModel
        // entries.
        if (lessonViewModel.isAdditionalInfo()) {
            LevelExtraInfoPerUnit extraInfoPerUnit = ((LessonExtraInfoViewModel) lessonViewModel).getInfoPreUnit();
            ((LevelExtraViewHolder) holder).updateView(extraInfoPerUnit);
        } else {
            // Lessons are read from the unit rather than the row list, so the header slot is
            // removed from the index, e.g. with a header, position 3 reads child 2.
            if (headerView != null && position > 0) {
                position = position - 1;
            }
            // This local shadows the viewModel field for the rest of the block and in the click
            // lambda below.
            final LessonViewModel viewModel = this.viewModel.getChild(position);
            updateLessonView(holder, viewModel);

            // The position handed on is read at click time and is one less than the adapter
            // position when a header is present.
            holder.itemView.setOnClickListener(view -> {
                onNormalLessonItemClicked(viewModel.getId(), holder.getAdapterPosition() - (headerView != null ? 1 : 0));
            });
        }
    }

    @Override
    public LessonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and level-extra holders are built here, and the level-extra holder keeps the
        // listener current at creation, so setActionListener must be called before rows are
        // created for it to reach them.
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(headerView, viewModel, viewPager);
        } else if (viewType == TYPE_LESSON_EXTRA_MSG) {
            ViewGroup view = (ViewGroup) inflater.inflate(R.layout.view_unit_level_move_on_comb, parent, false);
            return new LevelExtraViewHolder(view, actionListener);
        }

        // Every other type, including TYPE_NORMAL_LESSON, gets the normal lesson layout.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.recycler_adapter_item_normal_lesson, parent, false);
        return new NormalLessonViewHolder(view);
    }

}
