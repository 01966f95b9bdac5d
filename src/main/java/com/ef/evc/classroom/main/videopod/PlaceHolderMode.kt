/*
 * Display states that VideoPodParticipantView.render uses to choose visibility and status.
 */
package com.ef.evc.classroom.main.videopod

enum class PlaceHolderMode{ Loading, ListenOnly, CameraOff, Video, Waiting }
