/*
 * Exercises the two material viewers, the current and the deprecated MaterialViewerActivity,
 * together with the online-class intro video screen. They run against the rig's backend and
 * material server. The tests read session state in UserSessionDataOnlineOcPDF and
 * UserSessionDataOnlineOcVideo, which the rig's start or bootstrap fills. Member changes therefore
 * need a rerun of bootstrap before they show up there. Download paths run through clicks that
 * start MaterialDownloadService and through pdf_download_status broadcasts. The main looper is
 * idled or awaited so that their handlers run.
 */
package com.ef.efec.myec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import com.ef.efec.myec.global.UserSessionDataOnlineOcPDF;
import com.ef.efec.myec.global.UserSessionDataOnlineOcVideo;
import com.ef.efec.myec.service.MaterialDownloadService;
import com.ef.efec.myec.ui.activity.MaterialViewerActivity;
import com.ef.efec.myec.ui.activity.SettingsOnlineOcVideoActivity;
import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import backend.EfecRoutes;

@RunWith(RobolectricTestRunner.class)
public class MaterialViewerTest {

    @Test
    public void theOnlineClassGuideOpensWithItsPages() throws Exception {
        EfecRig rig = EfecRig.start();
        // A member who has taken to online classes is offered the guide only: Settings opens the PDF.
        rig.member.reminders.add(EfecRoutes.onlineClassIdOn(rig.efec.firstDay, 0));
        // Bootstrap reruns after the reminder is added so the session data reflects the member's
        // online-class history; after it, the intro video is not initiated.
        rig.bootstrap();
        assertFalse(UserSessionDataOnlineOcVideo.bInitiated);
        Intent intent = new Intent(rig.app, MaterialViewerActivity.class)
                .putExtra("intent_extra_param_is_for_online_oc", true)
                .putExtra("intent_extra_param_remote_material_url", UserSessionDataOnlineOcPDF.url);
        MaterialViewerActivity screen = Robolectric.buildActivity(MaterialViewerActivity.class, intent).setup().get();
        PDFView pdf = screen.findViewById(R.id.pdfView);
        // The guide served at this URL has two pages; waiting on the page count covers both the
        // download and the rendering.
        rig.await(() -> pdf.getPageCount() == 2);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aMemberNewToOnlineClassesIsShownTheIntroVideo() throws Exception {
        EfecRig rig = EfecRig.start();
        // With the rig's default member, start alone leaves the intro video initiated, the
        // opposite of the test above.
        assertTrue(UserSessionDataOnlineOcVideo.bInitiated);
        // As Settings' online class entry opens it.
        Intent intent = new Intent(rig.app, SettingsOnlineOcVideoActivity.class)
                .putExtra("intent_extra_param_online_oc_video_type", "REMOTE")
                .putExtra("intent_extra_param_online_oc_video_path", UserSessionDataOnlineOcVideo.url);
        SettingsOnlineOcVideoActivity screen = Robolectric.buildActivity(SettingsOnlineOcVideoActivity.class, intent).setup().get();
        VideoView video = screen.findViewById(R.id.vv_player);
        // The screen hands the REMOTE path to the VideoView unchanged.
        assertEquals(UserSessionDataOnlineOcVideo.url, shadowOf(video).getVideoURIString());

        // The player has the video ready.
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
        // Once prepared, the video is fully opaque and the loading spinner no longer shows.
        assertEquals(1.0f, video.getAlpha(), 0);
        assertFalse(screen.findViewById(R.id.pb_loading).isShown());
    }

    @Test
    public void aDownloadStatusFromAnotherAppIsIgnored() throws Exception {
        EfecRig rig = EfecRig.start();
        String url = rig.server.url() + EfecRoutes.MATERIAL_PATH + "online-class-guide.pdf";
        File foreign = new File(rig.app.getFilesDir(), "foreign.pdf");
        // The file holds only a PDF header line; the second broadcast below names it as the
        // finished file for this screen's URL.
        Files.write(foreign.toPath(), "%PDF-1.4".getBytes());
        // Both viewer classes get the same checks, and each is built fresh from its own intent.
        for (Class<? extends Activity> viewer : List.of(MaterialViewerActivity.class,
                com.ef.efec.myec.deprecatedui.activity.MaterialViewerActivity.class)) {
            Intent intent = new Intent(rig.app, viewer)
                    .putExtra("intent_extra_param_is_for_online_oc", true)
                    .putExtra("intent_extra_param_remote_material_url", url);
            Activity screen = Robolectric.buildActivity(viewer, intent).setup().get();
            // Another app's status broadcasts: one without a download address, one giving its own file as this one's.
            rig.app.sendBroadcast(new Intent("pdf_download_status").putExtra("intent_extra_param_material_status_id", 0));
            rig.app.sendBroadcast(new Intent("pdf_download_status").putExtra("intent_extra_param_download_url", url)
                    .putExtra("intent_extra_param_material_status_id", 0)
                    .putExtra("intent_extra_param_material_file_path", foreign.getPath()));
            // Idling the main looper delivers both broadcasts before the check. The download icon
            // still being visible means neither broadcast was taken as this viewer's finished
            // download.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, screen.findViewById(R.id.downloadIcon).getVisibility());
        }
    }

    @Test
    public void theUserGuideDownloadedIsShownFromItsFile() throws Exception {
        EfecRig rig = EfecRig.start();
        // As an online class's details open its guide.
        Intent intent = new Intent(rig.app, com.ef.efec.myec.deprecatedui.activity.MaterialViewerActivity.class)
                .putExtra("intent_extra_param_remote_material_url", rig.server.url() + EfecRoutes.MATERIAL_PATH + "user-guide.pdf")
                .putExtra("intent_extra_param_is_for_online_lc", true);
        Activity screen = Robolectric.buildActivity(com.ef.efec.myec.deprecatedui.activity.MaterialViewerActivity.class, intent).setup().get();
        screen.findViewById(R.id.downloadIcon).performClick();
        // The click only records a service start. The service is then built and started by hand
        // from that intent, so the download really runs against the rig server.
        Intent download = shadowOf(screen).getNextStartedService();
        // startCommand gets no flags and start id 1.
        Robolectric.buildService(MaterialDownloadService.class, download).create().startCommand(0, 1);
        View downloaded = screen.findViewById(R.id.downloadedIcon);
        // The downloaded icon becomes visible once the service's completion reaches the open
        // viewer.
        rig.await(() -> downloaded.getVisibility() == View.VISIBLE);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aCancelledDownloadLeavesTheViewerOpen() throws Exception {
        EfecRig rig = EfecRig.start();
        String url = rig.server.url() + EfecRoutes.MATERIAL_PATH + "online-class-guide.pdf";
        for (Class<? extends Activity> viewer : List.of(MaterialViewerActivity.class,
                com.ef.efec.myec.deprecatedui.activity.MaterialViewerActivity.class)) {
            Intent intent = new Intent(rig.app, viewer)
                    .putExtra("intent_extra_param_is_for_online_oc", true)
                    .putExtra("intent_extra_param_remote_material_url", url);
            Activity screen = Robolectric.buildActivity(viewer, intent).setup().get();
            // The first click starts a download, and clicking the progress layout while that
            // download runs cancels it.
            screen.findViewById(R.id.downloadIcon).performClick();
            screen.findViewById(R.id.progressLayout).performClick();
            // past the download's one-minute timeout
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            // Advancing the looper past the timeout lets any pending timeout callback fire; the
            // viewer has to stay open after that.
            assertFalse(screen.isFinishing());
        }
    }
}
