package com.ef.core.engage.start;

import static org.junit.Assert.assertEquals;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.evaluation.EvaluationActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import backend.SchoolRoutes;
import backend.StartRoutes;

/** A member without enrollment on data store "cn1" signs in and is sent to placement (an app start of its own). */
@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class)
public class PlacementSignInTest {

    @BeforeClass
    public static void prepare() throws Exception {
        Walker.prepareHost();
    }

    @After
    public void stopBackend() throws Exception {
        BackendServer.stop();
        Walker.forgetProcessState();
    }

    @Test
    public void memberWithoutEnrollmentReachesPlacement() {
        assertEquals(EvaluationActivity.class,
                new Walker(System.out).signIn(StartRoutes.PLACEMENT_USER_NAME, SchoolRoutes.PASSWORD).getClass());
    }
}
