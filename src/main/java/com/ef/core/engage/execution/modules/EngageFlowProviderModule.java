/*
 * Dagger module that supplies each workflow as a Flow and tells them apart by @Named qualifiers.
 * No provider method carries a scope annotation, so each request builds a new flow with new.
 * Dagger does not fill the returned object's @Inject members here.
 */
package com.ef.core.engage.execution.modules;

import com.ef.core.engage.execution.flows.CheckUnitFlow;
import com.ef.core.engage.execution.flows.CloseCareerTrackBannerFlow;
import com.ef.core.engage.execution.flows.ContentUpgradeFlow;
import com.ef.core.engage.execution.flows.CreateUnitFlow;
import com.ef.core.engage.execution.flows.DownloadCheckedUnitFlow;
import com.ef.core.engage.execution.flows.GetCouponsFlow;
import com.ef.core.engage.execution.flows.LevelMoveOnFlow;
import com.ef.core.engage.execution.flows.LoadLevelMoveOnStatusFlow;
import com.ef.core.engage.execution.flows.LoadMigrationStatusFlow;
import com.ef.core.engage.execution.flows.MigratingFlow;
import com.ef.core.engage.execution.flows.RemoveLocalDataFlow;
import com.ef.core.engage.execution.flows.SetCouponsShownFlow;
import com.ef.core.engage.execution.flows.SubmitAndSyncProgressFlow;
import com.ef.engage.domainlayer.workflow.Flow;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
@Singleton
public class EngageFlowProviderModule {

    @Provides
    @Named("levelMoveOnFlow")
    Flow provideLevelMoveOnFlow() {
        return new LevelMoveOnFlow();
    }

    @Provides
    @Named("loadLevelMoveOnStatusFlow")
    Flow provideLoadingLevelMoveOnStatusFlow() {
        return new LoadLevelMoveOnStatusFlow();
    }

    /**
     * Dagger names each factory class after its method; for example, providesCheckUnitFlow gives
     * EngageFlowProviderModule_ProvidesCheckUnitFlowFactory, so renaming a method renames its
     * factory.
     */
    @Provides
    @Named("checkUnitFlow")
    Flow providesCheckUnitFlow() {
        return new CheckUnitFlow();
    }

    @Provides
    @Named("closeCareerTrackBannerFlow")
    Flow providesCloseCareerTrackBannerFlow() {
        return new CloseCareerTrackBannerFlow();
    }

    @Provides
    @Named("contentUpgradeFlow")
    Flow providesContentUpgradeFlow() {
        return new ContentUpgradeFlow();
    }

    @Provides
    @Named("getCouponsFlow")
    Flow providesCouponsFlow() {
        return new GetCouponsFlow();
    }

    @Provides
    @Named("createUnitFlow")
    Flow providesCreateUnitFlow() {
        return new CreateUnitFlow();
    }

    /**
     * The binding key is the qualifier downloadCheckedUnitFlow, not the method name
     * providesDownloadUnitFlow.
     */
    @Provides
    @Named("downloadCheckedUnitFlow")
    Flow providesDownloadUnitFlow() {
        return new DownloadCheckedUnitFlow();
    }

    @Provides
    @Named("loadMigrationStatusFlow")
    Flow providesLoadMigrationStatusFlow() {
        return new LoadMigrationStatusFlow();
    }

    @Provides
    @Named("migratingFlow")
    Flow providesMigratingFlow() {
        return new MigratingFlow();
    }

    @Provides
    @Named("removeLocalDataFlow")
    Flow providesRemoveLocalDataFlow() {
        return new RemoveLocalDataFlow();
    }

    @Provides
    @Named("setCouponsShownFlow")
    Flow providesSetCouponsShownFlow() {
        return new SetCouponsShownFlow();
    }

    @Provides
    @Named("submitAndSyncProgressFlow")
    Flow providesSubmitAndSyncProgressFlow() {
        return new SubmitAndSyncProgressFlow();
    }
}
