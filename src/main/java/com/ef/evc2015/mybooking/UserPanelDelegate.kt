/*
 * Extends ClassHostDelegate with a closePanel callback that takes an integer delay.
 */
package com.ef.evc2015.mybooking

interface UserPanelDelegate : ClassHostDelegate {

    fun closePanel(delay: Int)
}
