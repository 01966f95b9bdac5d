/*
 * Chooses, once at construction, between a study-plan variant and a plain variant of the Me
 * component, based on whether the current user has study plan enabled. It then forwards every
 * lifecycle, badge, language and portrait event from the course overview activity to the chosen
 * component. The component is attached, initialised and updated before the constructor returns.
 * Only getView checks for a missing component; the other forwarders assume construction finished.
 */
package com.ef.core.engage.deprecatedui.screens.components;

import android.view.View;

import androidx.annotation.NonNull;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.deprecatedui.presenters.LevelPresenter;
import com.ef.core.engage.deprecatedui.screens.activity.CourseOverviewActivity;
import com.ef.engage.domainlayer.model.StudyPlanActionBadge;
import com.ef.engage.domainlayer.model.UserAchievement;

import java.util.List;

public class MeWrapperComponent {
    private BaseMeComponent component;

    public MeWrapperComponent(@NonNull CourseOverviewActivity activity,
                              @NonNull LevelPresenter levelPresenter) {
        this.initComponent(activity, levelPresenter);
    }

    private void initComponent(@NonNull CourseOverviewActivity activity,
                               @NonNull LevelPresenter levelPresenter) {
        // The user flag is read only here. A later change to the study-plan setting does not swap
        // the component until a new wrapper is built.
        if (EFDroidApp.get().getDomainProvider().getUser().isStudyPlanEnabled()) {
            this.component = new StudyPlanMeComponent();

        } else {
            this.component = new MeComponent();
        }

        // attach comes before init and update so the component has its presenter and activity when
        // it builds and fills its views.
        this.component.attach(levelPresenter, activity);
        this.component.init();
        this.component.update();
    }

    public void dispose() {
        this.component.dispose();
    }

    public View getView() {
        return this.component == null
                ? null
                : this.component.getRootView();
    }

    public void onBadgesChanges(List<StudyPlanActionBadge> badges,
                                UserAchievement userAchievement) {
        this.component.updateBadges(badges, userAchievement);
    }

    public void onHandleLanguageSelection(int position) {
        this.component.onHandleLanguageSelection(position);
    }

    /**
     * A failed change is handled the same way as a successful one, by refreshing through
     * onLanguageChanged.
     */
    public void onLanguageChangeFailed() {
        this.component.onLanguageChanged();
    }

    public void onLanguageChanged() {
        this.component.onLanguageChanged();
    }

    public void onPortraitChanges(String userTag) {
        this.component.onPortraitChanges(userTag);
    }

    public void onStudyPlanNoticeStateChanged() {
        this.component.showStudyPlanNoticeIfNeeded();
    }

    public void update() {
        this.component.update();
    }
}
