/*
 * Builds an asynchronous start-up flow from eleven injected Tasks and a user-utilities helper, all
 * filled from the domain graph in the constructor. init reads entries from the flow's data and
 * gives each task its input and tag. It then registers the tasks in a fixed order. One task is
 * added only when the helper says so, and the flow is returned for chaining.
 */
package com.ef.engage.domainlayer.execution.flows;

import com.ef.engage.domainlayer.execution.constants.TaskConstants;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractUserUtilities;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.Task;

import javax.inject.Inject;
import javax.inject.Named;

public class InitialiseFlow extends Flow {

    /**
     * Queried once during init to decide whether legalPageTask is registered; nothing else in this
     * class uses it.
     */
    @Inject
    AbstractUserUtilities userUtilities;
    @Inject
    @Named("prelogin")
    Task checkLoggedinUserTask;

    @Inject
    @Named("supportLanguages")
    Task supportLanguagesTask;

    @Inject
    @Named("updateContext")
    Task updateUserContextTask;

    @Inject
    @Named("initStaticBlurb")
    Task initStaticBlurbTask;

    @Inject
    @Named("studyPlanOverall")
    Task studyPlanOverallTask;

    @Inject
    @Named("switchGeTuiClientTokenTask")
    Task switchGeTuiClientTokenTask;

    @Inject
    @Named("getMarketTask")
    Task getMarketTask;

    @Inject
    @Named("getLegalDisclaimerTask")
    Task getLegalDisclaimerTask;

    @Inject
    @Named("getMinAppVersionTask")
    Task getMinAppVersionTask;

    @Inject
    @Named("legalPageTask")
    Task legalPageTask;
    @Inject @Named("fetchBannerTask") Task fetchBannerTask;


    public InitialiseFlow() {
        DomainProvider.getDomainGraph().inject(this);
        setMode(Flow.MODES.MODE_ASYNC);
    }

    @Override
    public Flow init() {
        // init calls get on getData() with no null check, so the flow's data must be set before
        // init runs or this line throws NullPointerException.
        supportLanguagesTask.initWithData(this.getData().get("languages"));
        supportLanguagesTask.setTag(TaskConstants.SET_SUPPORT_LANGUAGES.getTaskId());
        addTask(supportLanguagesTask);

        initStaticBlurbTask.initWithData(this.getData().get("staticBlurbList"));
        initStaticBlurbTask.setTag(TaskConstants.INIT_STATIC_BLURB_TASK.getTaskId());
        addTask(initStaticBlurbTask);

        // The market task gets no input, only a tag; the same holds for checkLoggedinUserTask,
        // legalPageTask and fetchBannerTask.
        getMarketTask.setTag(TaskConstants.GET_MARKET_TASK.getTaskId());
        addTask(getMarketTask);

        getMinAppVersionTask.setTag(TaskConstants.GET_MIN_APP_VERSION_TASK.getTaskId());
        getMinAppVersionTask.initWithData(true);
        addTask(getMinAppVersionTask);

        checkLoggedinUserTask.setTag(TaskConstants.CHECK_LOGGED_IN_USER_TASK.getTaskId());
        addTask(checkLoggedinUserTask);

        updateUserContextTask.initWithData(false);
        updateUserContextTask.setTag(TaskConstants.UPDATE_USER_CONTEXT_TASK.getTaskId());
        addTask(updateUserContextTask);

        //Study plan overall status
        studyPlanOverallTask.initWithData(true);
        studyPlanOverallTask.setTag(TaskConstants.STUDY_PLAN_OVERALL_TASK.getTaskId());
        addTask(studyPlanOverallTask);

        // The earlier tasks that read the data each receive a single entry, but this task receives
        // the whole data object.
        switchGeTuiClientTokenTask.initWithData(this.getData());
        switchGeTuiClientTokenTask.setTag(TaskConstants.SWITCH_GETUI_CLIENT_TOKEN_TASK.getTaskId());
        addTask(switchGeTuiClientTokenTask);

        getLegalDisclaimerTask.initWithData(false);
        getLegalDisclaimerTask.setTag(TaskConstants.GET_LEGAL_DISCLAIMER_TASK.getTaskId());
        addTask(getLegalDisclaimerTask);

        //Judge whether to load the legal page
        if (userUtilities.needLoadLegalPage()) {
            legalPageTask.setTag(TaskConstants.LEGAL_PAGE_TASK.getTaskId());
            addTask(legalPageTask);
        }
        fetchBannerTask.setTag(TaskConstants.FETCH_BANNER_TASK.getTaskId());
        addTask(fetchBannerTask);

        return this;
    }


}
