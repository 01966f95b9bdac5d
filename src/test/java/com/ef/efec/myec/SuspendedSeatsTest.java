package com.ef.efec.myec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.servicebean.BookingSTLoadRescheduleInfoResponseBean;
import com.ef.efec.myec.servicebean.BookingSTLoadSuspendedSeatsResponseBean;
import com.ef.efec.myec.servicebean.BookingSTRescheduleResponseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.SchoolRoutes;

@RunWith(RobolectricTestRunner.class)
public class SuspendedSeatsTest {

    @Test
    public void aSuspendedSeatIsTakenUpInAClassOfItsTopic() throws Exception {
        EfecRig rig = EfecRig.start();
        long reservation = SchoolRoutes.MEMBER_ID * 10L + 1;
        EfecRig.Answer<BookingSTLoadSuspendedSeatsResponseBean> seats = new EfecRig.Answer<>();
        BackEnd.getInstance().bookingLoadSuspendedSeats(reservation, seats);
        List<BookingSTLoadSuspendedSeatsResponseBean.Body.Topic> topics = rig.await(seats).bean.getBody().getTopics();
        assertEquals(2, topics.size());
        long topicId = topics.get(0).getTopicId();

        EfecRig.Answer<BookingSTLoadRescheduleInfoResponseBean> info = new EfecRig.Answer<>();
        BackEnd.getInstance().bookingLoadReschedulingInfo(topicId, 0, reservation, info);
        long classId = rig.await(info).bean.getBody().getClasses().get(0).getClassId();

        EfecRig.Answer<BookingSTRescheduleResponseBean> reschedule = new EfecRig.Answer<>();
        BackEnd.getInstance().bookingReschedule(classId, 0, reservation, topicId, reschedule);
        assertEquals(null, rig.await(reschedule).errorCode);
        assertTrue(rig.member.booked.contains(classId));
        assertEquals(List.of(1), rig.member.suspendedSeats.get(reservation));
    }
}
