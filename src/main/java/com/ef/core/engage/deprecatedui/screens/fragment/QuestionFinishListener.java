/*
 * Callbacks for a question that is skipped, or finished with an unlock flag.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

public interface QuestionFinishListener {
	public void onQuestionSkip();
	public void onQuestionFinished(boolean unlock);
}
