package com.ef.efec.myec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ef.efec.myec.global.IntentParam;
import com.ef.efec.myec.net.NotificationWebServiceKt;
import com.ef.efec.myec.service.MaterialDownloadService;
import com.ef.efec.myec.servicebean.SettingsLoadNotificationMessageResponseBean;
import com.ef.efec.myec.servicebean.SettingsReadNotificationMessageResponseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.EfecRoutes;

@RunWith(RobolectricTestRunner.class)
public class MaterialsAndNotificationsTest {

    @Test
    public void aMaterialDownloadsAndTheReceiverHearsWhereItIs() throws Exception {
        EfecRig rig = EfecRig.start();
        String url = rig.server.url() + EfecRoutes.MATERIAL_PATH + "handout-1.pdf";
        List<Intent> statuses = new ArrayList<>();
        rig.app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                statuses.add(intent);
            }
        }, new IntentFilter("pdf_download_status"));
        File dir = new File(rig.app.getCacheDir(), "library");
        Intent start = new Intent(rig.app, MaterialDownloadService.class)
                .putExtra(IntentParam.INTENT_EXTRA_PARAM_DOWNLOAD_URL, url)
                .putExtra(IntentParam.INTENT_EXTRA_PARAM_FILE_NAME, "handout-1.pdf")
                .putExtra(IntentParam.INTENT_EXTRA_PARAM_DOWNLOAD_PATH, dir.getPath());
        Robolectric.buildService(MaterialDownloadService.class, start).create().startCommand(0, 1);

        rig.await(() -> !statuses.isEmpty() && statuses.get(statuses.size() - 1)
                .getIntExtra(IntentParam.INTENT_EXTRA_PARAM_MATERIAL_STATUS_ID, -9) == 0);
        String path = statuses.get(statuses.size() - 1).getStringExtra(IntentParam.INTENT_EXTRA_PARAM_MATERIAL_FILE_PATH);
        assertTrue(new String(Files.readAllBytes(new File(path).toPath())).startsWith("%PDF"));
        assertFalse(MaterialDownloadService.isDownloading(url));
    }

    @Test
    public void theNotificationCenterListsMessagesAndReadingOneLowersTheUnreadCount() throws Exception {
        EfecRig rig = EfecRig.start();
        EfecRig.Answer<SettingsLoadNotificationMessageResponseBean> list = new EfecRig.Answer<>();
        NotificationWebServiceKt.doRequestLoadNotificationMessage(1000, 0, false, list, false);
        List<SettingsLoadNotificationMessageResponseBean.Body.Notification> messages =
                rig.await(list).bean.getBody().getNotificationList();
        assertEquals(3, messages.size());
        assertEquals("viewclassdetail", messages.get(0).getOperations().get(0).getName());

        EfecRig.Answer<SettingsReadNotificationMessageResponseBean> read = new EfecRig.Answer<>();
        NotificationWebServiceKt.doRequestReadNotificationMessage(List.of(messages.get(0).getMessageId()), read);
        assertEquals(2, rig.await(read).bean.getBody().getUnreadCount());

        EfecRig.Answer<SettingsLoadNotificationMessageResponseBean> unread = new EfecRig.Answer<>();
        NotificationWebServiceKt.doRequestLoadNotificationMessage(1000, 0, true, unread, false);
        assertEquals(2, rig.await(unread).bean.getBody().getNotificationList().size());
    }
}
