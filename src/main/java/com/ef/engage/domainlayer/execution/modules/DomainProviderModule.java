/*
 * Supplies the domain layer's services, utilities, graduation engines, content providers and the
 * Android Context to a Dagger object graph, binding each abstract type or interface to one
 * concrete class. The module holds the Context it is given at construction. It passes that Context
 * to the download utilities and hands it to anything that asks for a Context; every other provider
 * takes no arguments and reads no module state. Each provider is marked @Singleton, so a component
 * with that scope calls it at most once and reuses the result, whereas the companion factory
 * classes call it again on every get().
 */
package com.ef.engage.domainlayer.execution.modules;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ef.engage.domainlayer.content.ActivityDataProviderImpl;
import com.ef.engage.domainlayer.content.ContentResourceProviderImpl;
import com.ef.engage.domainlayer.content.interfaces.ActivityDataProvider;
import com.ef.engage.domainlayer.content.interfaces.ContentResourceProvider;
import com.ef.engage.domainlayer.execution.services.CoursewareService;
import com.ef.engage.domainlayer.execution.services.DownloadService;
import com.ef.engage.domainlayer.execution.services.EnrollmentService;
import com.ef.engage.domainlayer.execution.services.LevelZeroService;
import com.ef.engage.domainlayer.execution.services.LocalizationService;
import com.ef.engage.domainlayer.execution.services.StudyPlanService;
import com.ef.engage.domainlayer.execution.services.UserService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractCoursewareService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractDownloadService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractEnrolmentService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractLevelZeroService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractLocalizationService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractStudyPlanService;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractUserService;
import com.ef.engage.domainlayer.execution.utilities.CoursewareUtilities;
import com.ef.engage.domainlayer.execution.utilities.DownloadUtilities;
import com.ef.engage.domainlayer.execution.utilities.LevelZeroUtilities;
import com.ef.engage.domainlayer.execution.utilities.LocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.StudyPlanUtilities;
import com.ef.engage.domainlayer.execution.utilities.UserUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractCoursewareUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractDownloadUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLevelZeroUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractLocalizationUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.graduation.GraduationEngine;
import com.ef.engage.domainlayer.graduation.ProgressEngine;
import com.ef.engage.domainlayer.graduation.ScoreEngine;
import com.ef.engage.domainlayer.graduation.interfaces.AbstractGraduationEngine;
import com.ef.engage.domainlayer.graduation.interfaces.AbstractProgress;
import com.ef.engage.domainlayer.graduation.interfaces.AbstractScore;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Module to provide all Domain layer dependencies
 */
@Module
public class DomainProviderModule {

    /**
     * Package-private and not final. It is read by providesDownloadUtilities and providesContext
     * only when they run, so reassigning it affects only providers that have not yet been called.
     */
    Context context;

    public DomainProviderModule(@NonNull Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    AbstractLocalizationService providesLocalizationService() {
        // Unlike the other providers, this one builds nothing itself. It returns whatever
        // LocalizationService.getInstance() yields, so which object consumers receive is decided
        // by that static method as well as by this module's scope.
        return LocalizationService.getInstance();
    }

    @Provides
    @Singleton
    AbstractLocalizationUtilities providesLocalizationUtilities() {
        return new LocalizationUtilities();
    }

    @Provides
    @Singleton
    AbstractEnrolmentService providesEnrollmentService() {
        // Only the abstract type is bound, so injection points must request
        // AbstractEnrolmentService; asking for EnrollmentService directly finds no binding in this
        // module. The same holds for every other pair below.
        return new EnrollmentService();
    }

    @Provides
    @Singleton
    AbstractStudyPlanService providesStudyPlanService() {
        return new StudyPlanService();
    }

    @Provides
    @Singleton
    AbstractStudyPlanUtilities providesStudyPlanUtilities() {
        return new StudyPlanUtilities();
    }

    @Provides
    @Singleton
    AbstractUserService providesUserService() {
        return new UserService();
    }

    @Provides
    @Singleton
    AbstractUserUtilities providesUserUtilities() {
        return new UserUtilities();
    }

    @Provides
    @Singleton
    AbstractCoursewareService providesCoursewareService() {
        return new CoursewareService();
    }

    @Provides
    @Singleton
    AbstractCoursewareUtilities providesCoursewareUtilities() {
        return new CoursewareUtilities();
    }

    @Provides
    @Singleton
    AbstractLevelZeroService providesLevelZeroService() {
        return new LevelZeroService();
    }

    @Provides
    @Singleton
    AbstractLevelZeroUtilities providesLevelZeroUtilities() {
        return new LevelZeroUtilities();
    }

    @Provides
    @Singleton
    AbstractDownloadService providesDownloadService() {
        return new DownloadService();
    }

    @Provides
    @Singleton
    AbstractDownloadUtilities providesDownloadUtilities(){
        // Apart from providesContext, this is the only provider that reads module state. The
        // DownloadUtilities is built around the Context stored at construction, which is the same
        // object providesContext hands to the rest of the graph.
        return new DownloadUtilities(context);
    }

    @Provides
    @Singleton
    AbstractGraduationEngine providesGraduationEngine() {
        return new GraduationEngine();
    }

    @Provides
    @Singleton
    AbstractProgress providesProgressEngine() {
        return new ProgressEngine();
    }

    @Provides
    @Singleton
    AbstractScore providesScoreEngine() {
        return new ScoreEngine();
    }

    @Provides
    @Singleton
    ActivityDataProvider providesActivityDataProvider() {
        return new ActivityDataProviderImpl();
    }

    @Provides
    @Singleton
    ContentResourceProvider providesContentResourceProvider() {
        return new ContentResourceProviderImpl();
    }

    @Provides
    @Singleton
    Context providesContext() {
        // Returns the constructor's Context unchanged so that it can be injected anywhere in the
        // graph; under @Singleton scoping the component keeps the first value it receives.
        return context;
    }

}
