package com.ef.efec.myec;

import static org.junit.Assert.assertEquals;

import com.ef.efec.myec.net.NotificationWebServiceKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import backend.SchoolRoutes;

@RunWith(RobolectricTestRunner.class)
public class CertificateTest {

    @Test
    public void aLevelWithEveryModuleScoredBringsANewCertificate() throws Exception {
        EfecRig rig = EfecRig.start();
        // A one-element array lets the lambda store the answer; null means the callback has not
        // run yet, which is what await polls for.
        Boolean[] found = new Boolean[1];
        NotificationWebServiceKt.checkNewCertificates(rig.app, isNew -> {
            found[0] = isNew;
            return kotlin.Unit.INSTANCE;
        });
        rig.await(() -> found[0] != null);
        assertEquals(false, found[0]);

        // Level 1 of the school's course: module ids 1001 u l m (unit, lesson, module, each 1..2).
        Map<Integer, Integer> scores = new HashMap<>();
        for (int u = 1; u <= 2; u++) {
            for (int l = 1; l <= 2; l++) {
                for (int m = 1; m <= 2; m++) {
                    // Builds the module id from the digits, e.g. u=1, l=2, m=1 gives
                    // ((10011)*10+2)*10+1 = 1001121; the three loops give eight ids, each scored
                    // 90.
                    scores.put(((10010 + u) * 10 + l) * 10 + m, 90);
                }
            }
        }
        ((SchoolRoutes.School) rig.server.store.get("school")).progress.put(SchoolRoutes.MEMBER_ID, scores);
        // Clearing the answer first makes the second await wait for the new callback instead of
        // passing at once on the old false.
        found[0] = null;
        NotificationWebServiceKt.checkNewCertificates(rig.app, isNew -> {
            found[0] = isNew;
            return kotlin.Unit.INSTANCE;
        });
        rig.await(() -> found[0] != null);
        assertEquals(true, found[0]);
    }
}
