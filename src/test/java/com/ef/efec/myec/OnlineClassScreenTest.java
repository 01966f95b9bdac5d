/*
 * Drives the online class screens through booking, topic choice, reminders, cancelling and a
 * recommended time: private lessons, group lessons and life clubs. They run against the rig's
 * backend. Each screen is built from an intent with the class id, provider, category and sometimes
 * times, and the tests wait for tagged buttons in the bottom bar before acting. Screens opened for
 * a result are built from the recorded intent, and their results are handed back with
 * receiveResult, because Robolectric does not do this. Outcomes are read from the member's
 * privateLessons and reminders, which the backend updates.
 */
package com.ef.efec.myec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.efec.myec.ui.activity.BookingDetailsGLActivity;
import com.ef.efec.myec.ui.activity.BookingDetailsPLActivity;
import com.ef.efec.myec.ui.activity.BookingDetailsPLEditActivity;
import com.ef.efec.myec.ui.activity.BookingPLEditTopicSelectionActivity;
import com.ef.efec.myec.ui.activity.BookingPoCTimeSettingActivity;
import com.ef.efec.myec.ui.activity.BookingDetailsOLCActivity;
import com.ef.efec.myec.ui.activity.SimpleTextContentActivity;
import com.ef.efec.myec.global.UserSessionDataBlurbResource;
import com.ef.efec.myec.widget.CustomDialog;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.List;

import backend.BackendServer;
import backend.EfecRoutes;

@RunWith(RobolectricTestRunner.class)
public class OnlineClassScreenTest {

