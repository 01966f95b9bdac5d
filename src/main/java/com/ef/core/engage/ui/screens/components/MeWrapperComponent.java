/*
 * Wraps a StudyPlanProfileFragment for the course overview screen. The constructor creates the
 * fragment, makes the activity its listener and attaches the level presenter. The remaining
 * methods expose the fragment or pass badge, language, portrait, study plan notice and refresh
 * events straight to it. The wrapper keeps no other state, so every event handler relies on the
 * fragment created in the constructor.
 */
package com.ef.core.engage.ui.screens.components;

import androidx.annotation.NonNull;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.presenters.LevelPresenter;
import com.ef.core.engage.ui.screens.activity.CourseOverviewActivity;
import com.ef.core.engage.ui.screens.fragment.StudyPlanProfileFragment;
import com.ef.engage.domainlayer.model.StudyPlanActionBadge;
import com.ef.engage.domainlayer.model.UserAchievement;

import java.util.List;

public class MeWrapperComponent {

    /**
     * Created in the constructor and used by every forwarding method below.
     */
    private StudyPlanProfileFragment menuFragment;

    public MeWrapperComponent(@NonNull CourseOverviewActivity courseOverviewActivity, @NonNull LevelPresenter presenter) {
        createMeComponent(courseOverviewActivity, presenter);
    }

    private void createMeComponent(@NonNull CourseOverviewActivity activity, @NonNull LevelPresenter levelPresenter) {
        EFDroidApp.get().getDomainProvider().getUser();

        menuFragment = new StudyPlanProfileFragment()
                .setListener(activity);
        // Attaching after setListener means the fragment already knows its activity listener when
        // the presenter is bound.
        menuFragment.attach(levelPresenter, activity);

    }

    /**
     * Releases the fragment; the other methods still dereference it, so they should not be called
     * afterwards.
     */
    public void dispose() {
        menuFragment.dispose();
    }

    /**
     * Exposes the fragment through its BaseMeFragment type, so callers see only the base API.
     */
    public BaseMeFragment getFragment() {
        return menuFragment == null ? null : menuFragment;
    }

    public void onBadgesChanges(List<StudyPlanActionBadge> studyPlanActionBadges, UserAchievement achievements) {
        menuFragment.updateBadges(studyPlanActionBadges, achievements);
    }

    public void onHandleLanguageSelection(int radioButtonId) {
        menuFragment.onHandleLanguageSelection(radioButtonId);
    }

    public void onLanguageChangeFailed() {
        menuFragment.onLanguageChanged();
    }

    public void onLanguageChanged() {
        menuFragment.onLanguageChanged();
    }

    public void onPortraitChanges(String photoFileName) {
        menuFragment.onPortraitChanges(photoFileName);
    }

    public void onStudyPlanNoticeStateChanged() {
        menuFragment.showStudyPlanNoticeIfNeeded();
    }

    public void update() {
        menuFragment.update();

    }


}
