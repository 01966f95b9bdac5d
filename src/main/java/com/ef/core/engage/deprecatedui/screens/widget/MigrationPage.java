/*
 * A RelativeLayout subclass with no behavior of its own. Its three constructors pass straight to
 * the parent, so it can be built in code or inflated from XML with or without a style attribute.
 */
package com.ef.core.engage.deprecatedui.screens.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MigrationPage extends RelativeLayout
{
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
