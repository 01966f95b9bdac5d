/*
 * Callbacks for a recording's start and stop and for a speech-recognition correctness result, each
 * keyed by an answer id.
 */
package com.ef.core.engage.deprecatedui.screens.fragment;

public interface RolePlayAsrListener {

    void onRecordStart(int answerId);

    void onRecordStop(int answerId);

    void onAsrResult(boolean isCorrect, int answerId);
}
