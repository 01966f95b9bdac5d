/*
 * Feeds a RecyclerView with the lessons of one unit, optionally followed by one trailing row for
 * the level test and level move-on. The constructor copies the unit's lessons and appends a
 * LessonExtraInfoViewModel when the unit has level extra info. getItemViewType maps that row to
 * its own type, and onCreateViewHolder inflates the matching layout. onBindViewHolder either lets
 * LevelExtraViewHolder draw that row or draws a lesson row in these steps: text, image, resetting
 * the overlays, then the lock or status icons. update later writes a level move-on result into the
 * trailing row and may ask the listener to scroll to the bottom. Lesson taps start the lesson
 * screen through an intent, and the level buttons report through ListActionListener.
 */
package com.ef.core.engage.deprecatedui.screens.adapter;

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
import com.ef.core.engage.deprecatedui.policy.UserProductManager;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.deprecatedui.screens.widget.AlignImageView;
import com.ef.core.engage.deprecatedui.screens.widget.LevelMoveOnInfoView;
import com.ef.core.engage.ui.screens.widget.helper.ImageHelper;
import com.ef.core.engage.deprecatedui.viewmodels.CheckLevelMoveOnInfo;
import com.ef.core.engage.deprecatedui.viewmodels.LessonExtraInfoViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.LessonViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.LevelExtraInfoPerUnit;
import com.ef.core.engage.deprecatedui.viewmodels.ModuleViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.UnitViewModel;
import com.ef.core.engage.providers.EngageProvider;
import com.ef.core.engage.providers.interfaces.AbstractEngageProvider;
import com.ef.core.engage.utils.ActivityHelper;
import com.ef.core.engage.utils.CheckUnitStateManager;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.graduation.ProgressRecord;
import com.ef.engage.domainlayer.model.LevelMoveOnProgress;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.bitmap.Transform;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Holders are typed as LessonViewHolder so both row kinds share one adapter type; the extra row's
 * holder is cast back to LevelExtraViewHolder wherever its own fields are needed.
 */
public abstract class LessonRecyclerAdapter extends RecyclerView.Adapter<LessonRecyclerAdapter.LessonViewHolder> {

    /**
     * The two view-type values only need to differ from each other; onCreateViewHolder treats any
     * type other than TYPE_LESSON_EXTRA_MSG as a normal lesson.
     */
    final protected static  int TYPE_NORMAL_LESSON = 101;

    final protected static int TYPE_LESSON_EXTRA_MSG = 201;

    /**
     * List order is row order. The extra-info row, when present, is only ever appended last, and
     * update relies on that position.
     */
    final protected ArrayList<LessonViewModel> lessonViewModels;

    protected final UnitViewModel viewModel;

    protected final BaseActivity activity;

    protected final LayoutInflater inflater;

    protected AbstractEngageProvider engageProvider = EngageProvider.getInstance();

    protected ListActionListener actionListener;

    /**
     * Turns the decoded bitmap grey through ImageHelper; updateLessonImage applies it only to
     * lessons the policy reports as locked.
     */
    protected Transform grayTransform = new Transform() {
        @Override
        public Bitmap transform(Bitmap source) {
            return ImageHelper.toGrayScale(source);
        }

        @Override
        public String key() {
            return null;
        }
    };

    /**
     * Copies the unit's lessons into a new list so that appending the extra row does not touch the
     * unit's own list. For example, 4 lessons plus level extra info give 5 rows.
     */
    public LessonRecyclerAdapter(BaseActivity activity, UnitViewModel viewModel) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.lessonViewModels = new ArrayList<>();
        this.viewModel = viewModel;
        // onBindViewHolder reads lesson rows back through viewModel.getChild(position), so lesson
        // rows here keep the unit's order and indexes, and the extra row sits after them.
        lessonViewModels.addAll(viewModel.getLessonViewModels());

