/*
 * A RelativeLayout with no behaviour of its own. Its three constructors pass context, attributes
 * and default style straight through, so it can be created in code or inflated from XML.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MigrationPage extends RelativeLayout {
	public MigrationPage(Context context) {
		super(context);
	}

	public MigrationPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MigrationPage(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
