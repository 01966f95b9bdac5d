/*
 * Fills the recycler list for a level-zero unit, where some rows are center classes with booking
 * details and the others are ordinary lessons or an extra-info row. getItemViewType tags each
 * CenterClassViewModel entry with TYPE_CENTER_CLASS, and onCreateViewHolder inflates the matching
 * layout for that type. onBindViewHolder fills the row through the inherited updateLessonView,
 * adds the center-class overload for those holders, and attaches a click handler. A tap on a
 * locked lesson shows a locked-unit popup. A tap on an unlocked center class opens its class link,
 * and a tap on an unlocked normal lesson opens the lesson screen.
 */
package com.ef.core.engage.deprecatedui.screens.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.basecomponent.utils.MethodExtKt;
import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.deprecatedui.screens.components.UnitLockedComponent;
import com.ef.core.engage.deprecatedui.viewmodels.CenterClassViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.LessonExtraInfoViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.LessonViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.UnitViewModel;
import com.ef.core.engage.utils.ActivityHelper;
import com.ef.core.engage.utils.Utils;
import com.koushikdutta.ion.Ion;

public class SmartEnglishLessonLevelZeroRecyclerAdapter extends SmartEnglishLessonRecyclerAdapter {

    /**
     * Row type for center classes. It is returned by getItemViewType, checked in
     * onCreateViewHolder and updateLessonView, and stored by CenterClassViewHolder as its
     * viewType.
     */
    private static final int TYPE_CENTER_CLASS = 100;
    /**
     * Category codes compared with getTopCategory: WS selects the school drawable and the
     * next-workshop text, and PL40 selects the home drawable and the online-classroom blurb.
     */
    private static final String EC_CENTER = "WS";
    private static final String EC_ONLINE = "PL40";

    public SmartEnglishLessonLevelZeroRecyclerAdapter(BaseActivity activity, UnitViewModel viewModel) {
        super(activity, viewModel);
    }

    /**
     * Picks the icon from the class top category. Any other category clears the icon, so a
     * recycled holder does not keep the previous row's icon. A null category throws, as a
     * switch on a null String does.
     */
    private void setBookingStatusIcon(CenterClassViewHolder holder, CenterClassViewModel centerClassViewModel) {

        String centerClassType = centerClassViewModel.getTopCategory();

        switch (centerClassType) {
            case EC_CENTER:
                holder.bookingStatusIcon.setImageResource(R.drawable.school);
                break;

            case EC_ONLINE:
                holder.bookingStatusIcon.setImageResource(R.drawable.home);
                break;

            default:
                holder.bookingStatusIcon.setImageDrawable(null);
        }

    }

    @Override
    protected String getLessonTitle(LessonViewModel viewModel) {
        // The row title is the lesson's index string taken from the view model.
        return viewModel.getLessonIndex();
    }

    @Override
    protected void onNormalLessonItemClicked(final int lessonId, int index) {
        // The lesson is looked up by id, not by list position.
        LessonViewModel lessonViewModel = viewModel.getLessonViewModel(lessonId);
        if (!lessonViewModel.isUnlocked()) {
            UnitLockedComponent messageComponent = new UnitLockedComponent(activity, LayoutInflater.from(activity));
            // The popup gets no confirm action, and the method returns before any navigation.
            this.activity.getAlertMessageComponent().showConfirmPopupWindow(messageComponent.createView(), null);
            return;
        }

        // This is an implicit intent resolved by action; the receiving screen gets the lesson and
        // unit ids as extras.
        Intent intent = new Intent();
        intent.setAction(ActivityHelper.DEPRECATED_ACTION_VIEW_LESSON);
        intent.putExtra("lesson_id", lessonId);
        intent.putExtra("unit_id", viewModel.getId());
        this.activity.startActivity(intent);
    }

    private void onCenterClassClicked(final int lessonId, int index) {
        LessonViewModel lessonViewModel = viewModel.getLessonViewModel(lessonId);
        if (!lessonViewModel.isUnlocked()) {
            UnitLockedComponent messageComponent = new UnitLockedComponent(activity, LayoutInflater.from(activity));
            this.activity.getAlertMessageComponent().showConfirmPopupWindow(messageComponent.createView(), null);
            return;
        }

        // The click listener that calls this method is only set on rows whose model is a
        // CenterClassViewModel, so the model looked up by the same id is cast to that type.
        CenterClassViewModel centerClassViewModel = (CenterClassViewModel) lessonViewModel;
        // Taps on a class that is unlocked but not clickable are ignored without any message.
        if (!centerClassViewModel.isClassClickable()) {
            return;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(centerClassViewModel.getClassLink()));
            MethodExtKt.applyInternalComponentIfFound(intent, activity);
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        LessonViewModel lessonViewModel = lessonViewModels.get(position);
        // The row type depends only on the model's class; every other row keeps the type the
        // parent adapter gives it.
        if (lessonViewModel instanceof CenterClassViewModel) {
            return TYPE_CENTER_CLASS;
        }

        return super.getItemViewType(position);
    }

