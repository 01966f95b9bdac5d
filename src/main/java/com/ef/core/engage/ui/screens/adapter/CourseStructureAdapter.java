/*
 * Lists a course's levels in a RecyclerView and, when the course asks for it, adds one trailing
 * "more levels" cell. Each cell shows the level image, the translated level name, a level number
 * for GE courses and a current or passed overlay chosen from the level's state. Tapping a level
 * returns its id as the activity result and finishes the activity; tapping the extra cell shows an
 * explanatory dialog instead. Because holders are recycled, every bind resets each view it
 * touches.
 */
package com.ef.core.engage.ui.screens.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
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
import com.ef.core.engage.ui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.CenterClassProgress;
import com.ef.engage.domainlayer.model.EnrollableCourse;
import com.ef.engage.domainlayer.model.EnrollableLevel;
import com.ef.engage.domainlayer.model.LevelZeroClassProgress;

import java.util.List;

public class CourseStructureAdapter extends RecyclerView.Adapter<CourseStructureAdapter.CourseStructureHolder> {

    private BaseActivity activity;
    private List<EnrollableLevel> levels;
    private boolean isGE;
    /**
     * When true, the item count is one more than the number of levels and the last position is the
     * extra cell.
     */
    private boolean isToShowMoreLevel;

    private static final String NOT_STARTED = "NotStarted";
    private static final String IN_PROGRESS = "InProgress";
    private static final String HAS_PASSED = "HasPassed";

    private static final String REGEX_DASH = "-";

    public CourseStructureAdapter(BaseActivity activity, EnrollableCourse enrollableCourse) {
        super();

        this.activity = activity;
        this.levels = enrollableCourse.getEnrollableLevels();
        // Course type "GE" selects the GE mask stub and shows the level number label.
        this.isGE = enrollableCourse.getCourseTypeCode().equals("GE");
        this.isToShowMoreLevel = enrollableCourse.isToShowMoreLevel();

    }

    /**
     * Ordinary levels count as passed on the HasPassed state alone; level zero also needs the
     * user's class progress.
     */
    private boolean hasLevelPassed(EnrollableLevel level) {
        boolean isLevelZero = level.isLevelZero();
        if (isLevelZero) {
            return isLevelZeroPassed(level);
        }
        return level.getState().equals(HAS_PASSED);
    }

    /**
     * Level zero passes only if its state is HasPassed, the user has level zero progress, and
     * every center class status is "Finished". With no progress object it is false; with an empty
     * class list it stays true.
     */
    private boolean isLevelZeroPassed(EnrollableLevel level) {
        boolean passed = level.getState().equals(HAS_PASSED);
        if (!passed) {
            return passed;
        }
        LevelZeroClassProgress levelZeroProgress = EFDroidApp.get().getDomainProvider().getUser().getLevelZeroClassProgress();
        if (levelZeroProgress != null) {
            List<CenterClassProgress> centerProgressList = levelZeroProgress.getCenterClassProgressList();
            for (CenterClassProgress centerProgress : centerProgressList) {
                if (!centerProgress.getStatus().equals("Finished")) {
                    passed = false;
                    break;
                }
            }
            return passed;
        }
        return false;
    }

    /**
     * Example: three levels with the flag set give a count of 4, so position 3 is the extra cell.
     */
    private boolean isShowMoreLevel(int position) {
        return isToShowMoreLevel && position == getItemCount() - 1;
    }

    private void levelItemClicked(int position) {
        if (isShowMoreLevel(position)) {
            String gotIt = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_GOT_IT);
            String description = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MORE_LEVELS_CONTENT);

