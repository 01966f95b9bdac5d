/*
 * Feeds a grid of lesson modules. Each cell shows a module name, numbered when names repeat, a
 * pending-review marker, either an icon or one to three stars, and a download progress bar, and is
 * sized to a fixed share of the screen. The list comes from updateViewModel, which also rebuilds
 * the name numbering that getView reads. setDownloadProgress and setDownloadStatus only store
 * state, while updateModuleStatus stores and refreshes, so callers must call notifyDataSetChanged
 * after the first two for the change to show. Cell size depends on the item count, the column
 * count and two height ratios given to the constructor.
 */
package com.ef.core.engage.ui.screens.adapter;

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
import com.ef.core.engage.ui.viewmodels.LessonViewModel;
import com.ef.core.engage.ui.viewmodels.ModuleViewModel;
import com.ef.efekta.baas.retrofit.model.writing.Status;
import com.ef.engage.domainlayer.execution.constants.DownloadStates;
import com.google.gson.internal.LinkedHashTreeMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LessonAdapter extends BaseAdapter {
	/**
	 * Caches the child views of one inflated module_item and is stored as the view's tag, so a
	 * recycled view skips the findViewById lookups.
	 */
	static class ViewHolder {

		public ProgressBar progressBar;
		public ImageView star1;
		public ImageView star2;
		public ImageView star3;
		public ImageView image;
		public RelativeLayout stars;
		public TextView text;
		public ImageView waitingIcon;
	}

	private Context context;
	private List<ModuleViewModel> moduleViewModels = new ArrayList<ModuleViewModel>();

	/**
	 * Last reported download percent per module id; entries are only added or overwritten, and
	 * getView reads them for DOWNLOADING, FAILED and CANCELLED items.
	 */
	private Map<Integer, Integer> downloadProgressMap = new LinkedHashTreeMap<Integer, Integer>();
	/**
	 * Per module id, the zero-based order of that id among the modules that share its name, filled
	 * by initDuplicatedNameManager.
	 */
	private Map<Integer, Integer> duplicatedNameManager = new LinkedHashMap<Integer, Integer>();

	/**
	 * Per module name, the highest index handed out so far; a value above 0 means the name occurs
	 * more than once in the list.
	 */
	private Map<String, Integer> nameCountMap = new LinkedHashMap<String, Integer>();
	private float smallSizeRatio = 1f;
	private float largeSizeRatio = 1f;
	private int columnNum = 3;
	private int largeNumThreshold = 6;
	/**
	 * Pending-review state per module id, merged in by updateModuleStatus; an id without an entry
	 * shows its plain name and no waiting icon.
	 */
	private Map<Integer, com.ef.core.engage.execution.constants.ItemPendingStatus> moduleStates = new HashMap<Integer, com.ef.core.engage.execution.constants.ItemPendingStatus>();

	public LessonAdapter(Context context, float smallSizeRatio, float largeSizeRatio, int column, int largeNumThreshold) {
		this.context = context;
		this.smallSizeRatio = smallSizeRatio;
		this.largeSizeRatio = largeSizeRatio;
		this.columnNum = column;
		this.largeNumThreshold = largeNumThreshold;
		downloadProgressMap.clear();
	}

	/**
	 * Walks the list in order and numbers repeated names. For names A, B, A, A the ids get 0, 0,
	 * 1, 2, and nameCountMap ends with A→2 and B→0, so getView shows A 1, B, A 2, A 3.
	 */
	private void initDuplicatedNameManager() {
		nameCountMap.clear();
		for (ModuleViewModel curr : moduleViewModels) {
			Integer tmp = nameCountMap.get(curr.getModuleName());
			if (tmp == null) {
				tmp = 0;
			} else {
				tmp++;
			}
			duplicatedNameManager.put(curr.getId(), tmp);
			nameCountMap.put(curr.getModuleName(), tmp);
		}
	}

	/**
	 * Waiting and NotSubmitted map directly and any other status gives NONE; a null status throws
	 * NullPointerException at the switch.
	 */
	public ItemPendingStatus from(Status state) {
		switch (state) {
		case Waiting:
			return ItemPendingStatus.WAITING;
		case NotSubmitted:
			return ItemPendingStatus.NOT_SUBMITTED;
		default:
			return ItemPendingStatus.NONE;
		}
	}

	@Override
	public int getCount() {
		return moduleViewModels.size();
	}

	@Override
	public Object getItem(int position) {
		return moduleViewModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the module id rather than the position, so an item id stays with its module when
		// the list changes.
		return moduleViewModels.get(position).getId();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// For a null entry the given view is returned unchanged, and it may itself be null.
		ModuleViewModel curr = moduleViewModels.get(position);
		if (curr == null) {
			return view;
		}
		ViewHolder holder = null;
		ModuleViewModel moduleViewModel = moduleViewModels.get(position);
		Integer duplicatedNameType = duplicatedNameManager.get(moduleViewModel.getId());

		String moduleName = (nameCountMap.get(moduleViewModel.getModuleName()) > 0 ? (moduleViewModel.getModuleName() + " " + (duplicatedNameType + 1))
				: moduleViewModel.getModuleName());
		int starNumber = moduleViewModel.getStarNum();
		moduleViewModel.getType();
		int icon = moduleViewModel.getLessonOverviewIcon();

		if (view == null) {
			holder = new ViewHolder();

			// Inflated without a parent, so the root's layout params from the XML are not applied;
			// the measure call at the end forces the cell size instead.
			view = LayoutInflater.from(context).inflate(R.layout.module_item, null);
			holder.image = (ImageView) view.findViewById(R.id.image);
			holder.star1 = (ImageView) view.findViewById(R.id.star_one);
			holder.star2 = (ImageView) view.findViewById(R.id.star_two);
			holder.star3 = (ImageView) view.findViewById(R.id.star_three);
			holder.text = (TextView) view.findViewById(R.id.text);
			holder.waitingIcon = (ImageView) view.findViewById(R.id.waitingIcon);
			holder.stars = (RelativeLayout) view.findViewById(R.id.stars);
			holder.progressBar = (ProgressBar) view.findViewById(R.id.download_progress_bar);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The cell size is derived from the whole display size, not from the size of the parent
		// grid.
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;
		// Example: 7 items in 3 columns give 3 rows, and 3*(3-1)+1 = 7 equals the count, so only
		// position 6 keeps the whole width while every other cell gets width/3.
		int rowNum = (int) Math.ceil(getCount() / (double) columnNum);
		// A single item alone on the last row takes the full width
		if (getCount() != columnNum * (rowNum - 1) + 1 || position != columnNum * (rowNum - 1))
			width /= columnNum;
		// Rows share the screen height, scaled by largeSizeRatio when there are more items than
		// largeNumThreshold and by smallSizeRatio otherwise. With a height of 1200 px, 3 rows and
		// a ratio of 0.8, each cell is 400 * 0.8 = 320 px. height / rowNum is an integer division
		// done before the float scaling.
		height = (int) ((getCount() > largeNumThreshold ? (height / rowNum * largeSizeRatio)
				: (height / rowNum * smallSizeRatio)));

		// An icon of -1 clears the image, so a recycled view does not keep the previous module's icon.
		if (icon != -1) {
			holder.image.setImageResource(icon);
		} else {
			holder.image.setImageDrawable(null);
		}

		int ModuleId = curr.getId();
		// Clears any compound drawables left on a recycled text view.
		holder.text.setCompoundDrawables(null, null, null, null);
		// WAITING shows the waiting icon, NOT_SUBMITTED appends (!) to the name, and every other
		// case hides the icon. Each branch sets both the text and the icon, so no state survives
		// recycling.
		if (moduleStates.containsKey(ModuleId)) {
			com.ef.core.engage.execution.constants.ItemPendingStatus status = moduleStates.get(ModuleId);
			switch (status) {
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

		// One to three stars replace the icon and light the first N. A count of 0, or any other
		// value, shows the icon and hides the whole star row.
		switch (starNumber) {
		case 3:
			holder.image.setVisibility(View.INVISIBLE);
			holder.stars.setVisibility(View.VISIBLE);
			holder.star1.setVisibility(View.VISIBLE);
			holder.star2.setVisibility(View.VISIBLE);
			holder.star3.setVisibility(View.VISIBLE);
			break;
		case 2:
			holder.image.setVisibility(View.INVISIBLE);
			holder.stars.setVisibility(View.VISIBLE);
			holder.star1.setVisibility(View.VISIBLE);
			holder.star2.setVisibility(View.VISIBLE);
			holder.star3.setVisibility(View.INVISIBLE);
			break;
		case 1:
			holder.image.setVisibility(View.INVISIBLE);
			holder.stars.setVisibility(View.VISIBLE);
			holder.star1.setVisibility(View.VISIBLE);
			holder.star2.setVisibility(View.INVISIBLE);
			holder.star3.setVisibility(View.INVISIBLE);
			break;
		case 0:
		default:
			holder.image.setVisibility(View.VISIBLE);
			holder.stars.setVisibility(View.INVISIBLE);
			break;
		}
		DownloadStates status = moduleViewModel.getContentDownloaded();
		int id = moduleViewModel.getId();

		Integer percent = downloadProgressMap.get(id);
		// INITIALISING shows the bar without touching its progress. DOWNLOADING also applies the
		// stored percent when one exists.
		switch (status) {
		case INITIALISING:
			holder.progressBar.setVisibility(View.VISIBLE);
			break;
		case DOWNLOADING:
			holder.progressBar.setVisibility(View.VISIBLE);
			if (percent != null) {
				holder.progressBar.setProgress(percent);
			}
			break;
		case FAILED:
		case CANCELLED:
			// A stopped download keeps its bar only when the last percent is neither 0 nor 100,
			// for example 45. With no stored percent, or with 0 or 100, the bar is hidden.
			if ((percent != null) && isProgressValid(percent)) {
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.progressBar.setProgress(percent);
			} else {
				holder.progressBar.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			holder.progressBar.setVisibility(View.INVISIBLE);
			break;
		}
		// Forces the computed width and height exactly onto the view before it is returned.
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));

		view.requestLayout();
		return view;
	}

	@Override
	public boolean isEmpty() {
		return moduleViewModels.isEmpty();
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
	 * Only records the value; it appears on the next getView, for example after
	 * notifyDataSetChanged.
	 */
	public void setDownloadProgress(int id, int percent) {
		downloadProgressMap.put(id, percent);
	}

	/**
	 * Sets the state on every module with this id in the current list. An id not in the list is
	 * ignored, and nothing is redrawn here.
	 */
	public void setDownloadStatus(int id, DownloadStates status) {
		for (ModuleViewModel curr : moduleViewModels) {
			if (curr.getId() == id) {
				curr.setContentDownloaded(status);
			}
		}
	}

	/**
	 * Merges the entries into moduleStates, overwriting existing ids and keeping all others. A
	 * null or empty map changes nothing and triggers no refresh.
	 */
	public void updateModuleStatus(Map<Integer, com.ef.core.engage.execution.constants.ItemPendingStatus> statusMap) {
		if (statusMap != null && statusMap.size() > 0) {
			moduleStates.putAll(statusMap);
			notifyDataSetChanged();
		}
	}

	/**
	 * Takes the view model's module list and renumbers duplicate names. It does not notify, so the
	 * caller must refresh the grid.
	 */
	public void updateViewModel(LessonViewModel viewModel) {
		moduleViewModels = viewModel.getModuleViewModels();
		initDuplicatedNameManager();
	}

	/**
	 * Treats 0 and 100 as the ends of a download, so only other values keep the bar of a stopped
	 * download visible.
	 */
	private boolean isProgressValid(int percent) {
		return percent != 0 && percent != 100;
	}

	public enum ItemPendingStatus {
		NOT_SUBMITTED, WAITING, NONE
	}
}
