/*
 * Base view model for writing exercises. It holds a required media view model and a bound view of
 * type V, and translates writing-service Status values into AnswerStatus for feedback listeners.
 * Subclasses bind the view in setView and release it in dispose; getView throws until a view is
 * bound. The notify helpers report either a cached record or a submission result to an optional
 * listener, and do nothing when the listener is null.
 */
package com.ef.core.engage.ui.viewmodels;

import com.ef.core.engage.deprecatedui.viewmodels.VideoViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.AudioViewModel;
import com.ef.core.engage.deprecatedui.viewmodels.AnswerStatus;

import com.ef.core.datalayer.repository.data.WritingRecord;
import com.ef.core.engage.deprecatedui.screens.widget.WritingFeedbackStatusListener;
import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;
import com.ef.efekta.baas.retrofit.model.writing.Status;
import com.google.common.base.Preconditions;

import java.io.File;
import java.util.Collections;

public abstract class AbstractWritingViewModel<V> extends BaseViewModel {
    /**
     * Set by subclasses in setView; getView throws while it is still null.
     */
    protected V view;
    private final MediaViewModel mediaViewModel;

    public AbstractWritingViewModel(MediaViewModel mediaViewModel) {
        // A null media view model is rejected with a NullPointerException, so the media getters
        // below can delegate without checks.
        Preconditions.checkNotNull(mediaViewModel);

        this.mediaViewModel = mediaViewModel;
    }

    /**
     * Any Status constant without a case falls through the switch to the IllegalStateException, so
     * a new constant needs its own case here.
     */
    protected AnswerStatus fromStatus(Status status) {
        switch (status) {
            case Passed:
                return AnswerStatus.SYNCED;
            case NotSubmitted:
                return AnswerStatus.SUBMISSION_FAILURE;
            case NotPassed:
                return AnswerStatus.NOT_PASSED;
            case Waiting:
                return AnswerStatus.WAITING;
        }
        throw new IllegalStateException("Unknown status " + status);
    }

    public AudioViewModel getAudioViewModel() {
        return mediaViewModel.getAudioViewModel();
    }

    public File getImageFile() {
        return mediaViewModel.getImage();
    }

    public MediaViewModel.MediaType getMediaType(){
        return mediaViewModel.getMediaType();
    }

    public MediaViewModel getMediaViewModel(){
        return mediaViewModel;
    }

    public VideoViewModel getVideoViewModel() {
        return mediaViewModel.getVideoViewModel();
    }

    public abstract void setView(V v);

    public abstract void dispose();

    public V getView() {
        if (view == null) throw new IllegalStateException("The view hasn't been bound yet.");
        return view;
    }

    /**
     * With a record, reports true, its mapped status, its answers, and the teacher feedback (or an
     * empty string when there is no feedback). Without a record, reports false,
     * SUBMISSION_FAILURE, an empty list and empty feedback.
     */
    protected void notifyRecordLoaded(WritingFeedbackStatusListener listener,
                                      WritingRecord writingRecord) {
        if (listener != null) {
            if (writingRecord != null) {
                listener.updateByCachedData(true,
                        fromStatus(writingRecord.getStatus()),
                        writingRecord.getAnswers(),
                        writingRecord.getFeedback() != null ? writingRecord.getFeedback().getTeacher() : "");
            } else {
                listener.updateByCachedData(false,
                        AnswerStatus.SUBMISSION_FAILURE,
                        Collections.EMPTY_LIST,
                        "");
            }
        }
    }

    /**
     * When newSubmission is false, the result is reported as SUBMISSION_FAILURE and status is
     * ignored. Otherwise status is mapped, so Waiting becomes WAITING.
     */
    protected void notifyStatusChange(WritingFeedbackStatusListener listener,
                                      boolean newSubmission,
                                      Status status) {
        if (listener != null) {
            if (!newSubmission) {
                listener.updateBySubmittedResult(AnswerStatus.SUBMISSION_FAILURE);
            } else {
                listener.updateBySubmittedResult(fromStatus(status));
            }
        }
    }
}
