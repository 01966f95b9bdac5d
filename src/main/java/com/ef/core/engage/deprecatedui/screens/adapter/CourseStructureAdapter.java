/*
 * Lists a course's levels as image tiles, with an optional extra "more levels" tile after the last
 * level. Each bind loads the level image with Glide and inflates one of two mask stubs, chosen by
 * whether the course is GE. It then splits the translated display name into a number and a name
 * and marks the tile as current, passed or future. Tapping a level returns its id to the calling
 * activity and finishes it; tapping the extra tile shows a one-button alert.
 */
package com.ef.core.engage.deprecatedui.screens.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.CenterClassProgress;
import com.ef.engage.domainlayer.model.EnrollableCourse;
import com.ef.engage.domainlayer.model.EnrollableLevel;
import com.ef.engage.domainlayer.model.LevelZeroClassProgress;

import java.util.List;

public class CourseStructureAdapter extends RecyclerView.Adapter<CourseStructureAdapter.CourseStructureHolder> {

    private BaseActivity activity;
    private List<EnrollableLevel> levels;
    /**
     * True when the course type code is exactly "GE"; it picks the mask stub and whether the level
     * number is shown.
     */
    private boolean geCourse;
    /**
     * When true, one extra position is appended after the levels for the "more levels" tile.
     */
    private boolean toShowMoreLevel;

    /**
     * State strings compared with EnrollableLevel.getState().
     */
    private static final String NOT_STARTED = "NotStarted";
    private static final String IN_PROGRESS = "InProgress";
    private static final String HAS_PASSED = "HasPassed";
    private static final String REGEX_DASH = "-";

    public CourseStructureAdapter(BaseActivity activity, EnrollableCourse enrollableCourse) {
        this.activity = activity;
        this.levels = enrollableCourse.getEnrollableLevels();
        this.geCourse = enrollableCourse.getCourseTypeCode().equals("GE");
        this.toShowMoreLevel = enrollableCourse.isToShowMoreLevel();
    }

    private boolean hasLevelPassed(EnrollableLevel level) {
        // A normal level passes on its state alone; level zero also needs every center finished.
        return !level.isLevelZero() ? level.getState().equals(HAS_PASSED) : isLevelZeroPassed(level);
    }

    /**
     * level zero is passed only when all the centers are passed
     */
    private boolean isLevelZeroPassed(EnrollableLevel level) {
        boolean isPassed = level.getState().equals(HAS_PASSED);
        // A level zero not marked HasPassed is not passed, whatever the center progress says.
        if (!isPassed) return isPassed;
        LevelZeroClassProgress levelZeroClassProgress = EFDroidApp.get().getDomainProvider().getUser().getLevelZeroClassProgress();
        if (levelZeroClassProgress != null) {
            for (CenterClassProgress centerClassProgress : levelZeroClassProgress.getCenterClassProgressList()) {
                if (!centerClassProgress.getStatus().equals("Finished")) {
                    isPassed = false;
                    break;
                }
            }
        } else {
            // Without center progress data, level zero never counts as passed; for example, state
            // HasPassed with centers Finished, InProgress, Finished also gives false.
            isPassed = false;
        }

        return isPassed;
    }


    /**
     * @return true: the current position is for More level
     */
    private boolean isShowMoreLevel(int position) {
        // Example: 5 levels with the extra tile give 6 items, and only position 5 is the extra
        // tile.
        return toShowMoreLevel && position == getItemCount() - 1;
    }


    private void levelItemClicked(int position) {
        if (isShowMoreLevel(position)) { // More level
            String blurb = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GOT_IT);
            String content = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MORE_LEVELS_CONTENT);

