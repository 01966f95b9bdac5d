package com.ef.efec.myec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ef.efec.myec.net.BookingDetailsGLServiceKt;
import com.ef.efec.myec.net.BookingDetailsPLServiceKt;
import com.ef.efec.myec.servicebean.BookingBookClassOnlineResponseBean;
import com.ef.efec.myec.servicebean.BookingLoadClassDetailsOnlineResponseBean;
import com.ef.efec.myec.servicebean.BookingSetReminderResponseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.EfecRoutes;

@RunWith(RobolectricTestRunner.class)
public class OnlineClassTest {

    private static BookingLoadClassDetailsOnlineResponseBean.Body.ClassDetail details(EfecRig rig, String classId,
            String category, String start) throws Exception {
        EfecRig.Answer<BookingLoadClassDetailsOnlineResponseBean> answer = new EfecRig.Answer<>();
        BookingDetailsGLServiceKt.doRequestLoadOnlineClassDetails(null, classId, "Online", category, null, null, start, null, 0, answer);
        return rig.await(answer).bean.getBody().getClassDetail();
    }

    @Test
    public void aPrivateLessonIsBookedAtItsTimeWithTheTopicChosen() throws Exception {
        EfecRig rig = EfecRig.start();
        String start = rig.efec.firstDay.plusDays(1) + " 10:00:00";
        BookingLoadClassDetailsOnlineResponseBean.Body.ClassDetail slot = details(rig, "0", "PL", start);
        assertTrue(slot.containsNextAction("bookonlineclass"));

        EfecRig.Answer<BookingBookClassOnlineResponseBean> book = new EfecRig.Answer<>();
        BookingDetailsPLServiceKt.doRequestBookOnlineClass(null, "PL", start, null, 0, false, 212, "Meetings 2", "en",
                false, false, false, false, "0", "Online", null, "PL40", book);
        long classId = rig.await(book).bean.getBody().getClassId();
        assertEquals(EfecRoutes.onlineClassIdOn(rig.efec.firstDay.plusDays(1), 1), classId);

        BookingLoadClassDetailsOnlineResponseBean.Body.ClassDetail booked = details(rig, String.valueOf(classId), "PL", null);
        assertEquals("Meetings 2", booked.getTopic());
        assertTrue(booked.containsNextAction("cancelonlineclass"));
        assertFalse(booked.containsNextAction("bookonlineclass"));
    }

    @Test
    public void aGroupLessonKeepsTheReminderSet() throws Exception {
        EfecRig rig = EfecRig.start();
        String classId = String.valueOf(EfecRoutes.onlineClassIdOn(rig.efec.firstDay.plusDays(2), 0));
        BookingLoadClassDetailsOnlineResponseBean.Body.ClassDetail lesson = details(rig, classId, "GL", null);
        assertTrue(lesson.containsNextAction("setonlineclassreminder"));

        EfecRig.Answer<BookingSetReminderResponseBean> set = new EfecRig.Answer<>();
        BookingDetailsGLServiceKt.doRequestSetReminder("Online", "GL", lesson.getStartTime(), lesson.getEndTime(), set);
        assertEquals(null, rig.await(set).errorCode);
        BookingLoadClassDetailsOnlineResponseBean.Body.ClassDetail reminded = details(rig, classId, "GL", null);
        assertTrue(reminded.getHasSetReminder());
        assertTrue(reminded.containsNextAction("cancelonlineclassreminder"));
    }
}