            activity.getAlertMessageComponent().showAlertDialogOneButton(null, description, gotIt, null);
        } else {
            // The level id goes back in the result intent, and finishing the activity delivers it
            // to the caller.
            Intent intent = new Intent();
            intent.putExtra("level_id", levels.get(position).getLevelId());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    @Override
    public int getItemCount() {
        // A null level list gives zero items, even when the extra cell is enabled.
        return levels == null ? 0 : levels.size() + (isToShowMoreLevel ? 1 : 0);
    }

    @Override
    public void onBindViewHolder(CourseStructureHolder holder, int position) {
        // The listener captures this bind's position, so each bind sets a new one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                levelItemClicked(position);
            }
        });

        if (isShowMoreLevel(position)) {
            // Clearing cancels any image load still aimed at this recycled view, so it cannot
            // overwrite the gray placeholder.
            Glide.clear(holder.image);
            holder.image.setImageDrawable(new ColorDrawable(Color.DKGRAY));
        } else {
            String imagePath = levels.get(position).getImagePath();
            Glide.with(activity).load(imagePath).error(R.drawable.ic_lesson_thumb_placeholder).centerCrop().into(holder.image);
        }

        // A ViewStub leaves the hierarchy once inflated, so in a recycled item the lookup returns
        // null and the mask is not inflated twice.
        ViewStub viewStub = holder.itemView.findViewById(isGE ? R.id.view_ge_mask : R.id.view_none_ge_mask);
        if (viewStub != null) {
            viewStub.inflate();
        }

        RelativeLayout levelMask = holder.itemView.findViewById(R.id.course_structure_level_mask);

        String levelName;
        String levelNumber;
        if (isShowMoreLevel(position)) {
            levelName = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_MORE_LEVELS);
            levelNumber = "";
        } else {
            levelName = EFDroidApp.get().getDomainProvider().getLocalizationService().getGenericTranslation(EFDroidApp.get().getDomainProvider().getCurrentLanguage(),
                    levels.get(position).getLevelDisplayName());
            // Example: a translated name "A-B" splits into two parts and shows as "B"; "A-B-C" has
            // three parts and "A-" only one once the trailing empty part is dropped, so both stay
            // as they are.
            String[] levelSplit = levelName.split(REGEX_DASH);
            boolean hasNumberFromDisplayName = levelSplit != null && levelSplit.length == 2;
            if (hasNumberFromDisplayName) {
                levelName = levelSplit[1];
            }
            // The shown number comes from the order id, not from the name.
            levelNumber = String.valueOf(levels.get(position).getOrderId());
        }

        TextView levelNameName = levelMask.findViewById(R.id.course_structure_level_name);
        // An empty name hides the label but keeps its space in the layout.
        if (!TextUtils.isEmpty(levelName)) {
            levelNameName.setText(levelName);
            levelNameName.setVisibility(View.VISIBLE);
        } else {
            levelNameName.setVisibility(View.INVISIBLE);
        }

        if (isGE) {
            TextView levelNumberName = levelMask.findViewById(R.id.course_structure_level_number);
            String levelString = Utils.getStaticTranslation(ApplicationBlurbs.BLURB_LEVEL);
            levelNumberName.setText(levelString + " " + levelNumber);
            // On the extra cell the level label is hidden.
            levelNumberName.setVisibility(isShowMoreLevel(position) ? View.INVISIBLE : View.VISIBLE);
        }

        ImageView levelCurrent = levelMask.findViewById(R.id.course_structure_level_current);
        ImageView levelFinished = levelMask.findViewById(R.id.course_structure_level_finished);

        // Overlay priority is the extra cell, then the current level, then a passed level, then
        // none; each branch sets the background and both indicators.
        if (isShowMoreLevel(position)) {
            // This icon replaces the gray drawable set on the extra cell above.
            holder.image.setImageResource(R.drawable.icon_more_levels);
            levelCurrent.setVisibility(View.INVISIBLE);
            levelFinished.setVisibility(View.INVISIBLE);
            levelMask.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparentColor));
        } else if (levels.get(position).isCurrent()) {
            levelMask.setBackgroundColor(ContextCompat.getColor(activity, R.color.course_structure_level_current_mask_new));
            levelCurrent.setImageResource(R.drawable.level_current);
            levelCurrent.setVisibility(View.VISIBLE);
            levelFinished.setVisibility(View.INVISIBLE);
        } else if (hasLevelPassed(levels.get(position))) {
            levelMask.setBackgroundColor(ContextCompat.getColor(activity, R.color.course_structure_level_passed_mask_new));
            levelFinished.setImageResource(R.drawable.level_finished);
            levelFinished.setVisibility(View.VISIBLE);
            levelCurrent.setVisibility(View.INVISIBLE);
        } else {
            levelMask.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparentColor));
            levelCurrent.setVisibility(View.INVISIBLE);
            levelFinished.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public CourseStructureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CourseStructureHolder holder = new CourseStructureHolder(LayoutInflater.from(activity).inflate(R.layout.course_structure_item, parent, false));

        return holder;
    }

    /**
     * The image field is filled through the generated ButterKnife binding.
     */
    public static class CourseStructureHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.course_structure_level_image) ImageView image;

        CourseStructureHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

    }

}