    @Override
    protected void updateLessonImage(LessonViewHolder viewHolder, LessonViewModel viewModel) {
        if (viewModel.isUnlocked()) {
            // Unlocked lessons load the image as is, and locked ones load it through
            // grayTransform; both use default_image as the placeholder and on error.
            Ion.with(viewHolder.image).error(R.drawable.default_image).placeholder(R.drawable.default_image).load(viewModel.getImageUrl());

        } else {
            Ion.with(viewHolder.image).error(R.drawable.default_image).placeholder(R.drawable.default_image).transform(this.grayTransform).load(viewModel.getImageUrl());
        }
    }

    @Override
    protected void updateLessonLockState(LessonViewHolder viewHolder, LessonViewModel viewModel) {
        // Extra-info rows have no lock state to draw.
        if (viewHolder instanceof LevelExtraViewHolder) {
            return;
        }

        updateLessonByViewModel(viewHolder, viewModel);
    }

    @Override
    protected void updateLessonView(LessonViewHolder viewHolder, LessonViewModel viewModel) {

        // The parent fills the fields shared by all lesson rows first, and center-class rows then
        // get their booking fields on top.
        super.updateLessonView(viewHolder, viewModel);

        if (viewHolder.getItemViewType() == TYPE_CENTER_CLASS) {
            // The casts select the protected overload below rather than calling this method again;
            // they hold because only TYPE_CENTER_CLASS rows get a CenterClassViewHolder.
            updateLessonView((CenterClassViewHolder) viewHolder, (CenterClassViewModel) viewModel);
        }
    }