            activity.getAlertMessageComponent().showAlertDialogOneButton(null, content, blurb, null);
        } else {
            Intent intent = new Intent();
            // The chosen level's id goes back to the caller as the "level_id" extra with
            // RESULT_OK.
            intent.putExtra("level_id", levels.get(position).getLevelId());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    public int getItemCount() {
        // A null level list shows nothing, not even the extra tile.
        return levels == null ? 0 : (levels.size() + (toShowMoreLevel ? 1 : 0));
    }

    @Override
    public void onBindViewHolder(CourseStructureHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time.
                levelItemClicked(position);
            }
        });

        if (isShowMoreLevel(position)) { // More level
            // Clearing first stops a pending load from an earlier bind of this recycled row from
            // overwriting the gray fill.
            Glide.clear(holder.image);
            holder.image.setImageDrawable(new ColorDrawable(Color.DKGRAY));
        } else {
            String url = levels.get(position).getImagePath();
            Glide.with(activity)
                    .load(url)
                    .error(R.drawable.ic_lesson_thumb_placeholder)
                    .centerCrop()
                    .into(holder.image);
        }

        // An inflated ViewStub replaces itself in the layout, so on later binds of the same row
        // the lookup returns null and nothing is inflated twice.
        ViewStub viewStub = holder.itemView.findViewById(geCourse ? R.id.view_ge_mask : R.id.view_none_ge_mask);
        if (viewStub != null) {
            viewStub.inflate();
        }

        RelativeLayout levelMask = holder.itemView.findViewById(R.id.course_structure_level_mask);

        String levelNumberText = "";
        String levelNameText;
        if (isShowMoreLevel(position)) {
            levelNameText = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MORE_LEVELS);
        } else {
            levelNameText = EFDroidApp.get().getDomainProvider().getLocalizationService().getGenericTranslation(EFDroidApp.get().getDomainProvider().getCurrentLanguage(), levels.get(position).getLevelDisplayName());
            // Example: "3-Intermediate" gives number "3" and name "Intermediate"; "Beginner" at
            // position 0 keeps its full name and gets number "1"; "A-B-C" splits into three parts
            // and is treated like "Beginner".
            String[] levelName = levelNameText.split(REGEX_DASH);
            boolean bothNumberAndName = levelName != null && levelName.length == 2;
            if (bothNumberAndName) {
                levelNameText = levelName[1];
            }
            levelNumberText = bothNumberAndName ? levelName[0] : (position + 1) + "";
        }

        ((TextView) levelMask.findViewById(R.id.course_structure_level_name)).setText(levelNameText);

        // The number label is set only for GE courses.
        if (geCourse) {
            ((TextView) levelMask.findViewById(R.id.course_structure_level_number)).setText(levelNumberText);
        }

        ImageView currentImageView = levelMask.findViewById(R.id.course_structure_level_current);
        ImageView finishedImageView = levelMask.findViewById(R.id.course_structure_level_finished);

        // The extra tile replaces the gray fill with its own icon; current is checked before
        // passed, so a level that is both shows the current marker.
        if (isShowMoreLevel(position)) { // More level
            holder.image.setImageResource(R.drawable.icon_more_levels);
            currentImageView.setVisibility(View.INVISIBLE);
            finishedImageView.setVisibility(View.INVISIBLE);
            levelMask.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparentColor));
        } else if (levels.get(position).isCurrent()) { // Current level
            // Each branch sets both markers' visibility and the mask color, since recycled rows
            // may carry another level's state.
            levelMask.setBackgroundColor(ContextCompat.getColor(activity, R.color.course_structure_level_current_mask));
            currentImageView.setImageResource(R.drawable.level_current);
            currentImageView.setVisibility(View.VISIBLE);
            finishedImageView.setVisibility(View.INVISIBLE);
        } else if (hasLevelPassed(levels.get(position))) { // Passed level
            levelMask.setBackgroundColor(ContextCompat.getColor(activity, R.color.course_structure_level_passed_mask));
            finishedImageView.setImageResource(R.drawable.level_finished);
            finishedImageView.setVisibility(View.VISIBLE);
            currentImageView.setVisibility(View.INVISIBLE);
        } else { // Future level
            levelMask.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparentColor));
            currentImageView.setVisibility(View.INVISIBLE);
            finishedImageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public CourseStructureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseStructureHolder(LayoutInflater.from(activity)
                .inflate(R.layout.deprecated_course_structure_item, parent, false));
    }

    /**
     * Row holder; only the image is bound by field, the other views are looked up on every bind.
     */
    public static class CourseStructureHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.course_structure_level_image)
        ImageView image;

        CourseStructureHolder(View viewHolder) {
            super(viewHolder);
            ButterKnife.bind(this, viewHolder);
        }
    }
}
