/*
 * Base class for writing-task view models. It holds a required MediaViewModel and a view that
 * subclasses bind through setView. It turns backend writing Status values into AnswerStatus
 * updates for a WritingFeedbackStatusListener. Subclasses call notifyRecordLoaded when cached data
 * arrives and notifyStatusChange after a submission.
 */
package com.ef.core.engage.deprecatedui.viewmodels;

import com.ef.core.datalayer.repository.data.WritingRecord;
import com.ef.core.engage.deprecatedui.screens.widget.WritingFeedbackStatusListener;
import com.ef.core.engage.deprecatedui.viewmodels.baseclass.BaseViewModel;
import com.ef.efekta.baas.retrofit.model.writing.Status;
import com.google.common.base.Preconditions;

import java.io.File;
import java.util.Collections;

public abstract class AbstractWritingViewModel<V> extends BaseViewModel {
    /**
     * Assigned by the subclass's setView, and getView refuses to return it before then.
     */
    protected V view;
    private final MediaViewModel mediaViewModel;

    public AbstractWritingViewModel(MediaViewModel mediaViewModel) {
        Preconditions.checkNotNull(mediaViewModel);
        this.mediaViewModel = mediaViewModel;
    }

    public abstract void dispose();

    /**
     * Maps each backend status to the UI status: NotSubmitted becomes SUBMISSION_FAILURE and
     * Passed becomes SYNCED. Any constant not listed reaches the default branch and throws.
     */
    protected AnswerStatus fromStatus(Status status) {
        switch (status) {
            case Waiting:
                return AnswerStatus.WAITING;
            case NotSubmitted:
                return AnswerStatus.SUBMISSION_FAILURE;
            case NotPassed:
                return AnswerStatus.NOT_PASSED;
            case Passed:
                return AnswerStatus.SYNCED;
            default:
                throw new IllegalStateException("Unknown status " + status);
        }
    }

    public AudioViewModel getAudioViewModel() {
        return mediaViewModel.getAudioViewModel();
    }

    public File getImageFile() {
        return mediaViewModel.getImage();
    }

    public MediaViewModel.MediaType getMediaType() {
        return mediaViewModel.getMediaType();
    }

    public MediaViewModel getMediaViewModel() {
        return mediaViewModel;
    }

    public VideoViewModel getVideoViewModel() {
        return mediaViewModel.getVideoViewModel();
    }

    public V getView() {
        if (view == null) {
            throw new IllegalStateException("The view hasn't been bound yet.");
        }
        return view;
    }

    /**
     * A missing listener makes this a no-op. With a record, the listener gets true, the mapped
     * status, the answers and the teacher feedback, or an empty string when there is no feedback.
     * Without a record it gets false, SUBMISSION_FAILURE, an empty list and an empty string.
     */
    protected void notifyRecordLoaded(WritingFeedbackStatusListener listener, WritingRecord record) {
        if (listener == null) {
            return;
        }

        if (record != null) {
            listener.updateByCachedData(true, fromStatus(record.getStatus()), record.getAnswers(), record.getFeedback() != null ? record.getFeedback().getTeacher() : "");
        } else {
            listener.updateByCachedData(false, AnswerStatus.SUBMISSION_FAILURE, Collections.EMPTY_LIST, "");
        }
    }

    protected void notifyStatusChange(WritingFeedbackStatusListener listener, boolean isSubmittedSuccessfully, Status status) {
        if (listener == null) {
            return;
        }

        // A failed submission reports SUBMISSION_FAILURE without looking at status, so status is
        // only mapped on success.
        if (!isSubmittedSuccessfully) {
            listener.updateBySubmittedResult(AnswerStatus.SUBMISSION_FAILURE);
            return;
        }

        listener.updateBySubmittedResult(fromStatus(status));
    }

    public abstract void setView(V view);
}
