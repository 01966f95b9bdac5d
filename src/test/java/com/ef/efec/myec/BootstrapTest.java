package com.ef.efec.myec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.global.UserSessionDataStudentContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BootstrapTest {

    @Test
    public void bootstrapLoadsBlurbsThenStudentContextThenSystemMessage() throws Exception {
        EfecRig rig = EfecRig.start();

        assertEquals("Cancel", UserSessionDataBlurbResource.getStringByKey("book-cancel"));
        assertEquals("loadbookclasslist", UserSessionDataStudentContext.actionBookingClassList);
        assertEquals("Center 1", UserSessionDataStudentContext.schoolName);
        assertTrue(UserSessionDataStudentContext.autoCheckin);
        assertEquals("/services/api/ecmobile/service/systemmessage",
                rig.server.received.get(rig.server.received.size() - 1).path);
    }
}
