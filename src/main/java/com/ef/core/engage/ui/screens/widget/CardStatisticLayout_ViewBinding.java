/*
 * Binds a CardStatisticLayout's number text, label text and image fields to views found by id, and
 * clears them again on unbind.
 */
package com.ef.core.engage.ui.screens.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ef.core.engage.R;

public final class CardStatisticLayout_ViewBinding implements Unbinder {
	private CardStatisticLayout target;

	@UiThread
	public CardStatisticLayout_ViewBinding(CardStatisticLayout target) {
		// The one-argument form searches the target's own view tree.
		this(target, target);
	}

	@UiThread
	public CardStatisticLayout_ViewBinding(CardStatisticLayout target, View source) {
		this.target = target;

		// findRequiredViewAsType fails at bind time if the id is absent or the view has another
		// type. The quoted text only names the field in that error.
		target.statNumber = Utils.findRequiredViewAsType(source, R.id.stat_num, "field 'statNumber'", TextView.class);
		target.statText = Utils.findRequiredViewAsType(source, R.id.stat_text, "field 'statText'", TextView.class);
		target.statImageView = Utils.findRequiredViewAsType(source, R.id.stat_image, "field 'statImageView'", ImageView.class);
	}

	@Override
	public void unbind() {
		CardStatisticLayout target = this.target;
		// Nulling target first makes a second unbind throw instead of clearing twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.statNumber = null;
		target.statText = null;
		target.statImageView = null;
	}
}
