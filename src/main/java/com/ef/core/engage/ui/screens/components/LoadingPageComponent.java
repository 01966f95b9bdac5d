/*
 * Builds a full-screen loading overlay from two inflated layouts: a title layout that the
 * constructor adds to the activity's content, and a page layout that is handed out through
 * getLoadingPage. The constructor registers the level bar, slash, lessons background, six lesson
 * bars and an error page with its retry button on those layouts, then hides everything.
 * showLoadingPage starts both layouts' loading animations and switches visibility. showFailPage
 * puts both layouts into their failed state and re-enables retry. A retry click restarts loading
 * and notifies the LoadingPageListener.
 */
package com.ef.core.engage.ui.screens.components;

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
import com.ef.core.engage.ui.screens.widget.LoadingPageLayout;
import com.ef.core.engage.ui.screens.widget.LoadingTitleLayout;
import com.ef.core.engage.utils.Utils;
import com.google.common.base.Preconditions;

/**
 *  Only for loading page component
 */
public class LoadingPageComponent {
    private Activity context;
    private LoadingPageListener listener;
    /**
     * Set by showLoadingPage and by a retry click; showFailPage leaves it unchanged, so it can
     * stay true while the error state is displayed.
     */
    private boolean loadingPageShow;
    /**
     * Added to the activity in the constructor; it is shown and hidden together with the page by
     * showLoadingPage.
     */
    private LoadingTitleLayout loadingPageTitle;
    /**
     * Not attached by this class; the caller gets it from getLoadingPage. It becomes null after
     * dispose.
     */
    private LoadingPageLayout loadingPage;

    /**
     * Kept so showFailPage can make the button clickable again and refresh the texts after each
     * failure.
     */
    private Button tryAgainButton;
    private TextView errorTitle;
    private TextView errorBody;
    private TextView errorDesc;

    public LoadingPageComponent(Activity context) {
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so its root layout params are ignored; the MATCH_PARENT params
        // passed to addContentView below decide its size.
        View tempView = inflater.inflate(R.layout.loading_page_title, null);
        loadingPageTitle = tempView.findViewById(R.id.fakeToolbarLayout);
        loadingPage = (LoadingPageLayout) LayoutInflater.from(context).inflate(R.layout.loading_page, null);

        // The page layout receives the screen density before any bars are registered on it.
        int dpi = Utils.getScreenDensityDpi(context);
        loadingPage.initViewProperty(dpi);

        initLevelPart(loadingPageTitle, R.id.levelName, R.drawable.rectangle_loading_bar_white_old);
        initSlash(loadingPage, R.id.slashOne);
        initLessonsBackground(loadingPage, R.id.lessonsBackground);
        // The six lesson bars are registered with positions 0 to 5, which initLessonBar receives
        // as pos. An extra bar needs its own three view ids and the next position.
        initLessonPart(loadingPage, R.id.lessonTitleOne, R.id.lessonNameOne, R.drawable.rectangle_loading_bar_gray_old, 0, R.id.lessonDescOne);
        initLessonPart(loadingPage, R.id.lessonTitleTwo, R.id.lessonNameTwo, R.drawable.rectangle_loading_bar_gray_old, 1, R.id.lessonDescTwo);
        initLessonPart(loadingPage, R.id.lessonTitleThree, R.id.lessonNameThree, R.drawable.rectangle_loading_bar_gray_old, 2, R.id.lessonDescThree);
        initLessonPart(loadingPage, R.id.lessonTitleFour, R.id.lessonNameFour, R.drawable.rectangle_loading_bar_gray_old, 3, R.id.lessonDescFour);
        initLessonPart(loadingPage, R.id.lessonTitleFive, R.id.lessonNameFive, R.drawable.rectangle_loading_bar_gray_old, 4, R.id.lessonDescFive);
        initLessonPart(loadingPage, R.id.lessonTitleSix, R.id.lessonNameSix, R.drawable.rectangle_loading_bar_gray_old, 5, R.id.lessonDescSix);

        initErrorPage(loadingPage, R.id.errorPage , R.id.tryAgainButtonLayout, R.id.tryAgainButton, R.id.error_title, R.id.error_body, R.id.error_description );

        // Only the title layout is placed in the activity here.
        context.addContentView(loadingPageTitle, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        // Starts hidden: both layouts are INVISIBLE, the flag is false, and no loading animation
        // has been started.
        showLoadingPage(false);
    }

    /**
     * Hands the error and retry containers to the page layout, binds the retry button and the
     * three error texts, and fills them with static translations. The click listener captures the
     * loadingPage parameter, which is the same object as the field.
     */
    private void initErrorPage(final LoadingPageLayout loadingPage, int errorPageId, int tryAgainLayoutId, int tryAgainButtonId, int errorTitleId, int errorBodyId, int errorDescId) {

        RelativeLayout tryAgainlayout = loadingPage.findViewById(tryAgainLayoutId);
        RelativeLayout errorLayout = loadingPage.findViewById(errorPageId);

        loadingPage.initErrorPage(errorLayout, tryAgainlayout);

        tryAgainButton = loadingPage.findViewById(tryAgainButtonId);
        tryAgainButton.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BUTTON_TRY_AGAIN));
        tryAgainButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry restarts the page and title animations and shows the page. The button
                // stays unclickable until showFailPage enables it again, so each failure allows
                // one retry.
                loadingPage.loadingStart();
                loadingPageTitle.loadingStart();
                loadingPageShow = true;
                loadingPage.setVisibility(View.VISIBLE);

