/*
 * Draws one participant's tile in the video pod: name, teacher icon, audio level indicator, video
 * status icon and, for the host in Space style, a timer. init must run first. It inflates the
 * layout, chooses the indicator views and loads base sizes for the VideoStyle, and the other
 * methods rely on those views and on the lateinit audioIndicator. render sets visibility for each
 * PlaceHolderMode and stores mediaStatus, which controls whether onVolumeChanged passes volume
 * levels on. onSpaceFullScreenChange divides the base sizes by normalRatio in full screen and
 * restores them otherwise.
 */
package com.ef.evc.classroom.main.videopod

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ef.evc.classroom.R
import com.ef.evc.classroom.common.setItIsVisible
import com.ef.evc.classroom.rtcProviders.Participant
import com.ef.evc.classroom.rtcProviders.RtcManager

class VideoPodParticipantView : ConstraintLayout {
    /**
     * Set only when init receives a host participant; for other participants it stays null and
     * every use is skipped.
     */
    private var teacherIcon : View?= null
    /**
     * Assigned in init. For a Space host it is replaced by the second indicator view.
     */
    private lateinit var audioIndicator : VolumeIndicatorView
    private var timerView :ClassroomTimerView?= null
    /**
     * True only for a host in Space style. In that case render does not call setAudioStatus.
     */
    private var isSpaceHost = false
    /**
     * These base sizes stay 0 when init receives a style other than GL or Space.
     */
    private var iconSize = 0F
    private var marginParent = 0F
    private var nameSize = 0F
    /**
     * Starts as normal, and onVolumeChanged forwards levels only while it is normal.
     */
    private var mediaStatus =  RtcManager.MediaStatus.normal

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun init( participant: Participant, style : VideoStyle, timeSeconds : Long ){
        inflate( context, R.layout.evc_classroom_videopod_participant, this)

        // participant.isHost is read once here, so later render calls cannot add a teacher icon
        // that init left null.
        teacherIcon = if( participant.isHost ) findViewById(R.id.participant_teacher_icon) else null
        audioIndicator = findViewById(R.id.participant_audio_Status_icon)

        when( style ){
            VideoStyle.GL -> {
                iconSize = resources.getDimension( R.dimen.evc_media_icon_size )
                marginParent = resources.getDimension( R.dimen.evc_video_pod_margin_parent )
                nameSize =  resources.getDimension( R.dimen.evc_video_pod_name_size )
            }
            VideoStyle.Space -> {
                if(participant.isHost) {
                    isSpaceHost = true
                    iconSize = resources.getDimension( R.dimen.evc_media_icon_size_space_host )
                    marginParent = resources.getDimension( R.dimen.evc_video_pod_margin_parent_host )
                    nameSize =  resources.getDimension( R.dimen.evc_video_pod_name_size_space_host )
                    // The first indicator is hidden and the second one becomes the active
                    // audioIndicator for all later calls.
                    audioIndicator.setItIsVisible(false)
                    audioIndicator = findViewById(R.id.participant_audio_Status_icon_2)
                    audioIndicator.setItIsVisible(true)
                    (teacherIcon?.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                        it.topToTop = audioIndicator.id
                        it.bottomToBottom = audioIndicator.id
                    }
                    timerView = findViewById(R.id.participant_video_timer_view)
                    // A negative timeSeconds hides the timer instead of starting it.
                    timerView?.render(timeSeconds)

                }
                else {
                    iconSize = resources.getDimension( R.dimen.evc_media_icon_size_space )
                    marginParent = resources.getDimension( R.dimen.evc_video_pod_margin_parent_space )
                    nameSize =  resources.getDimension( R.dimen.evc_video_pod_name_size_space )
                }
            }
            else ->{
            }
        }
    }

