/*
 * Shows the lessons of one level-zero unit as a list with a unit header row, center-class rows,
 * extra-info rows and normal lesson rows. getItemViewType sends each CenterClassViewModel to type
 * 100. onCreateViewHolder turns each type into a holder and keeps the header holder so
 * updateProgressView can refresh it later. onBindViewHolder fills each row and attaches a click
 * handler: locked items show a popup, normal lessons open through a view-lesson intent, and
 * bookable center classes open their class link. The center-class overload of updateLessonView
 * chooses which of the time, location, tap-to-book, booking-status and no-schedule views are
 * visible, based on the schedule flag, the status string and the top category.
 */
package com.ef.core.engage.ui.screens.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.basecomponent.utils.MethodExtKt;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.screens.activity.LevelZeroEvaluationsActivity;
import com.ef.core.engage.ui.screens.activity.LevelZeroSetUnitTargetActivity;
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.ui.screens.components.HowDoesItHelpComponent;
import com.ef.core.engage.ui.screens.components.UnitLockedComponent;
import com.ef.core.engage.ui.screens.widget.CircleIndicator;
import com.ef.core.engage.deprecatedui.screens.widget.CustomViewPager;
import com.ef.core.engage.ui.screens.widget.CustomizedFontTextView;
import com.ef.core.engage.ui.screens.widget.helper.ImageHelper;
import com.ef.core.engage.ui.viewmodels.CenterClassViewModel;
import com.ef.core.engage.ui.viewmodels.LessonExtraInfoViewModel;
import com.ef.core.engage.ui.viewmodels.LessonViewModel;
import com.ef.core.engage.ui.viewmodels.UnitViewModel;
import com.ef.core.engage.utils.ActivityHelper;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.helpers.CenterClassHelper;
import com.ef.engage.domainlayer.model.CenterClassProgress;

public class SmartEnglishLessonLevelZeroRecyclerAdapter extends SmartEnglishLessonRecyclerAdapter {
    /**
     * Top-category code matched with equals, case-sensitive, for the online-classroom text and the
     * home icon.
     */
    private static final String EC_ONLINE = "PL40";
    /**
     * Top-category code matched case-insensitively in the unbooked branch, but with exact case in
     * setBookingStatusIcon.
     */
    private static final String EC_CENTER = "WS";
    /**
     * Must stay distinct from the other view types 101, 201 and 300, which the holders and
     * onCreateViewHolder also use.
     */
    private static final int TYPE_CENTER_CLASS = 100;
    /**
     * Set only when a header holder is created; null until then.
     */
    private LevelZeroHeaderViewHolder levelZeroHeaderViewHolder;

    public SmartEnglishLessonLevelZeroRecyclerAdapter(BaseActivity activity, UnitViewModel uvm, View headerView, CustomViewPager customViewPager, int positionInAdapter) {
        super(activity, uvm, headerView, customViewPager, positionInAdapter);
    }

