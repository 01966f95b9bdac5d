/*
 * Provides user-level operations: deleting local or all progress for the current member, working
 * out which booking tabs the user may see, checking onboarding support and opening a mini program
 * page. The router annotations register this class as the default singleton implementation of
 * IProductFlavorService, and getInstance is the method that supplies that instance. Fields such as
 * dataProvider and user come from UserUtilities and are filled by the app component's inject call
 * in the constructor.
 */
package com.ef.core.engage.execution.utilities;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ef.core.basecomponent.deeplink.BookingPageTab;
import com.ef.core.basecomponent.service.IProductFlavorService;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.execution.utilities.interfaces.AbstractEngageUserUtilities;
import com.ef.core.engage.utils.MethodExtensions;
import com.ef.engage.domainlayer.execution.utilities.UserUtilities;
import com.ef.evc2015.user.User;
import com.sankuai.waimai.router.annotation.RouterProvider;
import com.sankuai.waimai.router.annotation.RouterService;

@RouterService(
    defaultImpl = true,
    interfaces = IProductFlavorService.class,
    singleton = true
)
public class EngageUserUtilities extends UserUtilities
        implements AbstractEngageUserUtilities, IProductFlavorService {
    private static EngageUserUtilities sInstance = null;

    public EngageUserUtilities() {
        EFDroidApp.get().getAppComponent().inject(this);
    }

    @RouterProvider
    public static synchronized EngageUserUtilities getInstance() {
        if (sInstance == null) {
            sInstance = new EngageUserUtilities();
        }
        return sInstance;
    }

    @Override
    public void deleteLocalProgress() {
        // Does nothing when no data provider was injected. Otherwise it deletes by the member id
        // of the inherited user.
        if (dataProvider != null) {
            dataProvider.deleteLocalProgressByUserId(user.getMemberId());
        }
    }

    @Override
    public void deleteProgress() {
        if (dataProvider != null) {
            dataProvider.deleteProgressByUserId(user.getMemberId());
        }
    }

    /**
     * returns the booking tab mode
     * The value is determined by user access permission
     * @return  booking tab mode, it is the sum of supported booking mode
     */
    @Override
    public int getBookingTabModeValue() {
        // Reads the current user fresh instead of the inherited user field. Until bootstrap data
        // exists, no tab is allowed and the result is 0.
        User user = User.getCurrentUser();
        if (user.bootstrapResponse == null) {
            return 0;
        }

        // Adds each allowed tab's mode value, so a user with OC and PL access gets OC's value plus
        // PL's value.
        int result = 0;
        if (user.canAccessOC()) {
            result += BookingPageTab.OC.getModeValue();
        }
        if (user.canAccessGL()) {
            result += BookingPageTab.GL.getModeValue();
        }
        if (user.canAccessPL()) {
            result += BookingPageTab.PL.getModeValue();
        }
        if (user.canAccessLifeClub()) {
            result += BookingPageTab.OLC.getModeValue();
        }

        return result;
    }

    @Override
    public boolean isSmartPlusSupported() {
        return user.isOnBoardingUser();
    }

    @Override
    public void openWechatMiniProgram(boolean release, @Nullable String routeUrl,
                                      @Nullable String param, @NonNull Activity context) {
        // Forwards the context, release flag, route and parameter to MethodExtensions together
        // with a fixed program id string.
        MethodExtensions.openWechatMiniProgram(context, release, routeUrl, param, "YOUR_WECHAT_MINI_PROGRAM_ID");
    }
}