    /**
     * In full screen, sizes are the base values divided by normalRatio. For example, with
     * normalRatio 2 a 24 px margin becomes 12 px and the timer scale becomes 0.5. When not in full
     * screen, the unscaled base values are applied.
     */
    fun onSpaceFullScreenChange( isFullScreen : Boolean, normalRatio: Float  ) {

        if( isFullScreen ){
            (teacherIcon?.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin = (marginParent/normalRatio).toInt()
            (findViewById<TextView>(R.id.participant_name_tv)?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = (marginParent/normalRatio).toInt()
            audioIndicator.setIconSize(iconSize/normalRatio)
            (findViewById<TextView>(R.id.participant_video_Status_icon)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize/normalRatio))
            (findViewById<TextView>(R.id.participant_name_tv)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameSize/normalRatio))
            timerView?.setScale( 1/normalRatio  )
        }else if ( !isFullScreen ){
            (teacherIcon?.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin = marginParent.toInt()
            (findViewById<TextView>(R.id.participant_name_tv)?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = marginParent.toInt()
            audioIndicator.setIconSize(iconSize)
            (findViewById<TextView>(R.id.participant_video_Status_icon)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize))
            (findViewById<TextView>(R.id.participant_name_tv)?.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameSize))
            timerView?.setScale( 1f  )
        }
    }

    fun onVolumeChanged(volumeLevel :Double){
        // Levels are ignored while the audio status is anything other than normal, so the
        // indicator keeps the state that setAudioStatus drew.
        if (mediaStatus == RtcManager.MediaStatus.normal) audioIndicator.setVolumeLevel( volumeLevel )
    }

    fun render( participant: Participant, mode : PlaceHolderMode ){
        (findViewById(R.id.participant_name_tv) as TextView ).text = participant.name
        when(mode){
            PlaceHolderMode.Loading , PlaceHolderMode.Waiting -> {
                findViewById<View>(R.id.participant_name_shadow).setItIsVisible(false)
                teacherIcon?.let { it.setItIsVisible(false ) }
                findViewById<View>(R.id.participant_name_tv).setItIsVisible(false)
                // Loading and Waiting reset the status to normal, so volume levels reach the
                // indicator again.
                mediaStatus = RtcManager.MediaStatus.normal
            }
            PlaceHolderMode.CameraOff , PlaceHolderMode.Video, PlaceHolderMode.ListenOnly -> {
                findViewById<View>(R.id.participant_name_shadow).setItIsVisible(true)
                // teacherIcon is non-null only for a host, so this makes it visible.
                teacherIcon?.let { it.setItIsVisible(participant.isHost ) }
                findViewById<View>(R.id.participant_name_tv).setItIsVisible(true)
                mediaStatus = participant.audioState
            }
        }

        val videoIndicator = (findViewById(R.id.participant_video_Status_icon) as TextView)
        // The icon is hidden first. ListenOnly, Loading, Waiting and any case the when below does
        // not match leave it hidden.
        videoIndicator.setItIsVisible(false)

        if( mode == PlaceHolderMode.CameraOff || mode == PlaceHolderMode.Video ) {
            // Branches are checked in order, so hideAll takes priority over any videoState.
            when {
                participant.videoParticipationMode == RtcManager.VideoParticipationMode.hideAll -> {
                    videoIndicator.setItIsVisible(true)
                    videoIndicator.text = IconTtfCode.Hide_All
                    videoIndicator.setBackgroundResource(R.drawable.evc_circle_gray)
                }
                participant.videoState == RtcManager.MediaStatus.disabled -> {
                    videoIndicator.setItIsVisible(true)
                    videoIndicator.text = IconTtfCode.Camera_Off
                    videoIndicator.setBackgroundResource(R.drawable.evc_lib_circle_pink)
                }
                participant.videoState == RtcManager.MediaStatus.invalid -> {
                    videoIndicator.setItIsVisible(true)
                    videoIndicator.text = IconTtfCode.Camera_Block
                    // A background resource of 0 clears the background.
                    videoIndicator.setBackgroundResource(0)
                }
            }
        }

        // For a Space host, the indicator receives only volume levels and never a status update.
        if ( !isSpaceHost )
            (audioIndicator).setAudioStatus( mediaStatus, mode )
    }


}
