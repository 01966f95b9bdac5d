/*
 * Exercises the booking filter screens, both the current and the deprecated activities, against
 * the rig's backend. Most tests first load filter settings through BackEnd with createRequest(7)
 * and an EfecRig.Answer. They pass the awaited body to a filter screen as the
 * "object_data_filter_settings" extra. Results between screens are carried by hand: the launched
 * intent is read from the shadow, and the child's result intent is fed back through receiveResult.
 * The static filter objects are reset after each test so that choices saved in one test do not
 * carry into the next.
 */
package com.ef.efec.myec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ef.efec.myec.deprecatedui.activity.BookingFilterSettingsOnlineActivity;
import com.ef.efec.myec.deprecatedui.activity.BookingFilterSettingsSelectTeacherActivity;
import com.ef.efec.myec.global.BookingClassQueryFilter;
import com.ef.efec.myec.global.BookingClassQueryFilterOnline;
import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.net.deprecated.BookingListServiceKt;
import com.ef.efec.myec.net.model.LoadFilterSettingsRequestBody;
import com.ef.efec.myec.servicebean.BookingFilterSettingsResponseBean;
import com.ef.efec.myec.servicebean.BookingLoadClassListOnlineResponseBean;
import com.ef.efec.myec.utils.DateUtil;
import com.ef.efec.myec.widget.flowlayout.TagFlowLayout;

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
        // Both query filters are reset because confirming a filter screen stores its choices
        // outside the activity, as the persistence test below relies on.
        BookingClassQueryFilterOnline.reset();
        BookingClassQueryFilter.reset();
    }

    @Test
    public void aTeacherFoundByNameNarrowsTheOnlineClassesToTheirs() throws Exception {
        EfecRig rig = EfecRig.start();
        // The static smartPlus flag is set before any screen is built, so each screen reads it
        // already cleared.
        EfecRig.smartPlus = false;
        EfecRig.Answer<BookingFilterSettingsResponseBean> settings = new EfecRig.Answer<>();
        BackEnd.getInstance().bookingLoadFilterSettings(LoadFilterSettingsRequestBody.Companion.createRequest(7), settings);
        Intent open = new Intent(rig.app, BookingFilterSettingsOnlineActivity.class)
                .putExtra("object_data_filter_settings", rig.await(settings).bean.getBody());
        BookingFilterSettingsOnlineActivity filter = Robolectric.buildActivity(BookingFilterSettingsOnlineActivity.class, open).setup().get();

        // Tapping the inputted-teacher field launches the teacher search for a result, which is
        // captured on the next line.
        filter.findViewById(R.id.tv_inputted_teacher).performClick();
        ShadowActivity.IntentForResult search = shadowOf(filter).getNextStartedActivityForResult();
        BookingFilterSettingsSelectTeacherActivity teachers =
                Robolectric.buildActivity(BookingFilterSettingsSelectTeacherActivity.class, search.intent).setup().get();
        ((EditText) teachers.findViewById(R.id.et_teacher)).setText("cai");
        // Advances the main looper's clock by 1100 ms, so tasks posted with a delay up to that
        // long after typing "cai" run before the results are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        RecyclerView found = teachers.findViewById(R.id.id_recyclerview);
        rig.await(() -> found.getAdapter().getItemCount() == 1);
        SuspendedSeatsTest.tapRow(found, 0, -1);
        // The search screen's result intent is delivered to the filter manually, because
        // Robolectric does not route results between activities built separately.
        shadowOf(filter).receiveResult(search.intent, Activity.RESULT_OK, shadowOf(teachers).getResultIntent());
        filter.findViewById(R.id.tv_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());

        EfecRig.Answer<BookingLoadClassListOnlineResponseBean> list = new EfecRig.Answer<>();
        // With the teacher filter saved, loading the online classes for the day after the rig's
        // first day must return one class.
        BookingListServiceKt.doRequestLoadClassListOnline(DateUtil.convertToDate(rig.efec.firstDay.plusDays(1).toString()), list);
        List<BookingLoadClassListOnlineResponseBean.Body.ClassInfoBean> classes = rig.await(list).bean.getBody().getClassList();
        assertEquals(1, classes.size());
        // the evening private lesson, Cai Teacher's
        assertEquals(EfecRoutes.onlineClassIdOn(rig.efec.firstDay.plusDays(1), 4), classes.get(0).getClassId());
    }

    @Test
    public void theTeacherPickedIsHandedBackByName() throws Exception {
        EfecRig rig = EfecRig.start();
        EfecRig.smartPlus = false;
        for (Class<? extends Activity> screen : List.of(BookingFilterSettingsSelectTeacherActivity.class,
                com.ef.efec.myec.ui.activity.BookingFilterSettingsSelectTeacherActivity.class)) {
            // Both teacher search activities, deprecated and current, must hand the pick back in
            // the "result_teacher" extra under the teacher's full name.
            Activity teachers = Robolectric.buildActivity(screen).setup().get();
            ((EditText) teachers.findViewById(R.id.et_teacher)).setText("cai");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            RecyclerView found = teachers.findViewById(R.id.id_recyclerview);
            rig.await(() -> found.getAdapter().getItemCount() == 1);
            SuspendedSeatsTest.tapRow(found, 0, -1);
            assertEquals("Cai Teacher", shadowOf(teachers).getResultIntent().getStringExtra("result_teacher"));
        }
    }

    @Test
    public void theMyClassesSwitchAloneIsKeptForTheNextVisit() throws Exception {
        EfecRig rig = EfecRig.start();
        EfecRig.smartPlus = false;
        EfecRig.Answer<BookingFilterSettingsResponseBean> settings = new EfecRig.Answer<>();
        BackEnd.getInstance().bookingLoadFilterSettings(LoadFilterSettingsRequestBody.Companion.createRequest(7), settings);
        Intent open = new Intent().putExtra("object_data_filter_settings", rig.await(settings).bean.getBody());
        for (Class<? extends Activity> screen : List.of(com.ef.efec.myec.ui.activity.BookingFilterSettingsActivity.class,
                com.ef.efec.myec.ui.activity.BookingFilterSettingsOnlineActivity.class)) {
            // Each screen gets a copy of the shared intent, so setClass does not change the intent
            // reused on the next pass.
            Activity filter = Robolectric.buildActivity(screen, new Intent(open).setClass(rig.app, screen)).setup().get();
            filter.findViewById(R.id.cb_only_show_me).performClick();
            filter.findViewById(R.id.tv_ok).performClick();
            // A fresh instance built from the same intent must show the switch checked. This is
            // only possible if confirming stored it outside the intent.
            Activity again = Robolectric.buildActivity(screen, new Intent(open).setClass(rig.app, screen)).setup().get();
            assertTrue(screen.getName(), ((CompoundButton) again.findViewById(R.id.cb_only_show_me)).isChecked());
        }
    }

    @Test
    public void changingTheClassTypeDropsTheCentersShownPicked() throws Exception {
        EfecRig rig = EfecRig.start();
        EfecRig.Answer<BookingFilterSettingsResponseBean> settings = new EfecRig.Answer<>();
        BackEnd.getInstance().bookingLoadFilterSettings(LoadFilterSettingsRequestBody.Companion.createRequest(7), settings);
        BookingFilterSettingsResponseBean.Body.Offline offline = rig.await(settings).bean.getBody().getOffline();
        // OfflineCenterType is an inner class, so it is created through the loaded offline
        // settings. A centre type named "Center" is added before the screen is built from those
        // settings.
        BookingFilterSettingsResponseBean.Body.Offline.OfflineCenterType type = offline.new OfflineCenterType();
        type.setName("Center");
        offline.getOfflineCenterTypes().add(type);
        com.ef.efec.myec.ui.activity.BookingFilterSettingsActivity filter = Robolectric.buildActivity(
                com.ef.efec.myec.ui.activity.BookingFilterSettingsActivity.class,
                new Intent(rig.app, com.ef.efec.myec.ui.activity.BookingFilterSettingsActivity.class)
                        .putExtra("object_data_filter_settings", rig.await(settings).bean.getBody())).setup().get();
        TagFlowLayout centers = filter.findViewById(R.id.tg_center_list);
        // A centre is picked first, at index 1. Tapping the first class-type tag must then empty
        // the centre selection.
        centers.getChildAt(1).performClick();
        ((TagFlowLayout) filter.findViewById(R.id.tfl_type_slot)).getChildAt(0).performClick();
        assertTrue(centers.getSelectedList().isEmpty());
    }

    @Test
    public void aSavedFilterReopensAndResetsWhenTheSettingsOfferNoTimeSlots() throws Exception {
        EfecRig rig = EfecRig.start();
        EfecRig.smartPlus = false;
        EfecRig.Answer<BookingFilterSettingsResponseBean> settings = new EfecRig.Answer<>();
        BackEnd.getInstance().bookingLoadFilterSettings(LoadFilterSettingsRequestBody.Companion.createRequest(7), settings);
        BookingFilterSettingsResponseBean.Body body = rig.await(settings).bean.getBody();
        Intent open = new Intent(rig.app, BookingFilterSettingsOnlineActivity.class).putExtra("object_data_filter_settings", body);
        BookingFilterSettingsOnlineActivity filter = Robolectric.buildActivity(BookingFilterSettingsOnlineActivity.class, open).setup().get();
        TagFlowLayout categories = filter.findViewById(R.id.tfl_category);
        // The online screen fills its categories asynchronously, so the test waits for all three
        // before tapping the first one and confirming.
        rig.await(() -> categories.getChildCount() == 3);
        categories.getChildAt(0).performClick();
        filter.findViewById(R.id.tv_ok).performClick();

        // The centre filter too: saved with its time slots, then reopened and reset without.
        Intent centres = new Intent(open).setClass(rig.app, com.ef.efec.myec.ui.activity.BookingFilterSettingsActivity.class);
        com.ef.efec.myec.ui.activity.BookingFilterSettingsActivity saved = Robolectric.buildActivity(
                com.ef.efec.myec.ui.activity.BookingFilterSettingsActivity.class, centres).setup().get();
        TagFlowLayout centreCategories = saved.findViewById(R.id.tfl_category);
        // The centre screen lists one tag for each entry in EfecRoutes.CATEGORIES.
        rig.await(() -> centreCategories.getChildCount() == EfecRoutes.CATEGORIES.length);
        centreCategories.getChildAt(0).performClick();
        saved.findViewById(R.id.tv_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(saved).getResultCode());

        // The time ranges are emptied on the settings body that the intents were built from,
        // before the screens are opened again. After that, reopening and resetting each screen
        // must leave it open rather than finishing.
        body.getOnline().getTimeRanges().clear();
        body.getOffline().getTimeRanges().clear();
        com.ef.efec.myec.ui.activity.BookingFilterSettingsActivity centre = Robolectric.buildActivity(
                com.ef.efec.myec.ui.activity.BookingFilterSettingsActivity.class, centres).setup().get();
        centre.findViewById(R.id.tv_reset).performClick();
        assertFalse(centre.isFinishing());
        // The deprecated online screen must also open without finishing on the same settings.
        assertFalse(Robolectric.buildActivity(BookingFilterSettingsOnlineActivity.class, open).setup().get().isFinishing());
        com.ef.efec.myec.ui.activity.BookingFilterSettingsOnlineActivity screen = Robolectric.buildActivity(
                com.ef.efec.myec.ui.activity.BookingFilterSettingsOnlineActivity.class,
                new Intent(open).setClass(rig.app, com.ef.efec.myec.ui.activity.BookingFilterSettingsOnlineActivity.class)).setup().get();
        screen.findViewById(R.id.tv_reset).performClick();
        assertFalse(screen.isFinishing());
    }
}
