/*
 * Lists the two video style choices, GL and Space.
 */
package com.ef.evc.classroom.main.videopod

enum class VideoStyle {
    GL,
    Space
}