    @Override
    public void onBindViewHolder(final LessonViewHolder viewHolder, int index) {
        final LessonViewModel viewModel = lessonViewModels.get(index);
        // Extra-info rows are filled from the previous unit's info, and they get no click
        // listener.
        if (viewModel.isAdditionalInfo()) {
            ((LevelExtraViewHolder) viewHolder).updateView(((LessonExtraInfoViewModel) viewModel).getInfoPreUnit());
            return;
        }

        // Both branches draw the row the same way and differ only in which click handler they
        // attach. The handler reads the adapter position at click time, not at bind time.
        if (viewModel instanceof CenterClassViewModel) {
            updateLessonView(viewHolder, viewModel);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCenterClassClicked(viewModel.getId(), viewHolder.getAdapterPosition());
                }
            });
        } else {
            updateLessonView(viewHolder, viewModel);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNormalLessonItemClicked(viewModel.getId(), viewHolder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public LessonViewHolder onCreateViewHolder(ViewGroup viewGroup, int inViewType) {

        if (inViewType == TYPE_CENTER_CLASS) {
            ViewGroup view = (ViewGroup) inflater.inflate(R.layout.deprecated_recycler_adapter_level_zero_center_class, viewGroup, false);
            return new CenterClassViewHolder(view);
        }

        // Type 201 inflates the level move-on row with the adapter's actionListener. Every other
        // type, including 101, falls through to the normal lesson layout.
        if (inViewType == 201) {
            ViewGroup view = (ViewGroup) inflater.inflate(R.layout.deprecated_view_unit_level_move_on_comb, viewGroup, false);
            return new LevelExtraViewHolder(view, this.actionListener);
        }

        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.deprecated_recycler_adapter_level_zero_normal_lesson, viewGroup, false);
        return new NormalLevelZeroLessonViewHolder(view);
    }

    protected void updateLessonView(CenterClassViewHolder viewHolder, CenterClassViewModel viewModel) {
        // This is read once and is only used in the Unbooked and unknown-status branch.
        boolean classClickable = viewModel.isClassClickable();

        viewHolder.descTextView.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CENTER_CLASS_TAKE_THE_CLASS));

        //is the schedule date available?
        boolean showWhiteSpace = viewModel.isShowingNoClassSchedule();
        // Without a schedule, every booking field is made INVISIBLE, which keeps its space, and
        // only noScheduledClass is shown. With a schedule the reverse applies, and the status
        // switch below then refines it.
        viewHolder.centerClassLocation.setVisibility(showWhiteSpace ? View.INVISIBLE : View.VISIBLE);
        viewHolder.tapToBook.setVisibility(showWhiteSpace ? View.INVISIBLE : View.VISIBLE);
        viewHolder.tapToBook.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CENTER_CLASS_TAP_TO_BOOK) + " ");
        viewHolder.bookingStatusLayout.setVisibility(showWhiteSpace ? View.INVISIBLE : View.VISIBLE);
        viewHolder.centerClassTime.setVisibility(showWhiteSpace ? View.INVISIBLE : View.VISIBLE);
        viewHolder.noScheduledClass.setVisibility(showWhiteSpace ? View.VISIBLE : View.INVISIBLE);
        viewHolder.noScheduledClass.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NO_SCHEDULED_CLASS));

        // data in area will return if it has no schedule
        if (showWhiteSpace) {
            return;
        }

        // Maps the status string to 0–5. An unknown string leaves -1, which reaches the default
        // branch and is drawn like Unbooked. A null status throws, as a switch on a null String
        // does.
        int status = -1;
        switch (viewModel.getStatus()) {
            case "Booked":
                status = 0;
                break;

            case "Standby":
                status = 1;
                break;

            case "Waiting":
                status = 2;
                break;

            case "Checkin":
                status = 3;
                break;

            case "Finished":
                status = 4;
                break;

            case "Unbooked":
                status = 5;
                break;
        }

        // Booked, Standby, Waiting and Checkin show the time, location, status label and icon, and
        // hide tap-to-book.
        switch (status) {
            case 0:
            case 1:
            case 2:
            case 3:
                viewHolder.centerClassTime.setVisibility(View.VISIBLE);
                viewHolder.centerClassLocation.setVisibility(View.VISIBLE);
                viewHolder.tapToBook.setVisibility(View.INVISIBLE);
                viewHolder.bookingStatusLayout.setVisibility(View.VISIBLE);

                viewHolder.centerClassTime.setText(viewModel.getSchedule());

                // Online classes show the translated online-classroom blurb in place of a
                // location. A null top category throws here.
                if (viewModel.getTopCategory().equals(EC_ONLINE)) {
                    viewHolder.centerClassLocation.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ONLINE_CLASSROOM));
                } else {
                    viewHolder.centerClassLocation.setText(viewModel.getLocation());
                }

                viewHolder.bookingStatusText.setText(Utils.getGenericTranslation(viewModel.getStatusString()));
                setBookingStatusIcon(viewHolder, viewModel);
                break;

            case 4:
                // Finished hides every booking field, so only the description remains.
                viewHolder.centerClassTime.setVisibility(View.INVISIBLE);
                viewHolder.centerClassLocation.setVisibility(View.INVISIBLE);
                viewHolder.tapToBook.setVisibility(View.INVISIBLE);
                viewHolder.bookingStatusLayout.setVisibility(View.INVISIBLE);

                break;

            case 5:

            default:
                // For example, a clickable WS class shows its location, tap-to-book, and the time
                // prefixed with the next-workshop blurb. When the class is not clickable, all
                // three are hidden. Any other category hides the time either way.
                viewHolder.centerClassLocation.setVisibility(classClickable ? View.VISIBLE : View.INVISIBLE);
                viewHolder.centerClassLocation.setText(viewModel.getLocation());
                viewHolder.tapToBook.setVisibility(classClickable ? View.VISIBLE : View.INVISIBLE);
                viewHolder.bookingStatusLayout.setVisibility(View.INVISIBLE);

                // This compares without case, so "ws" also matches here, unlike the exact
                // EC_CENTER match in setBookingStatusIcon.
                if (viewModel.getTopCategory().equalsIgnoreCase("WS")) {
                    viewHolder.centerClassTime.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CENTER_CLASS_NEXT_WORKSHOP) + " " + viewModel.getSchedule());
                    viewHolder.centerClassTime.setVisibility(classClickable ? View.VISIBLE : View.INVISIBLE);
                } else {
                    viewHolder.centerClassTime.setVisibility(View.INVISIBLE);
                }

                break;
        }

    }

    /**
     * The generated ViewBinding fills the annotated fields after this constructor runs.
     */
    public static class CenterClassViewHolder extends LessonViewHolder {

        @BindView(R.id.centerClassTime) TextView centerClassTime;
        @BindView(R.id.centerClassLocation) TextView centerClassLocation;
        @BindView(R.id.bookingStatusLayout) RelativeLayout bookingStatusLayout;
        @BindView(R.id.bookingStatusIcon) ImageView bookingStatusIcon;
        @BindView(R.id.bookingStatusText) TextView bookingStatusText;
        @BindView(R.id.tapToBook) TextView tapToBook;
        @BindView(com.ef.core.engage.smartenglish.R.id.descTextView) TextView descTextView;
        @BindView(R.id.noScheduledClass) TextView noScheduledClass;

        CenterClassViewHolder(View view) {
            super(view);
            viewType = TYPE_CENTER_CLASS;
        }
    }

    public static class NormalLevelZeroLessonViewHolder extends LessonViewHolder {
        NormalLevelZeroLessonViewHolder(View view) {
            super(view);
            // Type 101 marks a normal level-zero lesson row; onCreateViewHolder uses its layout
            // for every type it does not handle otherwise.
            viewType = 101;
        }
    }
}