        LevelExtraInfoPerUnit levelExtraInfoPerUnit = viewModel.getLevelExtraInfoPerUnit();
        if (levelExtraInfoPerUnit != null) {
            lessonViewModels.add(new LessonExtraInfoViewModel(levelExtraInfoPerUnit));
        }
        EFDroidApp.get().getAppComponent().inject(this);
    }

    /**
     * Integer division truncates toward zero, for example 12345 ms gives 12 s.
     */
    private long getCurrentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    public void destroy() {
        engageProvider = null;
    }

    @Override
    public int getItemCount() {
        // The count includes the trailing extra-info row when one was appended.
        return lessonSize();
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind comes from the model itself, not from its position, so onCreateViewHolder
        // and onBindViewHolder agree for the same position.
        LessonViewModel lessonVm = lessonViewModels.get(position);
        if (lessonVm.isAdditionalInfo()) {
            return TYPE_LESSON_EXTRA_MSG;
        } else {
            return TYPE_NORMAL_LESSON;
        }
    }

    protected String getLessonTitle(LessonViewModel lesson) {
        return lesson.getLessonIndexName();
    }

    /**
     * A null or empty alignment means centred; any non-empty value makes updateLessonView align
     * the image to the top.
     */
    protected boolean isAlignCenter(String alignment) {
        return TextUtils.isEmpty(alignment);
    }

    public int lessonSize() {
        return lessonViewModels.size();
    }

    /**
     * Returns without launching when the policy's unit check fails. The position comes from
     * getAdapterPosition at click time and can be RecyclerView.NO_POSITION (-1) while the layout
     * is changing.
     */
    protected void onNormalLessonItemClicked(int lessonId, int positionOfClicked) {
        if (!UserProductManager.getPolicy().checkUnit(activity, viewModel, positionOfClicked)) return;

        // An implicit intent resolved by its action, carrying the lesson and its unit as int
        // extras.
        Intent intent = new Intent();
        intent.setAction(ActivityHelper.DEPRECATED_ACTION_VIEW_LESSON);
        intent.putExtra("lesson_id", lessonId);
        intent.putExtra("unit_id", viewModel.getId());
        activity.startActivity(intent);
    }

    // called by using debug mode
    protected void passCurrentUnit(LessonViewModel lesson) {

        // Lessons that are already passed or mastered are left alone; this matches the debug
        // button being hidden for them in updateLessonView.
        if (lesson.getLessonStatus() == LessonViewModel.LessonStatus.PASSED
                || lesson.getLessonStatus() == LessonViewModel.LessonStatus.MASTERED) {
            return;
        }

        // One record per module that scores under 100. For example, modules scoring 100, 60 and 0
        // give two records, and a lesson whose modules are all at 100, or that has none, submits
        // nothing.
        List<ProgressRecord> preparedRecordList = new ArrayList<ProgressRecord>();

        for (ModuleViewModel module : lesson.getModuleViewModels()) {

            if (module.getScore() >= 100) {
                continue;
            }

            preparedRecordList.add(new ProgressRecord(module.getId(),
                    100, 1, getCurrentTimeSeconds(), getCurrentTimeSeconds()));

        }

        if (preparedRecordList.isEmpty()) {
            return;
        }

        // All records go to the user service in a single call.
        engageProvider.getEngageUserService().submitAndSyncProgress(preparedRecordList);
    }

    /**
     * Returns the adapter for chaining. Set the listener before rows are created, because each
     * LevelExtraViewHolder captures it once at creation.
     */
    public LessonRecyclerAdapter setActionListener(ListActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    /**
     * Acts only when the last row is the extra-info row. For 5 rows extraPos is 4; if the last row
     * is a lesson, nothing changes. The result is written into the row's shared
     * LevelExtraInfoPerUnit and then that single row is rebound.
     */
    public void update(CheckLevelMoveOnInfo levelMoveOnResult) {
        if (!lessonViewModels.isEmpty()) {
            int extraPos = lessonViewModels.size() - 1;
            LessonViewModel lastViewModel = lessonViewModels.get(extraPos);
            if (lastViewModel instanceof LessonExtraInfoViewModel) {
                LessonExtraInfoViewModel extraViewModel = (LessonExtraInfoViewModel) lastViewModel;
                extraViewModel.getInfoPreUnit().setLevelMoveOnInfo(levelMoveOnResult);
                notifyItemChanged(extraPos);
                Timber.w(">>> update by levelMoveOn for lesson Pos : %d", extraPos);
                // The scroll request is sent only when the updated info enables it and a listener
                // is set.
                if (extraViewModel.getInfoPreUnit().scrollToBottomEnabled()) {
                    if (this.actionListener != null) {
                        this.actionListener.onScrollToBottom();
                    }
                }
            }
        } else {
            Timber.w(">>> update by levelMoveOn dumped");
        }
    }

    /**
     * Only ever makes views visible and never hides them, so callers reset the overlays first.
     * Statuses not listed here leave the row unchanged.
     */
    protected void updateLessonByStatus(LessonViewHolder holder, LessonViewModel.LessonStatus status) {
        switch (status) {
            case STARTED_ON_WEB:
                holder.passOnPc.setVisibility(View.VISIBLE);
                break;
            case MASTERED:
                holder.status.setImageResource(R.drawable.ic_star_thumbnail);
                holder.status.setVisibility(View.VISIBLE);
                holder.mask.setVisibility(View.VISIBLE);
                break;
            case PASSED_ON_WEB:
                holder.passOnPc.setVisibility(View.VISIBLE);
                // falls through to PASSED
            case PASSED:
                holder.status.setImageResource(R.drawable.ic_checker_thumbnail);
                holder.status.setVisibility(View.VISIBLE);
                holder.mask.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in this precedence: locked, then out of date, then unsupported version, then
     * plain status.
     */
    protected void updateLessonByViewModel(LessonViewHolder holder, LessonViewModel lessonVm) {
        boolean unlocked = lessonVm.isUnlocked();
        boolean outOfDate = lessonVm.isOutOfDate();
        if (!unlocked) {
            holder.status.setImageResource(R.drawable.ic_lock_thumbnail);
            holder.status.setVisibility(View.VISIBLE);

            // For a locked row, a PASSED or MASTERED status replaces the lock icon set just above,
            // because the later setImageResource wins; a locked but passed lesson therefore shows
            // the check mark.
            LessonViewModel.LessonStatus status = lessonVm.getLessonStatus();
            updateLessonByStatus(holder, status);
        } else if (outOfDate) {
            holder.status.setImageResource(R.drawable.icon_unlock_thumbnail_cov);
            holder.status.setVisibility(View.VISIBLE);

            // show progress while a unit check is running
            holder.checkUnitProgress.setVisibility(
                    CheckUnitStateManager.getInstance().isCheckingUnit() ? View.VISIBLE : View.INVISIBLE);
        } else if (!lessonVm.isVersionSupported()) {
            holder.status.setImageResource(R.drawable.lesson_item_not_supported);
            holder.status.setVisibility(View.VISIBLE);
        } else {
            LessonViewModel.LessonStatus status = lessonVm.getLessonStatus();
            updateLessonByStatus(holder, status);
        }
    }

    /**
     * Both branches use the same placeholder and error image; only locked lessons get the
     * greyscale transform.
     */
    protected void updateLessonImage(LessonViewHolder holder, LessonViewModel lessonVm) {
        // add gray transform if lesson locked
        if (UserProductManager.getPolicy().isLessonLocked(lessonVm)) {
            Ion.with(holder.image)
                    .error(R.drawable.default_image)
                    .placeholder(R.drawable.default_image)
                    .transform(grayTransform)
                    .load(lessonVm.getImageUrl());
        } else {
            Ion.with(holder.image)
                    .error(R.drawable.default_image)
                    .placeholder(R.drawable.default_image)
                    .load(lessonVm.getImageUrl());
        }
    }

    /**
     * Under stage-based unlocking, only the status icons are shown and the lock, out-of-date and
     * version icons are skipped.
     */
    protected void updateLessonLockState(LessonViewHolder holder, LessonViewModel lessonVm) {

        if (UserProductManager.getPolicy().isUnlockByStage()) {
            // unlock/lock by stage only check status
            updateLessonByStatus(holder, lessonVm.getLessonStatus());
        } else {
            updateLessonByViewModel(holder, lessonVm);
        }
    }

    /**
     * Draws one row. The extra-info branch repeats the dispatch done in onBindViewHolder.
     */
    protected void updateLessonView(LessonViewHolder holder, LessonViewModel lesson) {
        if (lesson.isAdditionalInfo()) {
            LessonExtraInfoViewModel lessonExtraViewModel = (LessonExtraInfoViewModel) lesson;
            LevelExtraInfoPerUnit info = lessonExtraViewModel.getInfoPreUnit();
            LevelExtraViewHolder extraViewHolder = (LevelExtraViewHolder) holder;
            extraViewHolder.updateView(info);
        } else {
            holder.lessonTitle.setText(getLessonTitle(lesson));
            holder.description.setText(lesson.getLessonName());

            holder.image.setVisibility(View.VISIBLE);
            // The debug pass button is wired and shown only in debug builds, and stays hidden for
            // lessons that are already passed or mastered.
            if (ApplicationConfig.getInstance().isDebug()) {
                holder.debugPassLesson.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        passCurrentUnit(lesson);
                    }
                });
                holder.debugPassLesson.setVisibility(
                        lesson.getLessonStatus() == LessonViewModel.LessonStatus.PASSED
                                || lesson.getLessonStatus() == LessonViewModel.LessonStatus.MASTERED ? View.INVISIBLE : View.VISIBLE);
            }
            if (isAlignCenter(lesson.getImageAlignment())) {
                // restore the layout's scale type, which a recycled top-aligned row may have changed
                holder.image.setScaleType(holder.defaultImageScaleType);
            } else {
                // non-centered images are aligned to the top
                holder.image.setScaleType(AlignImageView.ScaleType.MATRIX);
                holder.image.setCustomScaleType(AlignImageView.CustomScaleType.TOP);
            }

            updateLessonImage(holder, lesson);

            // These resets must come before updateLessonLockState. That step only turns overlays
            // on, so a recycled holder would otherwise keep the previous lesson's icons.
            holder.mask.setVisibility(View.INVISIBLE);
            holder.status.setVisibility(View.INVISIBLE);
            holder.passOnPc.setVisibility(View.INVISIBLE);
            holder.checkUnitProgress.setVisibility(View.INVISIBLE);

            updateLessonLockState(holder, lesson);
        }
    }

    @Override
    public void onBindViewHolder(LessonViewHolder holder, int position) {
        // The extra row is drawn directly here and gets no row click listener; its buttons handle
        // taps.
        LessonViewModel lessonVm = lessonViewModels.get(position);
        if (lessonVm.isAdditionalInfo()) {
            LessonExtraInfoViewModel lessonExtraViewModel = (LessonExtraInfoViewModel) lessonVm;
            LevelExtraInfoPerUnit info = lessonExtraViewModel.getInfoPreUnit();
            LessonRecyclerAdapter.LevelExtraViewHolder levelViewHolder = (LessonRecyclerAdapter.LevelExtraViewHolder) holder;
            levelViewHolder.updateView(info);
        } else {
            // The lesson comes from the unit by position rather than from lessonViewModels; the
            // two match because lesson rows keep the unit's order.
            LessonViewModel lesson = viewModel.getChild(position);
            updateLessonView(holder, lesson);
            // The listener is replaced on every bind. The lesson id is fixed at bind time, but the
            // position is read when the tap happens.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNormalLessonItemClicked(lesson.getId(), holder.getAdapterPosition());
                }
            });
        }

    }

    @Override
    public LessonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LESSON_EXTRA_MSG) {
            ViewGroup extraView = (ViewGroup) inflater.inflate(R.layout.deprecated_view_unit_level_move_on_comb, parent, false);
            // The holder keeps the listener current at creation; a later setActionListener does
            // not reach holders that already exist.
            return new LevelExtraViewHolder(extraView, actionListener);
        } else {
            ViewGroup container = (ViewGroup) inflater.inflate(R.layout.deprecated_recycler_adapter_item_normal_lesson, parent, false);
            return new NormalLessonViewHolder(container);
        }
    }

    /**
     * Every field is nullable so one class can bind both layouts; the extra-info layout may lack
     * the lesson views.
     */
    public static class LessonViewHolder extends RecyclerView.ViewHolder {
        @Nullable @BindView(R.id.lessonTitleNumTextView)
        TextView lessonTitle;

        @Nullable @BindView(com.ef.core.engage.smartenglish.R.id.descTextView)
        TextView description;

        @Nullable @BindView(R.id.maskView)
        View mask;

        @Nullable @BindView(R.id.statusImageView)
        ImageView status;

        @Nullable @BindView(R.id.imageView)
        AlignImageView image;

        @Nullable @BindView(R.id.passOnPcImageView)
        ImageView passOnPc;

        @Nullable @BindView(R.id.checkUnitProgress)
        ProgressBar checkUnitProgress;

        // debug-only button that passes the lesson
        @Nullable @BindView(R.id.debug_pass_lesson)
        RelativeLayout debugPassLesson;

        /**
         * Set only by NormalLessonViewHolder; other holders keep the int default 0.
         */
        protected int viewType;

        /**
         * Scale type of the image as inflated from the layout; null when the layout has no image.
         */
        final ImageView.ScaleType defaultImageScaleType;

        public LessonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Read after binding so it reflects the inflated layout; updateLessonView restores it
            // when a recycled top-aligned row becomes centred again.
            defaultImageScaleType = image != null ? image.getScaleType() : null;
        }
    }

    /**
     * Holder for the trailing row, showing level move-on info, a level-test button and a
     * next-level button; texts are chosen from levelExtraInfo in updateView.
     */
    public static class LevelExtraViewHolder extends LessonViewHolder {
        @BindView(R.id.level_move_on_info_view)
        LevelMoveOnInfoView moveOnInfoView;

        @BindView(R.id.button_level_test)
        Button buttonLevelTest;

        @BindView(R.id.button_next)
        Button buttonNext;

        @BindView(R.id.msg_layout)
        LinearLayout msgLayout;

        /**
         * Translated once when the holder is created, so every later bind reuses the same strings.
         */
        private final String takeLevelTestBlurb;
        private final String retakeLevelTestBlurb;
        private final String takeLevelQuizBlurb;
        private final String retakeLevelQuizBlurb;
        private final String takeStageTestBlurb;
        private final String retakeStageTestBlurb;

        private final String s18LevelTestQuitConfirmBlurb;
        private final String phxLevelTestQuitConfirmBlurb;
        private final String phxStgLastLevelTestQuitConfirmBlurb;

        private ListActionListener listener;

        private LevelExtraInfoPerUnit levelExtraInfo;

        public LevelExtraViewHolder(@NonNull View itemView, ListActionListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;

            this.takeLevelTestBlurb = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TAKE_LEVEL_TEST);
            this.retakeLevelTestBlurb = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RETAKE_LEVEL_TEST);
            this.takeLevelQuizBlurb = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TAKE_LEVEL_QUIZ);
            this.retakeLevelQuizBlurb = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RETAKE_LEVEL_QUIZ);
            this.takeStageTestBlurb = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_TAKE_STAGE_TEST);
            this.retakeStageTestBlurb = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_RETAKE_STAGE_TEST);
            this.s18LevelTestQuitConfirmBlurb = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_S18_LEVEL_TEST_QUIT_CONFIRM);
            this.phxLevelTestQuitConfirmBlurb = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PHX_LEVEL_TEST_QUIT_CONFIRM);
            this.phxStgLastLevelTestQuitConfirmBlurb = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_PHX_STG_LAST_LEVEL_TEST_QUIT_CONFIRM);
        }

        /**
         * Reads the info stored by the latest updateView. A tap on the next button only reports to
         * the listener, and taps are ignored when no listener was given.
         */
        @OnClick({R.id.button_level_test, R.id.button_next})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.button_level_test: {
                    Timber.d(">>> level test btn clicked");
                    if (this.listener != null) {
                        // Choosing the confirm text: a non-phx row always uses the s18 text; a phx
                        // row uses the phx text, or the stage-last text when the move-on info says
                        // this is the stage's last level.
                        boolean isPhx = this.levelExtraInfo.isPhx();
                        CheckLevelMoveOnInfo levelMoveOnInfo =  levelExtraInfo.getLevelMoveOnInfo();
                        String confirmBlurb = this.s18LevelTestQuitConfirmBlurb;
                        if(isPhx){
                            confirmBlurb = phxLevelTestQuitConfirmBlurb;
                            if(levelMoveOnInfo!=null && levelMoveOnInfo.isLastLevelOfStage()){
                                confirmBlurb = phxStgLastLevelTestQuitConfirmBlurb;
                            }
                        }
                        LevelMoveOnProgress levelMoveOnPogress = this.levelExtraInfo.getLevelMoveOnProgressInfo();
                        this.listener.onStartLevelTest(levelMoveOnPogress.getLevelTestUrl(), confirmBlurb);
                    }
                    break;
                }
                case R.id.button_next: {
                    Timber.d(">>> level move on NEXT btn clicked ");
                    if (this.listener != null) {
                        this.listener.clickMoveNextLevel();
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }

        /**
         * Stores the info for later clicks and then sets the button text and visibility for this
         * bind.
         */
        public void updateView(LevelExtraInfoPerUnit info) {
            this.levelExtraInfo = info;
            boolean isLevelTestPassed = this.levelExtraInfo.levelTestResultPassed();
            boolean isPhx = this.levelExtraInfo.isPhx();
            CheckLevelMoveOnInfo levelMoveOnInfo =  levelExtraInfo.getLevelMoveOnInfo();
            // The phx text starts as the level-quiz text and is replaced by the stage-test text on
            // the stage's last level; a passed result picks the retake variant of either.
            if (isPhx) {
                buttonLevelTest.setText(isLevelTestPassed ? this.retakeLevelQuizBlurb : this.takeLevelQuizBlurb);

                if (levelMoveOnInfo!=null && levelMoveOnInfo.isLastLevelOfStage()) {
                    buttonLevelTest.setText(isLevelTestPassed ? this.retakeStageTestBlurb : this.takeStageTestBlurb);
                }
            } else {
                buttonLevelTest.setText(isLevelTestPassed ? this.retakeLevelTestBlurb : this.takeLevelTestBlurb);
            }
            // With neither the level test nor move-on visible, the whole row and its children are
            // hidden.
            if (!this.levelExtraInfo.isLevelTestVisible() && !this.levelExtraInfo.isLevelMoveOnVisible()) {
                itemView.setVisibility(View.GONE);
                buttonNext.setVisibility(View.GONE);
                moveOnInfoView.setVisibility(View.GONE);
                buttonLevelTest.setVisibility(View.GONE);
            } else {
                // Everything is shown first so a row hidden on an earlier bind comes back; the
                // checks below then hide what this state does not need.
                itemView.setVisibility(View.VISIBLE);
                buttonNext.setVisibility(View.VISIBLE);
                moveOnInfoView.setVisibility(View.VISIBLE);
                buttonLevelTest.setVisibility(View.VISIBLE);
                // Move-on content needs both the flag and a result; otherwise the next button and
                // info view are hidden.
                if (levelMoveOnInfo!=null
                        && this.levelExtraInfo.isLevelMoveOnVisible()) {

                    moveOnInfoView.initView(levelMoveOnInfo);

                    // The info view is hidden once the user is ready to move, except on a phx row
                    // at the enrollment's last level, where it stays visible.
                    boolean isReadyToMove = levelMoveOnInfo.isReadyToMove();
                    if (isReadyToMove) {
                        moveOnInfoView.setVisibility(View.GONE);
                    } else {
                        moveOnInfoView.setVisibility(View.VISIBLE);
                    }

                    boolean isLastLevel = levelMoveOnInfo.isLastLevelOfEnrollment();

                    if (this.levelExtraInfo.isPhx() && isLastLevel) {
                        moveOnInfoView.setVisibility(View.VISIBLE);
                    }

                    // on the last level the 'Go to next level' button is hidden
                    if (!isLastLevel) {
                        buttonNext.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GO_TO_NEXT_LEVEL));
                        // The button is disabled while not ready. Once ready it gets the selector
                        // background and is deselected.
                        boolean readyForNextLevel = this.levelExtraInfo.isReadyForNextLevel();
                        buttonNext.setEnabled(readyForNextLevel);
                        if (readyForNextLevel) {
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
                // Level-test visibility follows its own flag, independent of the move-on branch
                // above.
                if (this.levelExtraInfo.isLevelTestVisible()) {
                    buttonLevelTest.setVisibility(View.VISIBLE);
                } else {
                    buttonLevelTest.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Callbacks from the level rows: the next button, the level-test button with its URL and
     * chosen confirm text, and update's scroll request.
     */
    public interface ListActionListener {
        void clickMoveNextLevel();

        void onStartLevelTest(String testUrl, String blurb);

        void onScrollToBottom();
    }

    /**
     * Holder for ordinary lesson rows, tagged with TYPE_NORMAL_LESSON; it adds no views of its
     * own.
     */
    public static class NormalLessonViewHolder extends LessonViewHolder {

        NormalLessonViewHolder(View itemView) {
            super(itemView);
            this.viewType = TYPE_NORMAL_LESSON;
        }
    }
}