    @Override
    public int getItemViewType(int position) {
        // The class of the view model alone decides the center-class type; every other item uses
        // the superclass type.
        LessonViewModel lvm = lessonViewModels.get(position);
        if (lvm instanceof CenterClassViewModel) {
            return TYPE_CENTER_CLASS;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    protected void onNormalLessonItemClicked(final int id, final int position) {
        LessonViewModel lvm = viewModel.getLessonViewModel(id);
        // A locked lesson only shows the locked-unit popup and never starts the lesson.
        if (!lvm.isUnlocked()) {
            UnitLockedComponent component = new UnitLockedComponent(activity, LayoutInflater.from(activity));
            activity.getAlertMessageComponent().showConfirmPopupWindow(component.createView(), null);
            return;
        }
        Intent intent = new Intent();

        intent.setAction(ActivityHelper.ACTION_VIEW_LESSON);
        // The receiving screen finds the lesson by the "lesson_id" and "unit_id" extras.
        intent.putExtra("lesson_id", id);
        intent.putExtra("unit_id", viewModel.getId());
        activity.startActivity(intent);
    }

    private void onCenterClassClicked(final int id, final int position) {
        LessonViewModel lvm = viewModel.getLessonViewModel(id);

        if (!lvm.isUnlocked()) {
            UnitLockedComponent component = new UnitLockedComponent(activity, LayoutInflater.from(activity));
            activity.getAlertMessageComponent().showConfirmPopupWindow(component.createView(), null);
            return;
        }
        // The lock check passed, so the id refers to a center class, and this cast needs it to be
        // a CenterClassViewModel.
        CenterClassViewModel vm = (CenterClassViewModel) lvm;
        // Items that are not clickable do nothing on tap and show no popup.
        if (!vm.isClassClickable()) {
            return;
        }

        try {
            // Uri.parse needs a non-null link and throws NullPointerException on null. The intent
            // then goes through MethodExtKt.applyInternalComponentIfFound before launch.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(vm.getClassLink()));
            MethodExtKt.applyInternalComponentIfFound(intent, activity);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void updateLessonView(LessonViewHolder holder, LessonViewModel viewModel) {
        // The shared lesson views are filled first, then the center-class fields for rows of that
        // type.
        super.updateLessonView(holder, viewModel);

        if (holder.getItemViewType() == TYPE_CENTER_CLASS) {
            // The casts choose the center-class overload below. Without them this call would pick
            // this same method again and recurse without end.
            updateLessonView((CenterClassViewHolder) holder, (CenterClassViewModel) viewModel);
        }
    }

    @Override
    protected String getLessonTitle(LessonViewModel vm) {
        // The title shows the lesson index, not the lesson name.
        return vm.getLessonIndex();
    }

    @Override
    protected void updateLessonLockState(LessonViewHolder holder, LessonViewModel vm) {
        // Extra-info rows keep their lock state as they are.
        if (holder instanceof LevelExtraViewHolder) {
            return;
        }
        updateLessonByViewModel(holder, vm);
    }

    @Override
    protected void updateLessonImage(LessonViewHolder holder, LessonViewModel vm) {
        // Both branches load the same URL. The last argument is true only for locked lessons.
        if (vm.isUnlocked()) {
            ImageHelper.loadImage(activity, holder.image, vm.getImageUrl(), false);
        } else {
            ImageHelper.loadImage(activity, holder.image, vm.getImageUrl(), true);
        }
    }

    public void updateProgressView() {
        // The header holder exists only after onCreateViewHolder has handled type 300, so calling
        // this earlier does nothing.
        if (levelZeroHeaderViewHolder != null) {
            levelZeroHeaderViewHolder.updateHeaderView();
        }
    }

    @Override
    public void onBindViewHolder(LessonViewHolder holder, int position) {
        // Position 0 is the header only when a header view was supplied. Otherwise position 0 is
        // an ordinary item.
        if (position == 0 && headerView != null) {
            ((LevelZeroHeaderViewHolder) holder).updateHeaderView();
        } else {
            final LessonViewModel lessonViewModel = lessonViewModels.get(position);
            // Both checks must pass before the cast; a flagged item of another class falls through
            // to the lesson branches.
            if (lessonViewModel.isAdditionalInfo() && lessonViewModel instanceof LessonExtraInfoViewModel) {
                LessonExtraInfoViewModel extraViewModel = (LessonExtraInfoViewModel) lessonViewModel;
                ((LevelExtraViewHolder) holder).updateView(extraViewModel.getInfoPreUnit());
            } else {
                if (lessonViewModel instanceof CenterClassViewModel) {
                    // Each click listener reads holder.getAdapterPosition() at tap time, so a row
                    // that has moved since binding reports its current position.
                    updateLessonView(holder, lessonViewModel);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onCenterClassClicked(lessonViewModel.getId(), holder.getAdapterPosition());
                        }
                    });
                } else {
                    updateLessonView(holder, lessonViewModel);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onNormalLessonItemClicked(lessonViewModel.getId(), holder.getAdapterPosition());
                        }
                    });

                }
            }
        }
    }

    @Override
    public LessonViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // 300: header view, 201: additional unit info
        if (viewType == 300) {
            // Each new header holder replaces the stored one, so updateProgressView refreshes the
            // most recent.
            levelZeroHeaderViewHolder = new LevelZeroHeaderViewHolder(this.headerView, viewModel, viewPager, activity, unitPosition);
            return levelZeroHeaderViewHolder;
        } else if (viewType == TYPE_CENTER_CLASS) {
            // The row is inflated without attaching it to parent, because the RecyclerView adds it
            // later.
            ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.recycler_adapter_level_zero_center_class, parent, false);
            CenterClassViewHolder holder = new CenterClassViewHolder(viewGroup);
            return holder;
        } else if (viewType == 201) {
            ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.view_unit_level_move_on_comb, parent, false);
            LevelExtraViewHolder holder = new LevelExtraViewHolder(viewGroup, actionListener);
            return holder;
        } else {
            // Any type not matched above falls back to the normal level-zero lesson row.
            ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.recycler_adapter_level_zero_normal_lesson, parent, false);
            NormalLevelZeroLessonViewHolder holder = new NormalLevelZeroLessonViewHolder(viewGroup);
            return holder;
        }
    }

    protected void updateLessonView(CenterClassViewHolder holder, CenterClassViewModel vm) {
        // The view model's clickable flag decides visibility in the unbooked branch below.
        boolean isClassBooked = vm.isClassClickable();

        holder.descTextView.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CENTER_CLASS_TAKE_THE_CLASS));
        boolean showingNoClassSchedule = vm.isShowingNoClassSchedule();
        // Each view first gets the visibility for the no-schedule case, and the status switch can
        // then override it. With the flag set, only noScheduledClass stays visible.
        holder.centerClassLocation.setVisibility(showingNoClassSchedule? View.INVISIBLE : View.VISIBLE);
        holder.tapToBook.setVisibility(showingNoClassSchedule? View.INVISIBLE : View.VISIBLE);
        // A trailing space is appended to the tap-to-book label.
        holder.tapToBook.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CENTER_CLASS_TAP_TO_BOOK).concat(" "));
        holder.bookingStatusLayout.setVisibility(showingNoClassSchedule? View.INVISIBLE : View.VISIBLE);
        holder.centerClassTime.setVisibility(showingNoClassSchedule? View.INVISIBLE : View.VISIBLE);
        holder.noScheduledClass.setVisibility(showingNoClassSchedule? View.VISIBLE : View.INVISIBLE);
        holder.noScheduledClass.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NO_SCHEDULED_CLASS));
        // When no class is scheduled, the status, schedule and category are not read.
        if (showingNoClassSchedule) return;
        String classStatus = vm.getStatus();
        // A null status throws NullPointerException here, because a switch on a String needs a
        // non-null value.
        switch (classStatus) {
            case "Finished":
                // A finished class hides all four detail views, leaving the description visible.
                holder.centerClassTime.setVisibility(View.INVISIBLE);
                holder.centerClassLocation.setVisibility(View.INVISIBLE);
                holder.tapToBook.setVisibility(View.INVISIBLE);
                holder.bookingStatusLayout.setVisibility(View.INVISIBLE);
                break;
            case "Standby":
            case "Waiting":
            case "Checkin":
            case "Booked":
                holder.centerClassTime.setVisibility(View.VISIBLE);
                holder.centerClassLocation.setVisibility(View.VISIBLE);
                holder.tapToBook.setVisibility(View.INVISIBLE);
                holder.bookingStatusLayout.setVisibility(View.VISIBLE);
                holder.centerClassTime.setText(vm.getSchedule());
                // For example, status "Booked" with category "PL40" shows the online-classroom
                // text in place of the location and the home icon. Category "pl40" shows the
                // location and clears the icon.
                if (vm.getTopCategory().equals(EC_ONLINE))
                    holder.centerClassLocation.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ONLINE_CLASSROOM));
                else
                    holder.centerClassLocation.setText(vm.getLocation());
                // The status string is passed through the generic translation before display.
                holder.bookingStatusText.setText(Utils.getGenericTranslation(vm.getStatusString()));
                setBookingStatusIcon(holder, vm);
                break;
            case "Unbooked":
            // Unbooked and any unknown status share this branch. Location and tap-to-book appear
            // only when the class is clickable, and the booking status is hidden.
            default:
                holder.centerClassLocation.setVisibility(isClassBooked ? View.VISIBLE : View.INVISIBLE);
                holder.centerClassLocation.setText(vm.getLocation());
                holder.tapToBook.setVisibility(isClassBooked ? View.VISIBLE : View.INVISIBLE);
                holder.bookingStatusLayout.setVisibility(View.INVISIBLE);
                // For example, category "ws" that is clickable shows "<next workshop> <schedule>".
                // Any other category hides the time.
                if (vm.getTopCategory().equalsIgnoreCase(EC_CENTER)) {
                    holder.centerClassTime.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CENTER_CLASS_NEXT_WORKSHOP) + " " + vm.getSchedule());
                    holder.centerClassTime.setVisibility(isClassBooked ? View.VISIBLE : View.INVISIBLE);
                } else {
                    holder.centerClassTime.setVisibility(View.INVISIBLE);
                }
        }
    }

    private void setBookingStatusIcon(CenterClassViewHolder holder, CenterClassViewModel vm) {
        // Exact-case match. Any other category clears the icon, and a null category throws
        // NullPointerException.
        switch (vm.getTopCategory()) {
            case EC_CENTER:
                holder.bookingStatusIcon.setImageResource(R.drawable.school);
                break;
            case EC_ONLINE:
                holder.bookingStatusIcon.setImageResource(R.drawable.home);
                break;
            default:
                holder.bookingStatusIcon.setImageDrawable(null);
                break;
        }
    }

    /**
     * Row holder for a center class; it marks itself as type 100 so updateLessonView adds the
     * booking details.
     */
    public static class CenterClassViewHolder extends LessonViewHolder {
        @BindView(R.id.centerClassTime)
        TextView centerClassTime;
        @BindView(R.id.centerClassLocation)
        TextView centerClassLocation;
        @BindView(R.id.bookingStatusLayout)
        RelativeLayout bookingStatusLayout;
        @BindView(R.id.bookingStatusIcon)
        ImageView bookingStatusIcon;
        @BindView(R.id.bookingStatusText)
        TextView bookingStatusText;
        @BindView(R.id.tapToBook)
        TextView tapToBook;
        @BindView(com.ef.core.engage.smartenglish.R.id.descTextView)
        TextView descTextView;
        @BindView(R.id.noScheduledClass)
        TextView noScheduledClass;
        CenterClassViewHolder(View itemView) {
            super(itemView);
            viewType = TYPE_CENTER_CLASS;
        }
    }

    /**
     * Row holder for a normal level-zero lesson, marked as type 101.
     */
    public static class NormalLevelZeroLessonViewHolder extends LessonViewHolder {
        NormalLevelZeroLessonViewHolder(View view) {
            super(view);
            viewType = 101;
        }
    }

    /**
     * Header row holder for one unit. It wires the set-target, how-does-it-help and my-performance
     * buttons once, and updateHeaderView switches between the locked, passed and in-progress
     * layouts.
     */
    public static class LevelZeroHeaderViewHolder extends LessonViewHolder {
        @BindView(R.id.textViewUnitIndex)
        CustomizedFontTextView unitIndex;
        @BindView(R.id.textViewTitle)
        CustomizedFontTextView unitTitle;
        @BindView(R.id.unit_indicator)
        CircleIndicator unitIndicator;
        @BindView(R.id.set_unit_target)
        RelativeLayout setUnitTargetButton;
        @BindView(R.id.how_does_it_help)
        RelativeLayout howDoesItHelpButton;
        @BindView(R.id.how_does_it_help_left)
        RelativeLayout howDoesItHelpLeftButton;
        @BindView(R.id.my_performance_right)
        RelativeLayout myPerformanceRightButton;
        @BindView(R.id.set_unit_target_text)
        TextView setUnitTargetButtonText;
        @BindView(R.id.how_does_it_help_left_text)
        TextView howDoesItHelpLeftText;
        @BindView(R.id.unit_passed_layout)
        LinearLayout unitPassedLayout;
        @BindView(R.id.how_does_it_help_text)
        TextView howDoesItHelpText;
        @BindView(R.id.my_performance_right_text)
        TextView myPerformanceRightText;
        @BindView(com.ef.core.engage.smartenglish.R.id.redDot)
        View redDot;
        /**
         * Kept for updateHeaderView and the evaluation checks. The click listeners use the
         * constructor arguments instead.
         */
        UnitViewModel unitViewModel;
        int unitPosition;
        BaseActivity activity;

        LevelZeroHeaderViewHolder(final View itemView, final UnitViewModel unitViewModel, CustomViewPager customViewPager, final BaseActivity activity, final int position) {
            super(itemView);
            this.activity = activity;
            viewType = 300;
            // Binding must come before the lines below, which all use the bound fields.
            ButterKnife.bind(this, itemView);
            this.unitViewModel = unitViewModel;
            this.unitPosition = position;
            // The page indicator follows the given pager.
            unitIndicator.setViewPager(customViewPager);
            setUnitTargetButton.setClickable(true);
            setUnitTargetButtonText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_SET_YOUR_GOAL_FIRST));
            setUnitTargetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(activity, LevelZeroSetUnitTargetActivity.class);
                    // "targetUnitIndex" carries the unit position given to the constructor, which
                    // every header button uses.
                    intent.putExtra("targetUnitIndex", position);
                    activity.startActivity(intent);
                }
            });
            howDoesItHelpButton.setClickable(true);
            howDoesItHelpText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_HOW_DOES_IT_HELP));
            howDoesItHelpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HowDoesItHelpComponent howDoesItHelpComponent = new HowDoesItHelpComponent(activity, position, LayoutInflater.from(activity));
                    activity.getAlertMessageComponent().showConfirmPopupWindow(howDoesItHelpComponent.createView(), null);
                }
            });
            // The left button opens the same popup as howDoesItHelpButton.
            howDoesItHelpLeftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HowDoesItHelpComponent howDoesItHelpComponent = new HowDoesItHelpComponent(activity, position, LayoutInflater.from(activity));
                    activity.getAlertMessageComponent().showConfirmPopupWindow(howDoesItHelpComponent.createView(), null);
                }
            });
            howDoesItHelpLeftText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL_ZERO_HOW_DOES_IT_HELP));

            myPerformanceRightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("targetUnitIndex", position);
                    // 2: show the result, 1: go to the evaluation
                    intent.putExtra("evaluationType", isEvaluationSet(unitViewModel) ? 2 : 1);
                    intent.setClass(activity, LevelZeroEvaluationsActivity.class);
                    activity.startActivity(intent);
                }
            });
            // The red dot shows while the unit has no evaluation set. It is set only here, and
            // updateHeaderView does not change it.
            redDot.setVisibility(isEvaluationSet(unitViewModel) ? View.INVISIBLE : View.VISIBLE);
            myPerformanceRightText.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MY_PERFORMANCE));

            // The constructor ends with a refresh, so a new header shows the current unit state at
            // once.
            updateHeaderView();

        }

        private boolean isEvaluationSet(UnitViewModel unitViewModel) {
            // Looks up the current user's level-zero evaluation for this unit id and asks Utils
            // whether it is set.
            return Utils.isEvaluationSet(Utils.getEvaluationByUnitId(EFDroidApp.get().getDomainProvider().getUser().getLevelZeroEvaluations(), unitViewModel.getId()));
        }


        protected boolean isLevelZeroUnitPassed(UnitViewModel unitViewModel) {
            boolean passed = false;
            // A level zero unit is passed only when the unit is passed and its center class is passed too.
            for (CenterClassProgress centerClassProgress : EFDroidApp.get().getDomainProvider().getUser().getLevelZeroClassProgress().getCenterClassProgressList()) {
                // For example, a passed unit with id 7 and a passed progress entry for unit 7
                // gives true, while entries only for other units give false.
                if (unitViewModel.isUnitPassed() && centerClassProgress.getUnitId() == unitViewModel.getId() && CenterClassHelper.isCenterClassPassed(centerClassProgress)) {
                    passed = true;
                }
            }
            return passed;
        }

        public void updateHeaderView() {
            // The index and title are refreshed on every call, before the layout for the unit's
            // state is chosen.
            unitIndex.setText(unitViewModel.getUnitIndexName());
            unitTitle.setText(unitViewModel.getUnitName());

            // The checks run in order: locked shows set-target, passed shows the passed layout,
            // and anything else shows how-does-it-help. Exactly one of the three views is visible.
            if (unitViewModel.isUnitLocked()) {
                setUnitTargetButton.setVisibility(View.VISIBLE);
                howDoesItHelpButton.setVisibility(View.INVISIBLE);
                unitPassedLayout.setVisibility(View.INVISIBLE);
            } else if (isLevelZeroUnitPassed(unitViewModel)) {
                setUnitTargetButton.setVisibility(View.INVISIBLE);
                howDoesItHelpButton.setVisibility(View.INVISIBLE);
                unitPassedLayout.setVisibility(View.VISIBLE);
            } else {
                setUnitTargetButton.setVisibility(View.INVISIBLE);
                howDoesItHelpButton.setVisibility(View.VISIBLE);
                unitPassedLayout.setVisibility(View.INVISIBLE);
            }

        }

    }
}
