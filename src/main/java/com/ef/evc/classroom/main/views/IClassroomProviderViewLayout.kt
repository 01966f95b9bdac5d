/*
 * Describes a layout that places participant video views for a classroom RTC session. Implementers
 * report each participant they add through onAdded, along with its ViewGroup container, and report
 * each removal through onRemoved. The participation-mode and space-view hooks have empty defaults
 * and may be skipped.
 */
package com.ef.evc.classroom.main.views

import android.view.ViewGroup
import com.ef.evc.classroom.main.videopod.VideoPodView
import com.ef.evc.classroom.rtcProviders.Participant
import com.ef.evc.classroom.rtcProviders.RtcManager

interface IClassroomProviderViewLayout {

    fun reset()

    fun modifyMediaStateOnParticipationMode(
        mode: RtcManager.VideoParticipationMode,
        participants: List<Participant>
    ) {
    }
    /**
     * onAdded is called with each participant and the container its video is placed in.
     */
    fun onAddParticipants(pas: List<Participant>, onAdded: (Participant, ViewGroup, String?) -> Unit)
    fun onParticipationLayoutChanged(mode: RtcManager.VideoParticipationMode, layout: RtcManager.SetParticipantsLayout)
    fun onRemoveParticipants(pas: List<Participant>, onRemoved: (Participant) -> Unit)
    fun setupSpaceViews(childCallBack: ChildCallBack, timeSeconds: Long, spaceColor: String? = null) {
    }
    /**
     * videoViewList is mutable, so implementations may add or remove pods keyed by string.
     */
    fun setupViews(
        ratios: RtcManager.SetupClassroomLayout,
        videoViewList: MutableMap<String, VideoPodView>,
        participantList: List<Participant>
    )
    interface ChildCallBack {
        fun onToggleToolbar(isToolbarShow: Boolean)
    }
}
