package com.ef.efec.myec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ef.efec.myec.net.BookingDetailsServiceKt;
import com.ef.efec.myec.servicebean.BookingBookClassResponseBean;
import com.ef.efec.myec.servicebean.BookingLoadClassDetailsResponseBean;
import com.ef.efec.myec.servicebean.BookingStandbyClassResponseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.EfecRoutes;

@RunWith(RobolectricTestRunner.class)
public class FullClassTest {

    @Test
    public void aFullClassRefusesABookingAndTakesAStandby() throws Exception {
        EfecRig rig = EfecRig.start();
        String classId = String.valueOf(EfecRoutes.classIdOn(rig.efec.firstDay.plusDays(EfecRoutes.FULL_DAY), EfecRoutes.FULL_SLOT));
        EfecRig.Answer<BookingBookClassResponseBean> book = new EfecRig.Answer<>();
        BookingDetailsServiceKt.doRequestBookClass(null, classId, "EcPlatform", book);
        assertEquals(Integer.valueOf(EfecRoutes.ERROR_CLASS_FULL), rig.await(book).errorCode);

        EfecRig.Answer<BookingStandbyClassResponseBean> standby = new EfecRig.Answer<>();
        BookingDetailsServiceKt.doRequestStandbyClass(null, classId, "EcPlatform", standby);
        assertEquals(null, rig.await(standby).errorCode);

        EfecRig.Answer<BookingLoadClassDetailsResponseBean> details = new EfecRig.Answer<>();
        BookingDetailsServiceKt.doRequestLoadClassDetails(null, classId, "EcPlatform", details);
        BookingLoadClassDetailsResponseBean.Body.ClassDetailsInfoBean info = rig.await(details).bean.getBody().getClassList().get(0);
        assertEquals(List.of(5L), info.getStatusFlags());
        assertTrue(info.getNextActions().contains("cancelclass"));
        assertEquals("0", info.getAvailableSeats());
    }
}
