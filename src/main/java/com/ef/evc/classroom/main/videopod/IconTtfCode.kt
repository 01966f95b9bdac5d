/*
 * Single-character strings that VideoPodParticipantView writes into a TextView as icon text. In
 * render, Hide_All, Camera_Off and Camera_Block select the video status icon.
 */
package com.ef.evc.classroom.main.videopod

class IconTtfCode {
    companion object {
        const val Mic_On = "\ue91f"
        const val Mic_Off = "\ue91e"
        const val Camera_On = "\ue910"
        const val Camera_Off = "\ue90f"
        const val Raise_Hand = "\ue920"
        const val Mic_Block = "\ue91d"
        const val Camera_Block = "\ue904"
        const val Listen_Only = "\ue919"
        const val Free_Draw = "\ue935"
        const val Hide_All = "\ue940"
        const val Mic_On_2 = "\ue941"
        const val Teacher_Icon = "\ue965"
    }
}
