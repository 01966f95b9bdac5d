/*
 * Yes/no checks on a question's result, plus a setter for the question.
 */
package com.ef.core.engage.ui.screens.fragment;

import com.ef.core.engage.ui.viewmodels.QuestionViewModel;
public interface QuestionInterface {
  boolean isQuestionFailed();

  boolean isQuestionFinished();

  boolean isQuestionPerfect();

  void setQuestion(QuestionViewModel aQuestion);
}
