package com.ef.efec.myec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ef.efec.myec.deprecatedui.activity.BookingFilterSettingsOnlineActivity;
import com.ef.efec.myec.deprecatedui.activity.BookingFilterSettingsSelectTeacherActivity;
import com.ef.efec.myec.global.BookingClassQueryFilterOnline;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.net.deprecated.BookingListServiceKt;
import com.ef.efec.myec.net.model.LoadFilterSettingsRequestBody;
import com.ef.efec.myec.servicebean.BookingFilterSettingsResponseBean;
import com.ef.efec.myec.servicebean.BookingLoadClassListOnlineResponseBean;
import com.ef.efec.myec.utils.DateUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.List;

import backend.EfecRoutes;

/** The other users' online filter: a teacher found by name narrows the online classes to theirs. */
@RunWith(RobolectricTestRunner.class)
public class TeacherSearchTest {

    @After
    public void tearDown() {
        BookingClassQueryFilterOnline.reset();
    }

    @Test
    public void aTeacherFoundByNameNarrowsTheOnlineClassesToTheirs() throws Exception {
        EfecRig rig = EfecRig.start();
        EfecRig.smartPlus = false;
        EfecRig.Answer<BookingFilterSettingsResponseBean> settings = new EfecRig.Answer<>();
        BackEnd.getInstance().bookingLoadFilterSettings(LoadFilterSettingsRequestBody.Companion.createRequest(7), settings);
        Intent open = new Intent(rig.app, BookingFilterSettingsOnlineActivity.class)
                .putExtra("object_data_filter_settings", rig.await(settings).bean.getBody());
        BookingFilterSettingsOnlineActivity filter = Robolectric.buildActivity(BookingFilterSettingsOnlineActivity.class, open).setup().get();

        filter.findViewById(R.id.tv_inputted_teacher).performClick();
        ShadowActivity.IntentForResult search = shadowOf(filter).getNextStartedActivityForResult();
        BookingFilterSettingsSelectTeacherActivity teachers =
                Robolectric.buildActivity(BookingFilterSettingsSelectTeacherActivity.class, search.intent).setup().get();
        ((EditText) teachers.findViewById(R.id.et_teacher)).setText("cai");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        RecyclerView found = teachers.findViewById(R.id.id_recyclerview);
        rig.await(() -> found.getAdapter().getItemCount() == 1);
        SuspendedSeatsTest.tapRow(found, 0, -1);
        shadowOf(filter).receiveResult(search.intent, Activity.RESULT_OK, shadowOf(teachers).getResultIntent());
        filter.findViewById(R.id.tv_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());

        EfecRig.Answer<BookingLoadClassListOnlineResponseBean> list = new EfecRig.Answer<>();
        BookingListServiceKt.doRequestLoadClassListOnline(DateUtil.convertToDate(rig.efec.firstDay.plusDays(1).toString()), list);
        List<BookingLoadClassListOnlineResponseBean.Body.ClassInfoBean> classes = rig.await(list).bean.getBody().getClassList();
        assertEquals(1, classes.size());
        // the evening private lesson, Cai Teacher's
        assertEquals(EfecRoutes.onlineClassIdOn(rig.efec.firstDay.plusDays(1), 4), classes.get(0).getClassId());
    }
}
