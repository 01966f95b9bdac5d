/*
 * Supplies the workflow's Task objects to Dagger, one provider method per kind of task, each bound
 * to the shared Task type under its own @Named string. A consumer asks for a Task with a matching
 * @Named qualifier, and Dagger routes the request to the method with that name. That method builds
 * a new task with the task's no-argument constructor. Most tasks come from the engage execution
 * tasks package, but LoadProgressTask comes from the domain layer workflow package.
 */
package com.ef.core.engage.execution.modules;

import com.ef.core.engage.execution.tasks.CheckContentMigrationPopupTask;
import com.ef.core.engage.execution.tasks.CheckUnitTask;
import com.ef.core.engage.execution.tasks.CloseCareerTrackBannerTask;
import com.ef.core.engage.execution.tasks.ContentUpgradeTask;
import com.ef.core.engage.execution.tasks.CreateUnitTask;
import com.ef.core.engage.execution.tasks.GetCouponsTask;
import com.ef.core.engage.execution.tasks.LevelMoveOnTask;
import com.ef.core.engage.execution.tasks.LoadLevelMoveOnStatusTask;
import com.ef.core.engage.execution.tasks.LoadMigrationStatusTask;
import com.ef.core.engage.execution.tasks.MigratingTask;
import com.ef.core.engage.execution.tasks.RemoveLocalDataTask;
import com.ef.core.engage.execution.tasks.SetCouponsShownTask;
import com.ef.core.engage.execution.tasks.ShowCareerTrackBannerTask;
import com.ef.core.engage.execution.tasks.SmartEnglishSyncEnrollmentTask;
import com.ef.engage.domainlayer.execution.tasks.LoadProgressTask;
import com.ef.engage.domainlayer.workflow.Task;

import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Every method returns the same type, Task, so the qualifier strings are what keep the bindings
 * apart. Two methods sharing a string would collide, and an injection site with a misspelled
 * string fails unless some other binding carries that name.
 */
@dagger.Module
@Singleton
public class EngageTaskProviderModule {

    /**
     * Neither this nor any other provider method has a scope annotation, so each request for this
     * name runs the method again and gets a separate instance.
     */
    @Provides
    @Named("contentMigrationPopup")
    Task providesContentMigrationPopupTask() {
        return new CheckContentMigrationPopupTask();
    }

    @Provides
    @Named("contentUpgrade")
    Task providesContentUpgradeTask() {
        return new ContentUpgradeTask();
    }

    @Provides
    @Named("createUnitTask")
    Task providesCreateUnitTask() {
        return new CreateUnitTask();
    }

    @Provides
    @Named("checkUnitTask")
    Task providesCheckUnitTask() {
        return new CheckUnitTask();
    }

    @Provides
    @Named("levelMoveOnTask")
    Task providesLevelMovingOnTask() {
        return new LevelMoveOnTask();
    }

    @Provides
    @Named("getCouponsTask")
    Task providesGetCouponsTask() {
        return new GetCouponsTask();
    }

    @Provides
    @Named("migratingTask")
    Task providesMigratingTask() {
        return new MigratingTask();
    }

    @Provides
    @Named("setCouponsShownTask")
    Task providesSetCouponsTask() {
        return new SetCouponsShownTask();
    }

    @Provides
    @Named("removeLocalData")
    Task providesRemoveLocalDataTask() {
        return new RemoveLocalDataTask();
    }

    @Provides
    @Named("loadMigrationStatusTask")
    Task providesLoadMigratingStatusTask() {
        return new LoadMigrationStatusTask();
    }

    @Provides
    @Named("loadProgressTask")
    Task providesLoadProgressTask() {
        return new LoadProgressTask();
    }

    @Provides
    @Named("loadLevelMoveOnStatusTask")
    Task providesLoadLevelMoveOnStatusTask() {
        return new LoadLevelMoveOnStatusTask();
    }

    @Provides
    @Named("showCareerTrackBannerTask")
    Task providesShowCareerTrackBannerTask() {
        return new ShowCareerTrackBannerTask();
    }

    @Provides
    @Named("closeCareerTrackBannerTask")
    Task providesCloseCareerTrackBannerTask() {
        return new CloseCareerTrackBannerTask();
    }

    /**
     * The qualifier differs from the class it builds, so injection sites must use the string
     * syncEnrollment exactly as written.
     */
    @Provides
    @Named("syncEnrollment")
    Task providesSyncEnrollmentTask() {
        return new SmartEnglishSyncEnrollmentTask();
    }

}
