package com.ef.core.basecomponent.utils

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SharedPreferrenceWrapperTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun savesReadsAndRemovesValues() {
        saveSP(context, "", "level", 3)
        saveSP(context, "", "name", "Ann")
        assertEquals(3, context.getSharedPreferences(SP_FILE, Context.MODE_PRIVATE).getInt("level", 0))
        assertEquals(3, getSP<Int>(context, "", "level"))
        assertEquals("Ann", getSP<String>(context, SP_FILE, "name"))

        removeSP(context, "", "name")
        assertNull(getSP<String>(context, "", "name"))
        assertEquals(-1, getSP<Int>(context, "", "missing"))
        assertNull(getSP<Long>(context, "", "level"))
    }

    @Test
    fun integerHelpersTreatMinusOneAsMissing() {
        saveIntegerSP(context, "scores", "a", 7)
        saveIntegerSP(context, "scores", "b", -1)
        assertTrue(hasIntegerSP(context, "scores", "a"))
        assertFalse(hasIntegerSP(context, "scores", "b"))
        assertEquals(7, getIntegerSP(context, "scores", "a"))
    }

    @Test
    fun deleteClearsOnlyANamedFile() {
        saveSP(context, "", "kept", true)
        deleteSP(context, "")
        assertEquals(true, getSP<Boolean>(context, "", "kept"))
        deleteSP(context, SP_FILE)
        assertEquals(false, getSP<Boolean>(context, "", "kept"))
    }
}
