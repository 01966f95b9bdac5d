/*
 * Single callback fired when a question's time limit runs out.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

public interface QuestionTimeOutListener {
    public void onTimeOut();
}
