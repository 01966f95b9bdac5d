package com.ef.efec.myec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ef.efec.myec.global.BookingClassQueryFilter;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.net.BookingDetailsServiceKt;
import com.ef.efec.myec.net.BookingListServiceKt;
import com.ef.efec.myec.net.model.LoadFilterSettingsRequestBody;
import com.ef.efec.myec.servicebean.BookingBookClassResponseBean;
import com.ef.efec.myec.servicebean.BookingFilterSettingsResponseBean;
import com.ef.efec.myec.servicebean.BookingLoadClassListResponseBean;
import com.ef.efec.myec.utils.DateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

import backend.EfecRoutes;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    private EfecRig rig;

    @Before
    public void setUp() throws Exception {
        rig = EfecRig.start();
        BookingClassQueryFilter.reset();
        BookingClassQueryFilter.selectedTopCategories.clear();
    }

    @After
    public void tearDown() {
        BookingClassQueryFilter.reset();
        BookingClassQueryFilter.selectedTopCategories.clear();
    }

    private List<BookingLoadClassListResponseBean.Body.ClassInfoBean> classesOn(Date day) throws Exception {
        EfecRig.Answer<BookingLoadClassListResponseBean> list = new EfecRig.Answer<>();
        BookingListServiceKt.doRequestLoadClassList(day, list);
        return rig.await(list).bean.getBody().getClassList();
    }

    private Date secondDay() throws Exception {
        EfecRig.Answer<BookingFilterSettingsResponseBean> settings = new EfecRig.Answer<>();
        BackEnd.getInstance().bookingLoadFilterSettings(LoadFilterSettingsRequestBody.Companion.createRequest(7), settings);
        List<String> dates = rig.await(settings).bean.getBody().getDates();
        assertEquals(7, dates.size());
        return DateUtil.convertToDate(dates.get(1));
    }

    @Test
    public void theWeekOffersThreeClassesADay() throws Exception {
        EfecRig.Answer<BookingFilterSettingsResponseBean> settings = new EfecRig.Answer<>();
        BackEnd.getInstance().bookingLoadFilterSettings(LoadFilterSettingsRequestBody.Companion.createRequest(7), settings);
        for (String date : rig.await(settings).bean.getBody().getDates()) {
            List<BookingLoadClassListResponseBean.Body.ClassInfoBean> classes = classesOn(DateUtil.convertToDate(date));
            assertEquals(3, classes.size());
            assertTrue(classes.get(0).getStartTime().startsWith(date));
        }
    }

    @Test
    public void bookingABookedClassAgainIsRefused() throws Exception {
        String classId = String.valueOf(classesOn(secondDay()).get(1).getClassId());
        EfecRig.Answer<BookingBookClassResponseBean> first = new EfecRig.Answer<>();
        BookingDetailsServiceKt.doRequestBookClass(null, classId, "EcPlatform", first);
        rig.await(first);
        EfecRig.Answer<BookingBookClassResponseBean> second = new EfecRig.Answer<>();
        BookingDetailsServiceKt.doRequestBookClass(null, classId, "EcPlatform", second);
        assertEquals(Integer.valueOf(EfecRoutes.ERROR_INVALID), rig.await(second).errorCode);
    }

    @Test
    public void aFilterWithNothingChosenKeepsTheWholeDayAndATimeSlotNarrowsIt() throws Exception {
        Date day = secondDay();
        BookingClassQueryFilter.flag = true;
        assertEquals(3, classesOn(day).size());

        BookingClassQueryFilter.timeSlots.add(new android.util.Pair<>("12:00", "18:00"));
        List<BookingLoadClassListResponseBean.Body.ClassInfoBean> afternoon = classesOn(day);
        assertEquals(1, afternoon.size());
        assertTrue(afternoon.get(0).getStartTime().contains(" 14:00"));

        BookingClassQueryFilter.reset();
        assertFalse(BookingClassQueryFilter.flag);
        assertTrue(BookingClassQueryFilter.timeSlots.isEmpty());
    }
}
