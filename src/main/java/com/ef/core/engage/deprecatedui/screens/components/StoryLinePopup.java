/*
 * Shows a full-width drop-down popup below an anchor view with an activity's story line,
 * description, optional reading material and optional long audio player. A start button closes the
 * popup and notifies a role-play listener. The constructor inflates and binds the content, fills
 * it from the view model, then sizes the window from the screen and anchor heights. show sets the
 * text and button visibility and positions the window. hide dismisses it and pauses audio, while
 * release disposes the audio view.
 */
package com.ef.core.engage.deprecatedui.screens.components;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.deprecatedui.screens.activity.baseclass.BaseActivity;
import com.ef.core.engage.deprecatedui.screens.widget.AudioViewLayout;
import com.ef.core.engage.deprecatedui.screens.widget.LongAudioViewLayout;
import com.ef.core.engage.deprecatedui.utils.ReadingMaterialHelper;
import com.ef.core.engage.deprecatedui.viewmodels.ActivityViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.AudioViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.PromptViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.ReadingMaterialViewModel;
import com.ef.core.engage.smartenglish.R;
import com.ef.core.engage.utils.Utils;

public class StoryLinePopup extends PopupWindow {
	@BindView(com.ef.core.engage.R.id.storyLine)
	TextView storyLineTextView;

    @BindView(R.id.description)
    TextView descriptionTextView;

	@BindView(com.ef.core.engage.R.id.startRolePlayBtn)
	Button startRolePlayBtn;

	@BindView(com.ef.core.engage.R.id.storyLineContent)
	LinearLayout storyLineContent;

	private View anchorView;
	private BaseActivity activity;
	private int anchorOffset;
	/**
	 * True when the first prompt had reading material; show then leaves the title and description
	 * visibility as populateViews set it.
	 */
	private boolean hasReadingMaterial;

	/**
	 * Created at most once per popup, and only when the activity has an audio model.
	 */
	private LongAudioViewLayout audioView;


	public interface IRolePlayStartListener {
		public void onRolePlayStart();
	}

	private IRolePlayStartListener rolePlayStartListener;

	public StoryLinePopup(BaseActivity context,
						  ActivityViewModel viewModel,
						  View anchor) {
		activity = context;
		View popupView = context.getLayoutInflater()
				.inflate(com.ef.core.engage.R.layout.deprecated_story_line_layout, null);
		// Binding must run before populateViews, which writes into the bound views.
		ButterKnife.bind(this, popupView);
		populateViews(viewModel);
		startRolePlayBtn.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_START));
		anchorView = anchor;

		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		anchorOffset = anchor.getHeight();
		int triangleHeight = context.getResources().getDimensionPixelSize(com.ef.core.engage.R.dimen.module_story_line_triangle_height);
		// Height runs from the anchor's bottom, raised by the triangle, to the screen bottom. For
		// a 1920 pixel screen, a 200 pixel anchor and a 30 pixel triangle it is 1920 - 200 + 30 =
		// 1750, and anchorOffset becomes 200 - 30 = 170.
		this.setHeight(Utils.getScreenHeight(context) - anchor.getHeight() + triangleHeight);
		anchorOffset = anchorOffset - triangleHeight;

		this.setAnimationStyle(com.ef.core.engage.R.style.StoryLineAnimation);

		this.setContentView(popupView);
	}

	private void populateViews(ActivityViewModel viewModel) {
		String storyLineContent = viewModel.getTitle();
        String description = viewModel.getAltTitle();
		// Requires at least one prompt. Otherwise get throws.
		PromptViewModel promptVm = viewModel.getPromptViewModels().get(0);
		ReadingMaterialViewModel vm = promptVm.getReadingMaterialViewModel();
		AudioViewModel audioViewModel = viewModel.getAudioViewModel();

		setTextIfNotEmpty(com.ef.core.engage.R.id.storyLine, storyLineContent);
        setTextIfNotEmpty(R.id.description, description);
		hasReadingMaterial = setupReadingMaterial(vm);
		addAudioView(audioViewModel);
	}

	private void addAudioView(AudioViewModel audioViewModel) {
		if(audioViewModel == null) {
			return;
		}

		// Guards against adding a second audio view to the content if this runs again.
		if(audioView == null) {
			audioView = new LongAudioViewLayout(activity, false);
			audioView.initialize();
			// The cast assumes initialize gave the audio view LinearLayout parameters; only the
			// top margin is changed.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)audioView.getLayoutParams();
			layoutParams.setMargins(0,
					activity.getResources().getDimensionPixelSize(com.ef.core.engage.R.dimen.story_line_audio_view_top_margin),
					0, 0);
			audioView.setLayoutParams(layoutParams);
			storyLineContent.addView(audioView);

			audioView.setContent(audioViewModel);
		}
	}

	private boolean setupReadingMaterial(ReadingMaterialViewModel vm) {
		if (vm == null) {
			return false;
		}

		int flavorResId = vm.getFlavorType();
		final ReadingMaterialHelper helper = new ReadingMaterialHelper();
		helper.setReadingMaterial(storyLineContent, activity, vm, flavorResId);

		// Line-based layout work has to wait until the content has been laid out.
		final ViewTreeObserver observer = storyLineContent.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Runs after the first layout pass, once the reading material has measured lines
				// to split.
				helper.createTextViewForEachLineOfNotePad(activity);

				// A ViewTreeObserver that is no longer alive throws on use, so removal then goes
				// through the view's current observer.
				if(observer.isAlive()) {
					observer.removeOnGlobalLayoutListener(this);
				} else {
					storyLineContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
			}
		});

		return true;
	}

	private void setTextIfNotEmpty(int textViewId, String text) {
		// Empty text leaves the view's layout visibility untouched, so show may still reveal it
		// when there is no reading material.
		if (!Utils.isStringEmpty(text)) {
			TextView textView = (TextView) storyLineContent.findViewById(textViewId);
			textView.setText(Utils.getSpannableMarkupText(text));
			textView.setVisibility(View.VISIBLE);
		}
	}

	public void hide() {
		// Pausing after dismissing keeps audio from playing on once the popup is hidden.
		this.dismiss();
		AudioViewLayout layout = audioView;
		if(layout != null) {
			layout.onPause();
		}
	}

	public void release() {
		AudioViewLayout layout = audioView;
		if(layout != null) {
			layout.onDispose();
		}
	}

	public void setRolePlayStartListener(IRolePlayStartListener listener) {
		rolePlayStartListener = listener;
	}

	public void show(boolean enablePlayBtn) {
		if (!hasReadingMaterial) {
			storyLineTextView.setVisibility(View.VISIBLE);
            descriptionTextView.setVisibility(View.VISIBLE);
		}
		// INVISIBLE rather than GONE keeps the button's space, so the content does not shift.
		startRolePlayBtn.setVisibility(enablePlayBtn ? View.VISIBLE : View.INVISIBLE);

		int triangleHeight = activity.getResources().getDimensionPixelSize(com.ef.core.engage.R.dimen.module_story_line_triangle_height);
		// Shifting up by the triangle height makes the popup overlap the anchor's bottom edge,
		// matching the extra height added in the constructor.
		showAsDropDown(anchorView, 0, -triangleHeight);
	}

	@OnClick(com.ef.core.engage.R.id.startRolePlayBtn)
	public void startRolePlay() {
		// The popup closes and its audio pauses before the listener starts the role play.
		hide();
		if (rolePlayStartListener != null) {
			rolePlayStartListener.onRolePlayStart();
		}
	}
}
