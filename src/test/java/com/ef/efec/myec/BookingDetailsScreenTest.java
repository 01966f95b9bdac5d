/*
 * Runs the class details screens against the backend held by EfecRig. The tests tap through
 * booking, cancelling, tentative booking, review audio and material download, then check both the
 * screen and the member record (booked, tentative). Each test starts its own rig and uses
 * rig.await to wait for the condition it needs before the next tap. The helpers open a screen from
 * a class id and provider extras, find bottom-bar actions by their tag and collect every shown
 * text. The two audio tests share one helper that opens the player intent from an attended class.
 */
package com.ef.efec.myec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ef.efec.myec.service.MaterialDownloadService;
import com.ef.efec.myec.ui.activity.AudioActivity;
import com.ef.efec.myec.ui.activity.BookingDetailsActivity;
import com.ef.efec.myec.ui.activity.LibraryActivity;
import com.ef.efec.myec.widget.CustomDialog;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;

import backend.EfecRoutes;

@RunWith(RobolectricTestRunner.class)
public class BookingDetailsScreenTest {

    /** Taps the review audio of a class attended six days ago and gives the player screen's intent. */
    private static Intent reviewAudioOfAnAttendedClass(EfecRig rig) throws InterruptedException {
        // The phone's player: every source lasts a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // classIdOn(day, index) names a class by its day and position. Six days back in UTC gives
        // the attended class whose materials list has two rows once loaded.
        long classId = EfecRoutes.classIdOn(LocalDate.now(ZoneOffset.UTC).minusDays(6), 0);
        // The details screen reads the class id as a string extra together with the provider.
        // Every test builds these same two extras.
        Intent intent = new Intent(rig.app, BookingDetailsActivity.class)
                .putExtra("intent_extra_param_class_id", String.valueOf(classId))
                .putExtra("intent_extra_param_provider", "EcPlatform");
        BookingDetailsActivity screen = Robolectric.buildActivity(BookingDetailsActivity.class, intent).setup().get();
        ViewGroup materials = screen.findViewById(R.id.ll_content_frame_topic_materials);
        rig.await(() -> materials.getChildCount() == 2);

        // Row 1 is the review audio. Tapping its item starts the player for a result, which the
        // shadow records instead of launching.
        materials.getChildAt(1).findViewById(R.id.itemLinearLayout).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(AudioActivity.class.getName(), opened.intent.getComponent().getClassName());
        // The recorded intent goes back so the caller can build AudioActivity from it.
        return opened.intent;
    }

    /**
     * Each bottom-bar action carries a tag that names it: bookclass, cancelclass or
     * tentativelybookclass. The lookup returns null until the screen has added that button.
     */
    private static View action(ViewGroup bar, String tag) {
        return bar.findViewWithTag(tag);
    }

