/*
 * A LinearLayout that inflates the badge-details layout into itself and loads an italic typeface
 * from the app's assets when it is built. A helper turns a badge's acquisition date into a
 * localized label.
 */
package com.ef.core.engage.ui.screens.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.utils.Utils;
import com.ef.engage.domainlayer.model.StudyPlanMaterialBadge;

import io.github.inflationx.calligraphy3.TypefaceUtils;

public class BadgeView extends LinearLayout {

    private Typeface font;

    public BadgeView(Context context) {
        this(context, null);
    }

    /**
     * TextUtils.isEmpty treats both null and "" as not acquired. Any other value is appended,
     * after the translated prefix and one space, exactly as the model returns it, with no date
     * formatting.
     */
    private String setAcquiredTime(StudyPlanMaterialBadge badgeDetails) {
        if (TextUtils.isEmpty(badgeDetails.getAcquiredDate())) {
            return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_NOT_YET_ACQUIRED);
        }
        return Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ACQUIRED_IN) + " " + badgeDetails.getAcquiredDate();
    }

    public BadgeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the inflated children directly under this
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.view_badge_details, this);

        // The asset path comes from a string resource, so changing the font means changing that
        // resource, not this code.
        font = TypefaceUtils.load(context.getAssets(), context.getString(R.string.base_lib_playfairdisplay_italic));
    }
}