    /** Scrolls the list to the row, lays it out, and taps the row. */
    private static void tapRow(RecyclerView list, int row) {
        // Idling first lets pending adapter updates reach the list before it is scrolled.
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(row);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Laying out after the scroll binds the target row, otherwise
        // findViewHolderForAdapterPosition would return null for it.
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    @Test
    public void aPrivateLessonIsBookedWithTheTopicPickedFromTheList() throws Exception {
        EfecRig rig = EfecRig.start();
        LocalDate day = rig.efec.firstDay.plusDays(1);
        // Online slot 1 on the day after the first day is used as the private lesson; the start
        // and end times below are what the screen receives.
        long classId = EfecRoutes.onlineClassIdOn(day, 1);
        Intent intent = new Intent(rig.app, BookingDetailsPLActivity.class)
                .putExtra("intent_extra_param_class_id", String.valueOf(classId))
                .putExtra("intent_extra_param_provider", "Online")
                .putExtra("intent_extra_param_top_category", "PL")
                .putExtra("intent_extra_param_service_sub_type_code", "PL40")
                .putExtra("intent_extra_param_start_time", day + " 10:00:00")
                .putExtra("intent_extra_param_end_time", day + " 10:40:00");
        BookingDetailsPLActivity screen = Robolectric.buildActivity(BookingDetailsPLActivity.class, intent).setup().get();
        ViewGroup bar = screen.findViewById(R.id.ll_bottom_bar);
        // The book button is only added after the class details load.
        rig.await(() -> bar.findViewWithTag("bookonlineclass") != null);

        // The booking tip's marked words are its link to the terms.
        TextView tip = screen.findViewById(R.id.tv_term_condition);
        assertTrue(tip.isShown());
        Spanned link = (Spanned) tip.getText();
        // The first underline span marks the link words, and its text must equal the
        // terms-and-conditions title blurb.
        UnderlineSpan underline = link.getSpans(0, link.length(), UnderlineSpan.class)[0];
        assertEquals(UserSessionDataBlurbResource.getStringByKey("book-pl-terms-and-conditions-title"),
                link.subSequence(link.getSpanStart(underline), link.getSpanEnd(underline)).toString());
        // Tapping the tip opens the terms screen, which is built here from the recorded intent so
        // its content can be checked.
        tip.performClick();
        SimpleTextContentActivity terms = Robolectric.buildActivity(SimpleTextContentActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals(UserSessionDataBlurbResource.getStringByKey("book-pl-terms-and-conditions"),
                ((TextView) terms.findViewById(R.id.tv_content)).getText().toString());

        // The topic: the edit screen loads the topics; its topic row opens the list of the level's topics.
        screen.findViewById(R.id.ll_edit_topic).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
        BookingDetailsPLEditActivity editor = Robolectric.buildActivity(BookingDetailsPLEditActivity.class, edit.intent).setup().get();
        // The topic text fills in only after the topics load, so the topic row is tapped only
        // after this.
        rig.await(() -> ((TextView) editor.findViewById(R.id.topic_select_tv)).getText().length() > 0);
        editor.findViewById(R.id.topic_select_layout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        BookingPLEditTopicSelectionActivity topics =
                Robolectric.buildActivity(BookingPLEditTopicSelectionActivity.class, pick.intent).setup().get();
        // Row 2 of the level's topics is picked, and the booking check below expects its topic and
        // id.
        tapRow(topics.findViewById(R.id.id_recyclerview), 2);
        // The topic result goes to the editor by hand. Submit then has to set RESULT_OK, and that
        // result is passed on to the details screen.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(topics).getResultIntent());
        editor.findViewById(R.id.choose_topic_submit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        shadowOf(screen).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());

        // Booking sends the chosen topic, and the lesson shows up in the member's map once the
        // backend has stored it.
        bar.findViewWithTag("bookonlineclass").performClick();
        rig.await(() -> rig.member.privateLessons.containsKey(classId));
        assertEquals("Food 1", rig.member.privateLessons.get(classId).get("topic").getAsString());
        // The expected topic id goes with the Food 1 topic picked at row 2.
        assertEquals(112, rig.member.privateLessons.get(classId).get("topicId").getAsInt());
    }

    /** The topics answer lists no course types (and no own topic): each editor loads it and hides its own-topic frame. */
    @Test
    public void aTopicListWithoutCourseTypesLoadsInBothTopicEditors() throws Exception {
        EfecRig rig = EfecRig.start();
        // Overrides the topics route for this test only, with a body that has customizable false
        // and no topic list or course types.
        rig.server.route("POST", EfecRoutes.SERVICE_PATH + "loadpltopics", request -> BackendServer.Response.json(
                "{\"serviceResponse\":{\"header\":{\"errorCode\":0},\"body\":{\"customizable\":false}}}"));
        // Both the current and the deprecated editor get the same answer and checks.
        for (Class<? extends Activity> editorClass : List.of(BookingDetailsPLEditActivity.class,
                com.ef.efec.myec.deprecatedui.activity.BookingDetailsPLEditActivity.class)) {
            Intent intent = new Intent(rig.app, editorClass)
                    .putExtra("intent_extra_param_top_category", "PL")
                    .putExtra("intent_extra_param_class_type", "PL40");
            Activity editor = Robolectric.buildActivity(editorClass, intent).setup().get();
            View ownTopic = editor.findViewById(R.id.input_frame);
            // The own-topic frame going hidden shows the answer was processed, and the editor must
            // also still be open.
            rig.await(() -> ownTopic.getVisibility() == View.GONE);
            assertTrue(!editor.isFinishing());
        }
    }

    @Test
    public void aGroupLessonsReminderIsSetFromItsScreen() throws Exception {
        EfecRig rig = EfecRig.start();
        LocalDate day = rig.efec.firstDay.plusDays(2);
        long classId = EfecRoutes.onlineClassIdOn(day, 0);
        Intent intent = new Intent(rig.app, BookingDetailsGLActivity.class)
                .putExtra("intent_extra_param_class_id", String.valueOf(classId))
                .putExtra("intent_extra_param_provider", "Online")
                .putExtra("intent_extra_param_top_category", "GL")
                .putExtra("intent_extra_param_service_sub_type_code", "GL")
                .putExtra("intent_extra_param_start_time", day + " 08:00:00")
                .putExtra("intent_extra_param_end_time", day + " 08:30:00");
        BookingDetailsGLActivity screen = Robolectric.buildActivity(BookingDetailsGLActivity.class, intent).setup().get();
        ViewGroup bar = screen.findViewById(R.id.gl_detail_bottom_bar);
        // The reminder button is only added once the group lesson details load.
        rig.await(() -> bar.findViewWithTag("setonlineclassreminder") != null);

        bar.findViewWithTag("setonlineclassreminder").performClick();
        rig.await(() -> rig.member.reminders.contains(classId));

        View cancel = screen.findViewById(R.id.gl_detail_cancel_btn);
        // The cancel button shows only after the reminder has been set.
        rig.await(cancel::isShown);
        cancel.performClick();
        // Cancelling asks for confirmation, and the reminder is only removed after yes.
        confirm(rig);
        rig.await(() -> !rig.member.reminders.contains(classId));
    }

    /** Answers yes to the confirmation that shows. */
    private static void confirm(EfecRig rig) throws InterruptedException {
        // Polls until the newest dialog is a CustomDialog that is showing, since it may appear
        // only after a backend call.
        rig.await(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing());
        ((CustomDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
    }

    @Test
    public void aBookedPrivateLessonIsCancelledFromItsScreen() throws Exception {
        EfecRig rig = EfecRig.start();
        LocalDate day = rig.efec.firstDay.plusDays(1);
        long classId = EfecRoutes.onlineClassIdOn(day, 4);
        // Stores the lesson with a topic as already booked before the screen opens, so the screen
        // offers cancelling instead of booking.
        JsonObject lesson = new JsonObject();
        lesson.addProperty("topicId", 111);
        lesson.addProperty("topic", "Introductions 1");
        rig.member.privateLessons.put(classId, lesson);
        Intent intent = new Intent(rig.app, BookingDetailsPLActivity.class)
                .putExtra("intent_extra_param_class_id", String.valueOf(classId))
                .putExtra("intent_extra_param_provider", "Online")
                .putExtra("intent_extra_param_top_category", "PL");
        BookingDetailsPLActivity screen = Robolectric.buildActivity(BookingDetailsPLActivity.class, intent).setup().get();
        View cancel = screen.findViewById(R.id.ll_cancel_btn);
        // The cancel button shows once the booked lesson has loaded.
        rig.await(cancel::isShown);

        cancel.performClick();
        confirm(rig);
        rig.await(() -> !rig.member.privateLessons.containsKey(classId));
    }

    @Test
    public void aLifeClubsReminderIsSetFromItsScreen() throws Exception {
        EfecRig rig = EfecRig.start();
        LocalDate day = rig.efec.firstDay.plusDays(2);
        long classId = EfecRoutes.onlineClassIdOn(day, 6);
        Intent intent = new Intent(rig.app, BookingDetailsOLCActivity.class)
                .putExtra("intent_extra_param_class_id", String.valueOf(classId))
                .putExtra("intent_extra_param_provider", "Online")
                .putExtra("intent_extra_param_top_category", "Club")
                .putExtra("intent_extra_param_service_sub_type_code", "Club")
                .putExtra("intent_extra_param_start_time", day + " 21:00:00")
                .putExtra("intent_extra_param_end_time", day + " 21:45:00");
        BookingDetailsOLCActivity screen = Robolectric.buildActivity(BookingDetailsOLCActivity.class, intent).setup().get();
        ViewGroup bar = screen.findViewById(R.id.gl_detail_bottom_bar);
        rig.await(() -> bar.findViewWithTag("setonlineclassreminder") != null);
        // The header is expected to read "Topic " followed by the class id.
        assertEquals("Topic " + classId, ((TextView) screen.findViewById(R.id.gl_detail_topic_header)).getText().toString());

        // The click goes to the action button inside the tagged view, not to the tagged view
        // itself.
        bar.findViewWithTag("setonlineclassreminder").findViewById(R.id.action_button).performClick();
        rig.await(() -> rig.member.reminders.contains(classId));
        // After the reminder is set, the bar is expected to swap in the cancel-reminder button.
        rig.await(() -> bar.findViewWithTag("cancelonlineclassreminder") != null);
    }

    @Test
    public void anOpenLifeClubsButtonsShowTheirOwnLabels() throws Exception {
        EfecRig rig = EfecRig.start();
        LocalDate day = rig.efec.firstDay.plusDays(2);
        // Fixes the routes' clock at 20:50 UTC on the class day, ten minutes before the 21:00
        // start, so the backend serves the club as open.
        EfecRoutes.clock = Clock.fixed(day.atTime(20, 50).toInstant(ZoneOffset.UTC), ZoneOffset.UTC);
        long classId = EfecRoutes.onlineClassIdOn(day, 6);
        Intent intent = new Intent(rig.app, BookingDetailsOLCActivity.class)
                .putExtra("intent_extra_param_class_id", String.valueOf(classId))
                .putExtra("intent_extra_param_provider", "Online")
                .putExtra("intent_extra_param_top_category", "Club")
                .putExtra("intent_extra_param_service_sub_type_code", "Club")
                .putExtra("intent_extra_param_start_time", day + " 21:00:00")
                .putExtra("intent_extra_param_end_time", day + " 21:45:00");
        BookingDetailsOLCActivity screen = Robolectric.buildActivity(BookingDetailsOLCActivity.class, intent).setup().get();
        ViewGroup bar = screen.findViewById(R.id.gl_detail_bottom_bar);
        // The go-to-classroom button is awaited as the sign that the open state has loaded.
        rig.await(() -> bar.findViewWithTag("gotoclassroom") != null);

        assertEquals(UserSessionDataBlurbResource.getStringByKey("book-gl-set-remind-button"),
                ((TextView) bar.findViewWithTag("setonlineclassreminder").findViewById(R.id.action_button)).getText().toString());
        // The go-to-class button is expected to show the blurb's id string as returned by
        // getBlurbIdString, while the reminder button shows the looked-up blurb text.
        assertEquals(ApplicationBlurbs.BLURB_CLASS_OPEN_IN.getBlurbIdString(),
                ((TextView) bar.findViewWithTag("gotoclassroom").findViewById(R.id.gl_detail_go_to_class_btn)).getText().toString());
    }

    @Test
    public void aPrivateLessonsLinkWithAnEmptyValueOpensItsScreen() throws Exception {
        EfecRig rig = EfecRig.start();
        LocalDate day = rig.efec.firstDay.plusDays(1);
        long classId = EfecRoutes.onlineClassIdOn(day, 1);
        // serviceSubTypeCode is present but empty; the screen must still open and offer booking.
        String parameters = "classId=" + classId + "&serviceTypeCode=PL&serviceSubTypeCode=&startTime="
                + day + " 10:00:00&endTime=" + day + " 10:40:00";
        // All the parameters travel as one encoded query value, and setClass sends the link
        // straight to the private lesson screen.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("efec://booking?parameters=" + Uri.encode(parameters)))
                .setClass(rig.app, BookingDetailsPLActivity.class);
        BookingDetailsPLActivity screen = Robolectric.buildActivity(BookingDetailsPLActivity.class, link).setup().get();
        ViewGroup bar = screen.findViewById(R.id.ll_bottom_bar);
        rig.await(() -> bar.findViewWithTag("bookonlineclass") != null);
    }

    @Test
    public void aRecommendedPrivateLessonIsBookedAtTheTimePicked() throws Exception {
        EfecRig rig = EfecRig.start();
        LocalDate day = rig.efec.firstDay.plusDays(1);
        // The rig's first day is moved to the lesson's day before any screen loads.
        rig.efec.firstDay = day;
        long recommended = EfecRoutes.onlineClassIdOn(day, 1);
        Intent intent = new Intent(rig.app, BookingDetailsPLActivity.class)
                .putExtra("intent_extra_param_class_id", String.valueOf(recommended))
                .putExtra("intent_extra_param_provider", "Online")
                .putExtra("intent_extra_param_top_category", "PL")
                .putExtra("intent_extra_param_is_poc", true)
                .putExtra("intent_extra_param_recommendation_transaction_id", "rec-" + recommended);
        BookingDetailsPLActivity screen = Robolectric.buildActivity(BookingDetailsPLActivity.class, intent).setup().get();
        ViewGroup bar = screen.findViewById(R.id.ll_bottom_bar);
        rig.await(() -> bar.findViewWithTag("bookonlineclass") != null);

        screen.findViewById(R.id.gl_detail_select_time_slot_layout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        BookingPoCTimeSettingActivity times = Robolectric.buildActivity(BookingPoCTimeSettingActivity.class, pick.intent).setup().get();
        ExpandableListView slots = times.findViewById(R.id.lv_class);
        // Two groups of times are expected for the day once the slots have loaded.
        rig.await(() -> slots.getExpandableListAdapter() != null && slots.getExpandableListAdapter().getGroupCount() == 2);
        // the evening lesson, the day's second private lesson
        slots.expandGroup(1);
        // The click uses the flat position of the second group's first child, which is only valid
        // once that group is expanded.
        slots.performItemClick(null, slots.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
        assertEquals(Activity.RESULT_OK, shadowOf(times).getResultCode());
        // The picked time is passed back by hand, and the book button is awaited again because the
        // details reload.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(times).getResultIntent());
        rig.await(() -> bar.findViewWithTag("bookonlineclass") != null);

        bar.findViewWithTag("bookonlineclass").performClick();
        // The booking is expected on online slot 4, the evening lesson picked, not on the
        // recommended slot 1.
        long evening = EfecRoutes.onlineClassIdOn(day, 4);
        rig.await(() -> rig.member.privateLessons.containsKey(evening));
    }
}
