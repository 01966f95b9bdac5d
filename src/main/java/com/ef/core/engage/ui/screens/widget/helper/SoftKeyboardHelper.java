package com.ef.core.engage.ui.screens.widget.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Shrinks the activity's content view to the visible window height while the soft keyboard is up,
 * and reports keyboard changes to the listener.
 */
public class SoftKeyboardHelper {

	private View mChildOfContent;
	private int usableHeightPrevious, unusableHeight = -1, statusBarHeight = -1;
	private FrameLayout.LayoutParams frameLayoutParams;
	SoftKeyboardListener listener;
	boolean statusBarTransparent = false;

	/**
	 * Call this in the activity
	 * @param listener listener callback event when keyboard is showing/hidden
	 */
	public static void assistActivity (Activity activity, boolean statusBarTransparent, SoftKeyboardListener listener) {
		// Nothing is returned. The instance lives on through the layout listener registered on the
		// content view.
		new SoftKeyboardHelper(activity, statusBarTransparent, listener);
	}

	private SoftKeyboardHelper (Activity activity, boolean statusBarTransparent, SoftKeyboardListener listener) {
		FrameLayout content = activity.findViewById(android.R.id.content);
		// setContentView must already have run; otherwise there is no child here.
		mChildOfContent = content.getChildAt(0);
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
			new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					possiblyResizeChildOfContent();
				}
			});
		frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams ();
		this.listener = listener;
		this.statusBarTransparent = statusBarTransparent;
	}

	private int computeUsableHeight() {
		Rect r = new Rect ();
		mChildOfContent.getWindowVisibleDisplayFrame (r);
		if (statusBarTransparent) {
			// With a transparent status bar, content draws under it, so the usable height runs
			// from the screen top to the visible bottom.
			return (r.bottom + 0);
		} else {
			return (r.bottom - r.top);
		}
	}

	private int getUsableTopHeight() {
		Rect r = new Rect ();
		mChildOfContent.getWindowVisibleDisplayFrame (r);
		if (statusBarTransparent) {
			return (r.top);
		} else {
			return 0;
		}
	}

	private void possiblyResizeChildOfContent() {
		int rootViewHeight = mChildOfContent.getRootView().getHeight();	// Current root view height
		int usableHeightNow = computeUsableHeight();
		// Taken on the first layout: root height minus visible height, treated as the fixed space
		// used by the system bars. -1 marks it as not yet measured.
		if (unusableHeight < 0) {	// One time calculation of navigation bar height and status bar height
			unusableHeight = rootViewHeight - usableHeightNow;
		}
		if (statusBarHeight < 0) {	// One time calculation of status bar height
			statusBarHeight = getUsableTopHeight();
		}
		// Acts only when the visible height changes. usableHeightPrevious starts at 0, so the
		// first layout always passes.
		if (usableHeightNow != usableHeightPrevious) {
			int usableHeightSansKeyboard = rootViewHeight - unusableHeight;
			int heightDifference = usableHeightSansKeyboard - usableHeightNow;
			// A keyboard is assumed when more than a quarter of the keyboard-free height is lost.
			// Example: 2000 px usable, 1100 px now, so the difference is 900 > 500 and the height
			// becomes 1100.
			if (heightDifference > (usableHeightSansKeyboard / 4)) {
				// keyboard probably just became visible
				frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
			} else {
				// keyboard probably just became hidden
				frameLayoutParams.height = usableHeightSansKeyboard;
			}
			// Send the height recalculation to our viewtree 
			mChildOfContent.requestLayout ();
			// Save usableHeightNow for next possible comparison
			usableHeightPrevious = usableHeightNow;
			if (listener != null) {
				// Reports visible for any nonzero difference, even one below the quarter threshold
				// used for sizing.
				listener.onSoftKeyboardStatusChanged (heightDifference != 0);
			}
		}
	}

	public interface SoftKeyboardListener {
		void onSoftKeyboardStatusChanged(boolean isVisible);
	}
}
