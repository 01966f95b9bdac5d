/*
 * Shows a lesson's modules as grid cells, each with a name, an icon or a star count, a
 * pending-status mark and a download progress bar. updateViewModel swaps in the module list and
 * rebuilds the per-name ordinals that getView uses to tell apart modules sharing a name. getView
 * sizes each cell from the screen size, the column count and the expand threshold, then fills it
 * from the module and from the progress and pending-status maps. Those maps are filled by
 * setDownloadProgress and updateModuleStatus and are keyed by module id.
 */
package com.ef.core.engage.deprecatedui.screens.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.viewmodels.LessonViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.ModuleViewModel;
import com.ef.efekta.baas.retrofit.model.writing.Status;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.google.gson.internal.LinkedHashTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LessonAdapter extends BaseAdapter {
    private Context context;
    private List<ModuleViewModel> modules = new ArrayList<ModuleViewModel>();
    /**
     * Latest progress value per module id; getView reads it only for downloading, failed or
     * cancelled modules.
     */
    private Map<Integer, Integer> downloadProgressByModuleId = new LinkedHashTreeMap<Integer, Integer>();
    /**
     * Zero-based occurrence index of each module among modules with the same name, keyed by module
     * id.
     */
    private Map<Integer, Integer> moduleOrdinalById = new LinkedHashMap<>();
    /**
     * Per name, the highest occurrence index seen, so a value above 0 means the name appears more
     * than once.
     */
    private Map<String, Integer> moduleCountByName = new LinkedHashMap<>();
    /**
     * Only added to by updateModuleStatus; entries for ids no longer in the list stay.
     */
    private Map<Integer, com.ef.core.engage.execution.constants.ItemPendingStatus> pendingStatusByModuleId = new HashMap<>();

    // module heights are layout configurable
    private float defaultHeightFactor = 1;
    private float expandedHeightFactor = 1;
    /**
     * The values here are replaced by the constructor's arguments.
     */
    private int columnCount = 3;
    private int expandThreshold = 6;

    public LessonAdapter(Context context, float heightFactor1,
                         float heightFactor2, int colCount, int ExpThrehold) {
        this.context = context;
        defaultHeightFactor = heightFactor1;
        expandedHeightFactor = heightFactor2;
        columnCount = colCount;
        expandThreshold = ExpThrehold;
        downloadProgressByModuleId.clear();
    }

    /**
     * Walks the modules in list order, so for names A, B, A the ordinals are 0, 0, 1 and the name
     * counts end as A to 1 and B to 0.
     */
    private void rebuildModuleOrdinals() {
        // if module name is repeated, module name will be module name + " " + its ordinal
        // This logic relies on module id is unique
        moduleCountByName.clear();
        for (ModuleViewModel module : modules) {
            Integer occurrenceCount = moduleCountByName.get(module.getModuleName());
            // The first sighting of a name gives 0, and each later one adds 1 to the stored value.
            occurrenceCount = occurrenceCount == null ? 0 : occurrenceCount + 1;

            moduleOrdinalById.put(module.getId(), occurrenceCount);
            moduleCountByName.put(module.getModuleName(), occurrenceCount);
        }
    }

    public enum ItemPendingStatus {
        NOT_SUBMITTED, WAITING, NONE;
    }

    /**
     * Returns this class's own ItemPendingStatus, not the execution.constants type the pending map
     * holds; any status other than NotSubmitted or Waiting gives NONE.
     */
    @SuppressWarnings("incomplete-switch")
    public ItemPendingStatus from(Status status) {
        ItemPendingStatus pendingStatus = ItemPendingStatus.NONE;
        switch (status) {
            case NotSubmitted:
                pendingStatus = ItemPendingStatus.NOT_SUBMITTED;
                break;
            case Waiting:
                pendingStatus = ItemPendingStatus.WAITING;
                break;
        }
        return pendingStatus;
    }

    @Override
    public int getCount() {
        return modules.size();
    }

    @Override
    public Object getItem(int position) {
        return modules.get(position);
    }

    @Override
    public long getItemId(int position) {
        return modules.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View itemView = convertView;
        ModuleItemViewHolder holder;

        ModuleViewModel viewModel = modules.get(position);

        // A null module returns the recycled view as it was, without binding.
        if (viewModel == null) return itemView;

        ModuleViewModel currentModule = modules.get(position);

        Integer moduleOccurrence = moduleOrdinalById.get(currentModule.getId());
        // A repeated name gets its one-based ordinal, so in A, B, A the cells read "A 1", "B" and
        // "A 2", while B stays plain.
        String moduleName = moduleCountByName.get(currentModule.getModuleName()) > 0 ?
                currentModule.getModuleName() + " " + (moduleOccurrence + 1) : currentModule.getModuleName();

        int starsNumber = currentModule.getStarNum();
        currentModule.getType();

        int ImageName = currentModule.getLessonOverviewIcon();

        // A new cell is inflated only when no recycled view is given; the holder stored in its tag
        // saves the findViewById lookups on reuse.
        if (itemView == null) {
            holder = new ModuleItemViewHolder();

            itemView = LayoutInflater.from(context).inflate(
                    R.layout.deprecated_module_item, null);

            holder.image = (ImageView) itemView.findViewById(R.id.image);
            holder.starOne = (ImageView) itemView.findViewById(R.id.star_one);
            holder.starTwo = (ImageView) itemView.findViewById(R.id.star_two);
            holder.starThree = (ImageView) itemView.findViewById(R.id.star_three);
            holder.text = (TextView) itemView.findViewById(R.id.text);
            holder.waitingIcon = (ImageView) itemView.findViewById(R.id.waitingIcon);
            holder.starsContainer = (RelativeLayout) itemView.findViewById(R.id.stars);
            holder.downloadProgressBar = (ProgressBar) itemView.findViewById(R.id.download_progress_bar);

            itemView.setTag(holder);
        } else {
            holder = (ModuleItemViewHolder) itemView.getTag();
        }

        // Get display information
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);
        // Both sizes start as the full screen size and are then cut down to one cell.
        int itemWidth = size.x;
        int itemHeight = size.y;

        // calculate the number of expected rows
        int expectedRow = (int) Math.ceil((double) this.getCount()
                / (double) columnCount);

        // width per item; a single item alone in the last row keeps the full width
        if (!(getCount() == columnCount * (expectedRow - 1) + 1 && position == columnCount
                * (expectedRow - 1))) {
            // With 3 columns and 7 modules there are 3 rows, and 7 equals 3 times 2 plus 1, so
            // position 6 keeps the full screen width while every other cell gets a third.
            itemWidth /= columnCount;
        }

        // height per item; the expanded factor applies when there are more items than the threshold
        int total = this.getCount();

        // The division is integer before the factor: a 1920 pixel height over 3 rows gives 640,
        // and a factor of 1.5 makes 960.
        if (total > expandThreshold)
            itemHeight = (int) (itemHeight / expectedRow * expandedHeightFactor);
        else
            itemHeight = (int) (itemHeight / expectedRow * defaultHeightFactor);

        // set image if not default
        if (ImageName != -1) {
            // A value of -1 means no icon, and the image is cleared so a recycled view keeps no
            // old icon.
            holder.image.setImageResource(ImageName);
        } else {
            holder.image.setImageDrawable(null);
        }

        final int moduleId = viewModel.getId();
        // first remove the status indicator set for reused views
        holder.text.setCompoundDrawables(null, null, null, null);
        // add any requested status indicator for the current module
        if (pendingStatusByModuleId.containsKey(moduleId)) {

            com.ef.core.engage.execution.constants.ItemPendingStatus pendingStatus = pendingStatusByModuleId.get(moduleId);
            // NOT_SUBMITTED appends "(!)" to the name, WAITING shows the waiting icon, and every
            // other branch hides it so reused views lose it.
            switch (pendingStatus) {
                case WAITING:
                    holder.text.setText(moduleName);
                    holder.waitingIcon.setVisibility(View.VISIBLE);
                    break;
                case NOT_SUBMITTED:
                    holder.text.setText(moduleName + "(!)");
                    holder.waitingIcon.setVisibility(View.INVISIBLE);
                    break;
                default:
                    holder.text.setText(moduleName);
                    holder.waitingIcon.setVisibility(View.INVISIBLE);
                    break;
            }
        } else {
            holder.text.setText(moduleName);
            holder.waitingIcon.setVisibility(View.INVISIBLE);
        }

        // Star counts of 1 to 3 hide the icon and show that many stars; 0 or any other count shows
        // the icon and hides the stars.
        switch (starsNumber) {
            case 0:
                holder.image.setVisibility(View.VISIBLE);
                holder.starsContainer.setVisibility(View.INVISIBLE);
                break;

            case 1:
                holder.image.setVisibility(View.INVISIBLE);
                holder.starsContainer.setVisibility(View.VISIBLE);

                holder.starOne.setVisibility(View.VISIBLE);
                holder.starTwo.setVisibility(View.INVISIBLE);
                holder.starThree.setVisibility(View.INVISIBLE);

                break;

            case 2:
                holder.image.setVisibility(View.INVISIBLE);
                holder.starsContainer.setVisibility(View.VISIBLE);

                holder.starOne.setVisibility(View.VISIBLE);
                holder.starTwo.setVisibility(View.VISIBLE);
                holder.starThree.setVisibility(View.INVISIBLE);
                break;

            case 3:
                holder.image.setVisibility(View.INVISIBLE);
                holder.starsContainer.setVisibility(View.VISIBLE);

                holder.starOne.setVisibility(View.VISIBLE);
                holder.starTwo.setVisibility(View.VISIBLE);
                holder.starThree.setVisibility(View.VISIBLE);
                break;

            default:
                holder.image.setVisibility(View.VISIBLE);
                holder.starsContainer.setVisibility(View.INVISIBLE);
        }

        DownloadStates state = currentModule.getContentDownloaded();
        int moduleId1 = currentModule.getId();
        Integer downloadProgress = downloadProgressByModuleId.get(moduleId1);
        // INITIALISING shows the bar but leaves whatever progress it held.
        switch (state) {
            case INITIALISING:
                holder.downloadProgressBar.setVisibility(View.VISIBLE);
                break;
            case DOWNLOADING:
                holder.downloadProgressBar.setVisibility(View.VISIBLE);
                // With no progress stored yet, the bar keeps its previous value.
                if (downloadProgress != null)
                    holder.downloadProgressBar.setProgress(downloadProgress);
                break;
            case FAILED:
            case CANCELLED:
                // A failed or cancelled download keeps its bar only at a partial value such as 45;
                // 0, 100 or no value hides it.
                if (downloadProgress != null && isIntermediateProgress(downloadProgress)) {
                    holder.downloadProgressBar.setVisibility(View.VISIBLE);
                    holder.downloadProgressBar.setProgress(downloadProgress);
                } else {
                    holder.downloadProgressBar.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                holder.downloadProgressBar.setVisibility(View.INVISIBLE);
        }

        // this is important so that grid view can update its layout correctly
        itemView.measure(View.MeasureSpec.makeMeasureSpec(itemWidth,
                View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(
                itemHeight, View.MeasureSpec.EXACTLY));
        itemView.requestLayout();

        return itemView;
    }

    // progress strictly between not started (0) and complete (100)
    private boolean isIntermediateProgress(int downloadProgress) {
        // Any value other than 0 and 100 counts, so negative values or values over 100 also return
        // true.
        return downloadProgress != 0 && downloadProgress != 100;
    }

    /**
     * Holds one cell's child views, found once at inflation and kept in the view's tag.
     */
    static class ModuleItemViewHolder {
        public ImageView image;
        public ImageView starOne;
        public ImageView starTwo;
        public ImageView starThree;
        public RelativeLayout starsContainer;
        public TextView text;
        public ImageView waitingIcon;
        public ProgressBar downloadProgressBar;
    }

    @Override
    public boolean isEmpty() {
        return modules.isEmpty();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
    }

    /**
     * Only stores the value, replacing any earlier one for that id; the bar changes on the next
     * getView, so a refresh such as notifyDataSetChanged is needed.
     */
    public void setDownloadProgress(int moduleId, int progress) {
        downloadProgressByModuleId.put(moduleId, progress);
    }

    /**
     * Sets the state on every module with a matching id in place, without a refresh, and does
     * nothing if none match.
     */
    public void setDownloadStatus(int moduleID, DownloadStates status) {
        for (ModuleViewModel mod : modules) {
            if (mod.getId() == moduleID) {
                mod.setContentDownloaded(status);
            }
        }
    }

    /**
     * Merges into the stored statuses, overwriting ids already present; a null or empty map is
     * ignored and triggers no refresh.
     */
    public void updateModuleStatus(Map<Integer, com.ef.core.engage.execution.constants.ItemPendingStatus> newStatusByModuleId) {
        if (newStatusByModuleId != null && newStatusByModuleId.size() > 0) {
            pendingStatusByModuleId.putAll(newStatusByModuleId);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the list with the one the lesson returns, then rebuilds the name ordinals, which
     * getView needs to label repeated names; no refresh is triggered here.
     */
    public void updateViewModel(LessonViewModel lessonViewModel) {
        modules = lessonViewModel.getModuleViewModels();
        rebuildModuleOrdinals();
    }
}
