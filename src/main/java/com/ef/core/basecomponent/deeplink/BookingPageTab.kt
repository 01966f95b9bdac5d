/*
 * Booking tabs, each with a deep-link key and a bit value. isSupported tests the tab's bit, so
 * mode 5 supports PL and OC but not GL.
 */
package com.ef.core.basecomponent.deeplink

enum class BookingPageTab(
    val key: String,
    val modeValue: Int
) {
    NONE("", 0),
    PL("PL", 1),
    GL("GL", 2),
    OC("OL", 4),
    OLC("OLC", 8);

    fun isSupported(mode: Int) = when (this) {
        PL -> mode and 0x01 == 1
        GL -> mode shr 1 and 0x01 == 1
        OC -> mode shr 2 and 0x01 == 1
        OLC -> mode shr 3 and 0x01 == 1
        else -> false
    }
}
