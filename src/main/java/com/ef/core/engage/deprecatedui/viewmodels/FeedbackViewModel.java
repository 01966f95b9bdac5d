/*
 * Collects and sends user feedback. The draft description and image path are kept in a dedicated
 * shared-preferences file under keys that end with the feedback id, so each id has its own draft.
 * sendFeedback puts a device and progress line from buildDeviceInfo in front of the description.
 * It then hands a UserFeedback to the domain user service, with category and topic chosen from the
 * feedback id.
 */
package com.ef.core.engage.deprecatedui.viewmodels;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ef.android.base.service.AndroidConnectivityService;
import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.viewmodels.baseclass.BaseViewModel;
import com.ef.engage.domainlayer.model.EnrollableLevel;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.model.UserFeedback;
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider;
import com.google.common.base.Preconditions;

import java.util.List;

public class FeedbackViewModel extends BaseViewModel
{
    private static final String PREFS_FILE_NAME = "prefs_feedback";
    private static final String PREFIX_PREFS_DESCRIPTION = "user_feedback_description.";
    private static final String PREFIX_PREFS_IMAGEPATH = "user_feedback_imagepath.";

    private int feedbackId = 1;

    private String descriptionKey;
    private String imagePathKey;

    private AbstractDomainProvider domainProvider;

    /**
     * Builds the per-id preference keys; feedbackId 2, for example, gives
     * "user_feedback_description.2" and "user_feedback_imagepath.2". It asks the domain provider
     * to create the preferences file before any cache call uses it.
     */
    public FeedbackViewModel(Context context, int feedbackId)
    {
        this.feedbackId = feedbackId;
        this.descriptionKey = PREFIX_PREFS_DESCRIPTION + this.feedbackId;
        this.imagePathKey = PREFIX_PREFS_IMAGEPATH + this.feedbackId;

        this.domainProvider = EFDroidApp.get().getDomainProvider();

        getAppDomainProvider().createSP(PREFS_FILE_NAME);
    }

    /**
     * Produces one line ending in a newline, with fields joined by '/': package, app version,
     * culture code, Android release, "Device Model(model)(Android)", level detail and connection
     * type. Level detail is empty when there is no enrolled level; otherwise it reads like
     * "Level3(levelId)-Unit2(20)". The unit number is the 1-based position of the enrolled unit id
     * in the active level's unit ids, so ids [10, 20, 30] and unit 20 give index 1, shown as 2. An
     * id absent from the list gives -1, shown as 0, and a null list leaves the number out.
     */
    private String buildDeviceInfo()
    {
        StringBuilder sb = new StringBuilder();

        String packageName = EFDroidApp.get().getPackageName();
        String appVersion = EFDroidApp.get().getAppVersion();
        String cultureCode = domainProvider.getCurrentLanguage().getCultureCode();
        String androidVersion = Build.VERSION.RELEASE;

        String deviceModel = "Device Model(" + Build.MODEL + ")";
        String os = "(Android)";
        deviceModel += os;
        String levelDetail = "";
        EnrollableLevel currentEnrollableLevel = domainProvider.getEnrolledLevel();
        if (currentEnrollableLevel != null)
        {
            levelDetail = "Level" + currentEnrollableLevel.getOrderId() + "(" + currentEnrollableLevel.getLevelId() + ")";
            levelDetail += "-Unit";

            List<Integer> unitIds = domainProvider.getActiveLevel().getUnitIds();
            if(unitIds != null)
            {
                int unitIndex = unitIds.indexOf(Integer.valueOf(currentEnrollableLevel.getUnitId()));
                levelDetail += (unitIndex + 1);
            }

            levelDetail += "(" + currentEnrollableLevel.getUnitId() + ")";
        }

        sb.append(packageName).append("/")
          .append(appVersion).append("/")
          .append(cultureCode).append("/")
          .append(androidVersion).append("/")
          .append(deviceModel)
          .append("/")
          .append(levelDetail).append("/")
          .append(AndroidConnectivityService.getInstance(EFDroidApp.get().getContext()).getConnectionType().toString())
          .append("\n");

        return sb.toString();
    }

    private AbstractDomainProvider getAppDomainProvider()
    {
        return EFDroidApp.get().getDomainProvider();
    }

    public void cacheDescription(String description)
    {
        getAppDomainProvider().saveStringSP(PREFS_FILE_NAME, descriptionKey, description);
    }

    public void cacheImagePath(String imagePath)
    {
        getAppDomainProvider().saveStringSP(PREFS_FILE_NAME, imagePathKey, imagePath);
    }

    public String getCachedDescription()
    {
        return getAppDomainProvider().getStringSP(PREFS_FILE_NAME, descriptionKey);
    }

    public String getCachedImagePath()
    {
        return getAppDomainProvider().getStringSP(PREFS_FILE_NAME, imagePathKey);
    }

    public String getStaticTranslation(ApplicationBlurbs blurbName)
    {
        Preconditions.checkNotNull(blurbName);
        return getStaticBlurbTranslation(blurbName);
    }

    /**
     * Does nothing when the description is null or empty. The device-info line goes before the
     * description in the body sent, and the division and partner codes come from the current user.
     */
    public void sendFeedback(String description, String imageFullPath)
    {
        if (!TextUtils.isEmpty(description))
        {
            User user = EFDroidApp.get().getDomainProvider().getUser();
            domainProvider.getUserService().sendUserFeedback(new UserFeedback(getFeedbackCategory(this.feedbackId)
                    , getFeedbackTopic(feedbackId)
                    , user.getDivisionCode()
                    , buildDeviceInfo() + description
                    , imageFullPath
                    , user.getPartnerCode()));
        }
    }

    /**
     * Returns 199 for every feedback id.
     */
    private int getFeedbackCategory(int feedbackId)
    {
        return 199;
    }

    /**
     * Id 1 maps to topic 2171, and any other id maps to 2172.
     */
    private int getFeedbackTopic(int feedbackId)
    {
        if (feedbackId == 1)
        {
            return 2171;
        }
        else
        {
            return 2172;
        }
    }
}
