/*
 * Lets a screen receive a question and report whether it is finished, perfect or failed.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

import com.ef.core.engage.deprecatedui.viewmodels.QuestionViewModel;

public interface QuestionInterface {
	void setQuestion(QuestionViewModel question);
	boolean isQuestionFinished();
	boolean isQuestionPerfect();
    boolean isQuestionFailed();
}
