/*
 * Collects a user's feedback text, caches an unsent draft description and image path, and sends
 * the feedback through the domain provider's user service. The feedback mode given to the
 * constructor picks the preference keys for the draft, so each mode keeps its own cached values.
 * The mode also picks the subcategory id sent with the feedback. sendFeedback prefixes the
 * description with a slash-separated line of app, device, course-position and connection details
 * built by getAppInfo. It then wraps the result in a UserFeedback with the user's division and
 * partner codes.
 */
package com.ef.core.engage.ui.viewmodels;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ef.android.base.service.AndroidConnectivityService;
import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;
import com.ef.engage.domainlayer.model.EnrollableLevel;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.model.UserFeedback;
import com.ef.engage.domainlayer.providers.interfaces.AbstractDomainProvider;
import com.google.common.base.Preconditions;

import java.util.List;

public class FeedbackViewModel extends BaseViewModel {
    private static final String PREFS_FILE_NAME = "prefs_feedback";
    private static final String PREFIX_PREFS_DESCRIPTION = "user_feedback_description.";
    private static final String PREFIX_PREFS_IMAGEPATH = "user_feedback_imagepath.";
    /**
     * The default of 1 is always overwritten by the constructor.
     */
    private int feedbackMode = 1;
    private AbstractDomainProvider domainProvider;
    private String prefsDescriptionKey;
    private String prefsImagePathKey;

    public FeedbackViewModel(Context context, int feedbackMode) {
        this.feedbackMode = feedbackMode;

        // Keys end in the mode number, so mode 1 gives user_feedback_description.1 and drafts from
        // different modes never overwrite each other.
        this.prefsDescriptionKey = PREFIX_PREFS_DESCRIPTION + this.feedbackMode;
        this.prefsImagePathKey = PREFIX_PREFS_IMAGEPATH + this.feedbackMode;

        domainProvider = EFDroidApp.get().getDomainProvider();
        // createSP runs here, once per instance, for the same file name the cache setters and
        // getters use afterwards.
        getDomainProvider().createSP(PREFS_FILE_NAME);
    }

    /**
     * Fields are joined with slashes and end in a newline, so the description starts on its own
     * line. For example, a level with order id 3 and level id 10, whose unit id 55 sits at index 1
     * of the active level's unit ids, gives Level3(10)-Unit2(55).
     */
    private String getAppInfo() {
        String packageName = EFDroidApp.get().getPackageName();

        String version = EFDroidApp.get().getAppVersion();

        String language = domainProvider.getCurrentLanguage().getCultureCode();

        String osVersion = Build.VERSION.RELEASE;

        String deviceModel = "Device Model(" + Build.MODEL + ")(Android)";

        EnrollableLevel enrollableLevel = domainProvider.getEnrolledLevel();

        // Stays empty when no level is enrolled, which leaves an empty segment between two
        // slashes.
        String level = "";
        if (enrollableLevel != null) {
            level = "Level" + enrollableLevel.getOrderId()
                    + "(" + enrollableLevel.getLevelId() + ")";

            level += "-Unit";
            List<Integer> ids = domainProvider.getActiveLevel().getUnitIds();
            // If the active level has no unit ids, the position is omitted, giving e.g.
            // Level3(10)-Unit(55). A unit id missing from the list gives position 0, because
            // indexOf returns -1.
            if (ids != null) {
                level += (ids.indexOf(enrollableLevel.getUnitId()) + 1);
            }

            level += "(" + enrollableLevel.getUnitId() + ")";

        }

        String connectionType = AndroidConnectivityService.getInstance(EFDroidApp.get().getContext())
                .getConnectionType().toString();

        return packageName + "/" + version + "/" + language + "/" + osVersion + "/" + deviceModel + "/" +
                level + "/" + connectionType + "\n";
    }

    private AbstractDomainProvider getDomainProvider() {
        return EFDroidApp.get().getDomainProvider();
    }

    public void cacheDescription(String description) {
        getDomainProvider().saveStringSP(PREFS_FILE_NAME, prefsDescriptionKey, description);
    }

    public void cacheImagePath(String path) {
        getDomainProvider().saveStringSP(PREFS_FILE_NAME, prefsImagePathKey, path);
    }

    /**
     * Returns 199 whatever the mode.
     */
    private int getCategoryId(int mode) {
        return 199;
    }

    public String getCachedDescription() {
        return getDomainProvider().getStringSP(PREFS_FILE_NAME, prefsDescriptionKey);
    }

    public String getCachedImagePath() {
        return getDomainProvider().getStringSP(PREFS_FILE_NAME, prefsImagePathKey);
    }

    /**
     * Mode 1 maps to subcategory 2171, and every other value, including 0 or negatives, maps to
     * 2172.
     */
    private int getSubCategoryId(int mode) {
        int id;
        switch (mode) {
            case 1:
                id = 2171;
                break;

            default:
                id = 2172;
                break;
        }

        return id;
    }

    public String getStaticTranslation(ApplicationBlurbs id) {
        Preconditions.checkNotNull(id);
        return getStaticBlurbTranslation(id);
    }

    public void sendFeedback(String description, String contactWay) {
        // A null or empty description returns here without contacting the service, so nothing is
        // sent.
        if (TextUtils.isEmpty(description)) return;

        User user = EFDroidApp.get().getDomainProvider().getUser();

        String content = getAppInfo() + description;

        domainProvider.getUserService().sendUserFeedback(new UserFeedback(getCategoryId(feedbackMode),
                getSubCategoryId(feedbackMode),
                user.getDivisionCode(),
                content,
                contactWay,
                user.getPartnerCode()));
    }
}
