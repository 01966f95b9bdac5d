/*
 * Sends a like or unlike for a study buddy through the study-plan utilities. The member id,
 * ranking type and liked flag are read from the init data map under the three public key
 * constants. A DataAccessException is caught: its error code and message are copied into the task
 * result and the listener is told the task failed; otherwise success is reported.
 */
package com.ef.engage.domainlayer.execution.tasks;

import com.ef.core.datalayer.exception.DataAccessException;
import com.ef.core.datalayer.repository.data.studyplan.RankingType;
import com.ef.engage.domainlayer.execution.utilities.interfaces.AbstractStudyPlanUtilities;
import com.ef.engage.domainlayer.providers.DomainProvider;
import com.ef.engage.domainlayer.workflow.Task;
import com.ef.engage.domainlayer.workflow.listener.TaskExecutionListener;
import com.google.common.base.Preconditions;

import java.util.Map;

import javax.inject.Inject;

public class LikeBuddyTask extends Task {

	/**
	 * Callers must put a Long, an Integer and a Boolean under these three keys, because execute
	 * casts the values to exactly those boxed types.
	 */
	public static final String MEMBER_ID = "memberId";
	public static final String RANKING_TYPE = "rankingType";
	public static final String LIKED = "liked";

	@Inject
	AbstractStudyPlanUtilities studyPlanUtilities;

	public LikeBuddyTask() {
		DomainProvider.getDomainGraph().inject(this);
	}

	@Override
	protected void execute(TaskExecutionListener listener) {

		Preconditions.checkArgument(listener != null);

		@SuppressWarnings("unchecked")
		Map<String, Object> initData = (Map<String, Object>) getInitData();

		Long memberId = (Long) initData.get(MEMBER_ID);
		Integer rankingType = (Integer) initData.get(RANKING_TYPE);
		Boolean liked = (Boolean) initData.get(LIKED);
		try {
			studyPlanUtilities.likeBuddy(memberId,
					RankingType.valueOf(rankingType.intValue()), liked);
			listener.onTaskExecutedSuccessfully(getTaskResult());
		} catch (DataAccessException e) {
			e.printStackTrace();
			getTaskResult().setError(e.getErrorCode());
			getTaskResult().setErrorMessage(e.getMessage());
			listener.onTaskExecutionFailed(getTaskResult());
		}
	}
}
