/*
 * Builds a placeholder loading screen from a title bar with a level-name bar, plus a page with a
 * slash, a lesson background, six lesson bars and an error page with a try-again button. The
 * constructor inflates two layouts and hands their pieces to the LoadingPageLayout and
 * LoadingTitleLayout widgets. Only the title is added to the activity; the page is exposed through
 * getLoadingPage. showLoadingPage starts or hides both layouts together, and showFailPage moves
 * both to the failed state and re-arms the retry button. A retry tap restarts loading and notifies
 * the LoadingPageListener, and dispose tears down the page layout.
 */
package com.ef.core.engage.deprecatedui.screens.components;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.R;
import com.ef.core.engage.deprecatedui.screens.widget.GradientView;
import com.ef.core.engage.deprecatedui.screens.widget.LoadingPageLayout;
import com.ef.core.engage.deprecatedui.screens.widget.LoadingTitleLayout;
import com.ef.core.engage.utils.Utils;
import com.google.common.base.Preconditions;

public class LoadingPageComponent {

    private LoadingPageLayout loadingPageLayout;
    private LoadingTitleLayout titleLayout;

    private Activity activity;
    /**
     * This listener is optional: the retry handler checks it for null, so it can be set at any
     * time or never.
     */
    private LoadingPageListener listener;

    public interface LoadingPageListener {
        void onRetryClicked();
    }

    private Button tryAgainButton;
    private TextView errorTitle, errorBody, errorDescription;

    /**
     * Set by showLoadingPage and by a retry tap. showFailPage leaves it unchanged, so it stays
     * true after a failure until showLoadingPage(false) is called.
     */
    private boolean loadingPageShow;

