package com.ef.core.engage.ui.evaluation;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The result's loading page is made again, as the fragment manager makes it for a re-created activity. */
@RunWith(RobolectricTestRunner.class)
public class ResultLoadingFragmentTest {

    @Test
    public void fragmentManagerMakesItAgain() {
        Object page = new FragmentFactory().instantiate(getClass().getClassLoader(), ResultLoadingFragment.class.getName());
        assertTrue(page instanceof ResultLoadingFragment);
    }
}
