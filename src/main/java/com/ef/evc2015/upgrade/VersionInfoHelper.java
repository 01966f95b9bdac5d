/*
 * Copies version info from the current user's bootstrap response into the UpgradeManager
 * singleton, and does nothing when there is no user, no bootstrap response or no version info.
 */
package com.ef.evc2015.upgrade;

import com.ef.evc2015.retrofit.model.BootstrapResponse;
import com.ef.evc2015.user.User;

public class VersionInfoHelper {
    public static void tryInitVersionInfoByUser() {
        User user = User.getCurrentUser();
        if (user == null)
            return;
        if (user.bootstrapResponse == null || user.bootstrapResponse.versionInfo == null) {
            return;
        }

        UpgradeManager manager = UpgradeManager.getInstance();
        // The CDN domain and download path are joined without a separator, so downloadPath must
        // begin with a slash.
        String apkDownloadUrl = "https://" + user.bootstrapResponse.staticResource.resourceCdnDomain + user.bootstrapResponse.versionInfo.downloadPath;
        manager.setVersionInfo(user.bootstrapResponse.versionInfo.latestVersion, user.bootstrapResponse.versionInfo.minSupportedVersion, apkDownloadUrl);
    }
}
