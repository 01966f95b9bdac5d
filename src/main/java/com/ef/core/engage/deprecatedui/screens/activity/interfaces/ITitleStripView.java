/*
 * Reloads the strip with a preferred page, an adapter and an appear flag.
 */
package com.ef.core.engage.deprecatedui.screens.activity.interfaces;

import com.ef.core.engage.deprecatedui.screens.widget.StudyPlanPagerAdapter;

public interface ITitleStripView {
    void reloadView(int prefPage, StudyPlanPagerAdapter adapter, boolean needAppear);
}