                if (listener != null)
                    listener.onRetryClicked();
                v.setClickable(false);// Avoid double clicks
            }
        });

        errorTitle = loadingPage.findViewById(errorTitleId);
        errorBody = loadingPage.findViewById(errorBodyId);
        errorDesc = loadingPage.findViewById(errorDescId);

        errorTitle.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OOPS));
        errorBody.setText(Utils.getStaticTranslation(com.ef.core.basecomponent.language.ApplicationBlurbs.BLURB_ERROR_DOWNLOADING));
        errorDesc.setText(Utils.getStaticTranslation(com.ef.core.basecomponent.language.ApplicationBlurbs.BLURB_CONNECT_LOST));
    }

    private void replaceDrawableBackgroundIfNeeded(GradientView view, int drawableResId) {
    }

    private void initLevelPart(LoadingTitleLayout loadingPageTitle, int levelNameId, int lessonTitleId) {
        // Throws IllegalArgumentException when no title layout was found.
        Preconditions.checkArgument(loadingPageTitle != null);

        GradientView levelName = loadingPageTitle.findViewById(levelNameId);
        replaceDrawableBackgroundIfNeeded(levelName, lessonTitleId);

        loadingPageTitle.initLevelNameBar(levelName);
    }

    private void initLessonsBackground(LoadingPageLayout loadingPage, int lessonsBackgroundId) {
        View lessonsBackground =  loadingPage.findViewById(lessonsBackgroundId);
        loadingPage.setLessonBackground(lessonsBackground);
    }

    private void initSlash(LoadingPageLayout loadingPage, int slashId) {
        View slash =  loadingPage.findViewById(slashId);
        loadingPage.setSlash(slash);
    }


    /**
     * Looks up the title, name and description GradientViews of one lesson and registers them with
     * the page layout at position pos.
     */
    private void initLessonPart(LoadingPageLayout loadingPage, int lessonTitleId, int lessonNameId, int lessonTitleResId, int pos, int lessonDescId) {
        GradientView title = loadingPage.findViewById(lessonTitleId);
        GradientView name = loadingPage.findViewById(lessonNameId);
        GradientView desc = loadingPage.findViewById(lessonDescId);

        replaceDrawableBackgroundIfNeeded(title, lessonTitleResId);
        replaceDrawableBackgroundIfNeeded(name, lessonTitleResId);
        replaceDrawableBackgroundIfNeeded(desc, lessonTitleResId);

        loadingPage.initLessonBar(pos, title, name, desc);
    }


    /**
     * Calls onDestroy on the page layout and drops it. A second call does nothing because of the
     * null check. The show methods dereference the page layout, so they must not run after this.
     */
    public void dispose() {
        if (loadingPage != null) {
            loadingPage.onDestroy();
            loadingPage = null;
        }
    }

    /**
     * Returns null once dispose has run.
     */
    public ViewGroup getLoadingPage() {
        return loadingPage;
    }

    public boolean isLoadingPageShow() {
        return loadingPageShow;
    }

    public void setListener(LoadingPageListener listener) {
        this.listener = listener;
    }

    /**
     * Does not change visibility or the shown flag; it only switches both layouts to their failed
     * state and prepares the error texts and retry button.
     */
    public void showFailPage() {
        tryAgainButton.setClickable(true);// since the failure, user can start retry now.

        // Reset the texts to their static translations.
        tryAgainButton.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_BUTTON_TRY_AGAIN));
        errorTitle.setText(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_OOPS));
        errorBody.setText(Utils.getStaticTranslation(com.ef.core.basecomponent.language.ApplicationBlurbs.BLURB_ERROR_DOWNLOADING));
        errorDesc.setText(Utils.getStaticTranslation(com.ef.core.basecomponent.language.ApplicationBlurbs.BLURB_CONNECT_LOST));

        loadingPage.loadingFailed();
        loadingPageTitle.loadingFailed();

    }

    /**
     * Animations start only when showing. Hiding only updates the flag and makes both layouts
     * INVISIBLE, which keeps their space in the layout.
     */
    public void showLoadingPage(boolean show) {
        if (show) {
            loadingPage.loadingStart();
            loadingPageTitle.loadingStart();
        }
        loadingPageShow = show;
        loadingPage.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        loadingPageTitle.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * Called from the retry click after loading has been restarted and the page made visible.
     */
    public interface LoadingPageListener {

        void onRetryClicked();
    }
}