    public LoadingPageComponent(Activity activity) {
        this.activity = activity;
        LayoutInflater layoutInflater = LayoutInflater.from(activity);

        View loadingTitle = layoutInflater.inflate(R.layout.deprecated_loading_page_title, null);
        titleLayout = (LoadingTitleLayout) loadingTitle.findViewById(R.id.fakeToolbarLayout);

        View loadingPage = layoutInflater.inflate(R.layout.deprecated_loading_page, null);
        loadingPageLayout = (LoadingPageLayout) loadingPage;
        // The page layout gets the screen density in dpi before any of its parts are set up.
        int densityDpi = Utils.getScreenDensityDpi(activity);
        loadingPageLayout.initViewProperty(densityDpi);

        // The level-name bar belongs to the title layout; every other piece set up below belongs
        // to the page layout.
        setupLevelNameBar(titleLayout, R.id.levelName, R.drawable.rectangle_loading_bar_white_old);

        setupSlash(loadingPageLayout, R.id.slashOne);
        setupLessonBackground(loadingPageLayout, R.id.lessonsBackground);

        // Positions 0 to 5 tell the page layout which of its six lesson bars each set of title,
        // name and description views fills.
        setupLessonBar(loadingPageLayout, R.id.lessonTitleOne, R.id.lessonNameOne, R.drawable.rectangle_loading_bar_gray_old, 0, R.id.lessonDescOne);
        setupLessonBar(loadingPageLayout, R.id.lessonTitleTwo, R.id.lessonNameTwo, R.drawable.rectangle_loading_bar_gray_old, 1, R.id.lessonDescTwo);
        setupLessonBar(loadingPageLayout, R.id.lessonTitleThree, R.id.lessonNameThree, R.drawable.rectangle_loading_bar_gray_old, 2, R.id.lessonDescThree);
        setupLessonBar(loadingPageLayout, R.id.lessonTitleFour, R.id.lessonNameFour, R.drawable.rectangle_loading_bar_gray_old, 3, R.id.lessonDescFour);
        setupLessonBar(loadingPageLayout, R.id.lessonTitleFive, R.id.lessonNameFive, R.drawable.rectangle_loading_bar_gray_old, 4, R.id.lessonDescFive);
        setupLessonBar(loadingPageLayout, R.id.lessonTitleSix, R.id.lessonNameSix, R.drawable.rectangle_loading_bar_gray_old, 5, R.id.lessonDescSix);

        setupErrorPage(loadingPageLayout, R.id.errorPage, R.id.tryAgainButtonLayout, R.id.tryAgainButton, R.id.error_title, R.id.error_body, R.id.error_description);

        // Only the title layout is attached here, filling the activity's content area. The page
        // layout is left for the caller to place via getLoadingPage.
        activity.addContentView(titleLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * The views are found inside the page layout and cast directly, so these ids must be two
     * RelativeLayouts, a Button and three TextViews, or construction fails.
     */
    private void setupErrorPage(final LoadingPageLayout layout, int errorPageID, int tryAgainLayoutID, int tryAgainButtonId, int titleId, int bodyId, int descId) {
        View errorPageView = layout.findViewById(errorPageID);
        View tryAgainView = layout.findViewById(tryAgainLayoutID);
        RelativeLayout errorPage = (RelativeLayout) errorPageView;
        RelativeLayout tryAgainLayout = (RelativeLayout) tryAgainView;

        layout.initErrorPage(errorPage, tryAgainLayout);

        tryAgainButton = (Button) layout.findViewById(tryAgainButtonId);
        tryAgainButton.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BUTTON_TRY_AGAIN));
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading restarts on both layouts and the page becomes visible before the
                // listener runs, so the listener already sees the loading state.
                layout.loadingStart();
                titleLayout.loadingStart();
                loadingPageShow = true;
                layout.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onRetryClicked();
                }
                // The button stops taking clicks after one tap, so repeated taps cannot start more
                // retries; showFailPage makes it clickable again.
                v.setClickable(false);
            }
        });
        errorTitle = (TextView) layout.findViewById(titleId);
        errorBody = (TextView) layout.findViewById(bodyId);
        errorDescription = (TextView) layout.findViewById(descId);
        errorTitle.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OOPS));
        errorBody.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ERROR_DOWNLOADING));
        errorDescription.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CONNECT_LOST));
    }

    /**
     * A lesson bar is three GradientViews found by id inside the page layout and registered with
     * the layout under the given position.
     */
    private void setupLessonBar(LoadingPageLayout layout, int titleId, int nameId, int textLineId, int position, int descId) {
        View titleView = layout.findViewById(titleId);
        View nameView = layout.findViewById(nameId);
        View descView = layout.findViewById(descId);
        GradientView title = (GradientView) titleView;
        GradientView name = (GradientView) nameView;
        GradientView desc = (GradientView) descView;

        setGradient(title, textLineId);
        setGradient(name, textLineId);
        setGradient(desc, textLineId);

        layout.initLessonBar(position, title, name, desc);
    }

    private void setupLessonBackground(LoadingPageLayout layout, int id) {
        View backgroundView = layout.findViewById(id);
        layout.setLessonBackground(backgroundView);
    }

    private void setupLevelNameBar(LoadingTitleLayout layout, int id, int textLineId) {
        // Guava's checkArgument throws IllegalArgumentException when the layout is null.
        Preconditions.checkArgument(layout != null);

        View view = layout.findViewById(id);
        GradientView levelNameBar = (GradientView) view;

        setGradient(levelNameBar, textLineId);

        titleLayout.initLevelNameBar(levelNameBar);
    }

    private void setupSlash(LoadingPageLayout layout, int id) {
        View slashText = layout.findViewById(id);

        layout.setSlash(slashText);
    }

    private void setGradient(final GradientView gradientView, final int id) {
    }

    /**
     * After dispose the field is null, so getLoadingPage returns null and showLoadingPage or
     * showFailPage would throw. A second dispose does nothing.
     */
    public void dispose() {
        if (loadingPageLayout != null) {
            loadingPageLayout.onDestroy();
            loadingPageLayout = null;
        }
    }

    public ViewGroup getLoadingPage() {
        return this.loadingPageLayout;
    }

    public boolean isLoadingPageShow() {
        return loadingPageShow;
    }

    public void setListener(LoadingPageListener listener) {
        this.listener = listener;
    }

    /**
     * Translations are reapplied on each failure, and the retry button is re-enabled after a
     * previous tap locked it.
     */
    public void showFailPage() {
        tryAgainButton.setClickable(true);

        tryAgainButton.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BUTTON_TRY_AGAIN));
        errorTitle.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OOPS));
        errorBody.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_ERROR_DOWNLOADING));
        errorDescription.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_CONNECT_LOST));

        loadingPageLayout.loadingFailed();
        titleLayout.loadingFailed();
    }

    /**
     * Only showing restarts loading. Hiding sets both layouts INVISIBLE, so they keep their layout
     * space, and clears loadingPageShow.
     */
    public void showLoadingPage(boolean isShow) {
        if (isShow) {
            loadingPageLayout.loadingStart();
            titleLayout.loadingStart();
        }

        loadingPageShow = isShow;
        loadingPageLayout.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        titleLayout.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }
}