    @Test
    public void theDetailsScreenBooksAClassAndCancelsItAfterConfirming() throws Exception {
        EfecRig rig = EfecRig.start();
        // Tomorrow, index 0: a class the screen offers as bookable once loaded.
        long classId = EfecRoutes.classIdOn(LocalDate.now().plusDays(1), 0);
        Intent intent = new Intent(rig.app, BookingDetailsActivity.class)
                .putExtra("intent_extra_param_class_id", String.valueOf(classId))
                .putExtra("intent_extra_param_provider", "EcPlatform");
        BookingDetailsActivity screen = Robolectric.buildActivity(BookingDetailsActivity.class, intent).setup().get();
        ViewGroup bar = screen.findViewById(R.id.book_detail_bottom_bar);
        rig.await(() -> action(bar, "bookclass") != null);
        // The token row shows only when the server offers its action.
        assertFalse(screen.findViewById(R.id.book_detail_token_btn).isShown());

        action(bar, "bookclass").performClick();
        // The booking is checked on the backend side, when the member's booked set gains the id.
        // Only after that does the bar switch to cancel.
        rig.await(() -> rig.member.booked.contains(classId));
        rig.await(() -> action(bar, "cancelclass") != null);

        action(bar, "cancelclass").performClick();
        // Cancel opens a CustomDialog, and the id stays booked until its positive button is
        // clicked.
        rig.await(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing());
        ((CustomDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        rig.await(() -> !rig.member.booked.contains(classId));
        // After the cancel the bar offers booking again, which closes the loop.
        rig.await(() -> action(bar, "bookclass") != null);
    }

    @Test
    public void theOtherUsersDetailsScreenBooksAClass() throws Exception {
        EfecRig rig = EfecRig.start();
        // The static smartPlus flag is set false after the rig starts, before the deprecatedui
        // screen is built.
        EfecRig.smartPlus = false;
        long classId = EfecRoutes.classIdOn(LocalDate.now().plusDays(1), 1);
        Intent intent = new Intent(rig.app, com.ef.efec.myec.deprecatedui.activity.BookingDetailsActivity.class)
                .putExtra("intent_extra_param_class_id", String.valueOf(classId))
                .putExtra("intent_extra_param_provider", "EcPlatform");
        // This screen has the same simple name as the ui one, so the intent and the builder both
        // use the full name.
        Activity screen = Robolectric.buildActivity(com.ef.efec.myec.deprecatedui.activity.BookingDetailsActivity.class, intent)
                .setup().get();
        ViewGroup bar = screen.findViewById(R.id.book_detail_bottom_bar);
        rig.await(() -> action(bar, "bookclass") != null);
        // The countdown layout must not be shown for this class.
        assertFalse(screen.findViewById(R.id.layout_countdown).isShown());

        action(bar, "bookclass").performClick();
        // Once the class's booking alert time has passed, booking asks for a confirmation first.
        if (ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing()) {
            ((CustomDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        }
        // Whether or not the dialog came up, the id has to end in the booked set.
        rig.await(() -> rig.member.booked.contains(classId));
    }

    @Test
    public void aClassAtAnotherCenterIsBookedTentatively() throws Exception {
        EfecRig rig = EfecRig.start();
        // Index 2 on the day after the rig's first day is a class at another center. The bar
        // offers it only as a tentative booking.
        long classId = EfecRoutes.classIdOn(rig.efec.firstDay.plusDays(1), 2);
        Intent intent = new Intent(rig.app, BookingDetailsActivity.class)
                .putExtra("intent_extra_param_class_id", String.valueOf(classId))
                .putExtra("intent_extra_param_provider", "EcPlatform");
        BookingDetailsActivity screen = Robolectric.buildActivity(BookingDetailsActivity.class, intent).setup().get();
        ViewGroup bar = screen.findViewById(R.id.book_detail_bottom_bar);
        rig.await(() -> action(bar, "tentativelybookclass") != null);

        action(bar, "tentativelybookclass").performClick();
        // A tentative booking goes into the member's tentative set, not the booked one. The bar
        // then offers cancel.
        rig.await(() -> rig.member.tentative.contains(classId));
        rig.await(() -> action(bar, "cancelclass") != null);
    }

    @Test
    public void anAttendedClassesReviewAudioPlays() throws Exception {
        EfecRig rig = EfecRig.start();
        // Built from the intent the details screen recorded, so the player gets the same audio.
        AudioActivity player = Robolectric.buildActivity(AudioActivity.class, reviewAudioOfAnAttendedClass(rig)).setup().get();
        View play = player.findViewById(R.id.play);
        rig.await(play::isShown);
        play.performClick();
        // After one tap, pause takes play's place: pause is shown and play is hidden.
        assertTrue(player.findViewById(R.id.pause).isShown());
        assertFalse(play.isShown());
    }

    @Test
    public void aReplayDueAfterTheAudioScreenClosedIsDropped() throws Exception {
        EfecRig rig = EfecRig.start();
        // As a phone's, a released player throws.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        // The controller is kept so the screen's lifecycle can be run down to destroy later.
        ActivityController<AudioActivity> player = Robolectric.buildActivity(AudioActivity.class, reviewAudioOfAnAttendedClass(rig)).setup();
        View play = player.get().findViewById(R.id.play);
        rig.await(play::isShown);
        // Replay is switched on before play, so the end of the one-second audio schedules a
        // replay.
        player.get().findViewById(R.id.audioReplay).performClick();
        play.performClick();

        // The second of audio ends, and the screen closes before the replay 300 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Pause, stop and destroy run while the replay is still due. The last idle then passes the
        // replay time, and since the test asserts nothing, it passes only if that step throws
        // nothing.
        player.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void aBookedClassesMaterialDownloadsIntoTheLibrary() throws Exception {
        EfecRig rig = EfecRig.start();
        // Two days ahead, index 1. The id is put into the booked set before the screen opens, so
        // the screen loads it as booked with one material row.
        long classId = EfecRoutes.classIdOn(LocalDate.now().plusDays(2), 1);
        rig.member.booked.add(classId);
        Intent intent = new Intent(rig.app, BookingDetailsActivity.class)
                .putExtra("intent_extra_param_class_id", String.valueOf(classId))
                .putExtra("intent_extra_param_provider", "EcPlatform");
        BookingDetailsActivity screen = Robolectric.buildActivity(BookingDetailsActivity.class, intent).setup().get();
        ViewGroup materials = screen.findViewById(R.id.ll_content_frame_topic_materials);
        rig.await(() -> materials.getChildCount() == 1);
        SwipeMenuLayout row = materials.findViewById(R.id.swm_delete);
        // Swiping on the row is off until the material is downloaded.
        assertFalse(row.isSwipeEnable());

        row.findViewById(R.id.iv_status_icon).performClick();
        // The tap starts MaterialDownloadService, which Robolectric only records. The test then
        // builds the service and delivers that intent itself, with flags 0 and start id 1.
        Intent download = shadowOf(screen).getNextStartedService();
        assertEquals(MaterialDownloadService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildService(MaterialDownloadService.class, download).create().startCommand(0, 1);
        // Swiping turns on once the download is done. The first row's tag then holds the saved
        // file's path.
        rig.await(row::isSwipeEnable);
        File file = new File((String) materials.getChildAt(0).getTag());
        assertTrue(file.exists());

        // A new library screen must list the download as its one topic, titled LifeClub, with
        // "Topic " and the class id as subtitle.
        LibraryActivity library = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        ViewGroup topics = library.findViewById(R.id.contentLayout);
        assertEquals(1, topics.getChildCount());
        assertEquals("LifeClub", ((TextView) topics.getChildAt(0).findViewById(R.id.titleTv)).getText().toString());
        assertEquals("Topic " + classId, ((TextView) topics.getChildAt(0).findViewById(R.id.subTitleTv)).getText().toString());
    }

    /**
     * Depth-first walk that appends each shown TextView's text followed by '|'. The loop's
     * instanceof test also ends the walk at leaves.
     */
    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('|');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void theDetailsScreenOfABookedClassShowsTextsNotKeys() throws Exception {
        EfecRig rig = EfecRig.start();
        long classId = EfecRoutes.classIdOn(LocalDate.now().plusDays(1), 1);
        // Put into the booked set up front, so the bar settles on cancel.
        rig.member.booked.add(classId);
        Intent intent = new Intent(rig.app, BookingDetailsActivity.class)
                .putExtra("intent_extra_param_class_id", String.valueOf(classId))
                .putExtra("intent_extra_param_provider", "EcPlatform");
        BookingDetailsActivity screen = Robolectric.buildActivity(BookingDetailsActivity.class, intent).setup().get();
        ViewGroup bar = screen.findViewById(R.id.book_detail_bottom_bar);
        rig.await(() -> action(bar, "cancelclass") != null);

        StringBuilder shown = new StringBuilder();
        // Starts at the decor view so every shown text in the window is collected, the toolbar
        // included.
        texts(screen.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.toString().contains("Topic " + classId));
        // The DOTALL regex matches any text holding a tag-like token such as <x-1>, across
        // newlines. Any such token fails the test, and the message shows all collected texts.
        assertFalse(shown.toString(), shown.toString().matches("(?s).*<[a-z0-9-]+>.*"));
    }
}
