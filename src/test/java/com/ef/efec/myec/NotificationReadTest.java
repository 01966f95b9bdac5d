package com.ef.efec.myec;

import static org.junit.Assert.assertEquals;

import com.ef.efec.myec.net.NotificationWebServiceKt;
import com.ef.efec.myec.servicebean.SettingsLoadNotificationMessageResponseBean;
import com.ef.efec.myec.servicebean.SettingsReadNotificationMessageResponseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationReadTest {

    @Test
    public void readingOneMessageLowersTheUnreadCountAndLeavesTheOthersUnread() throws Exception {
        EfecRig rig = EfecRig.start();
        EfecRig.Answer<SettingsReadNotificationMessageResponseBean> read = new EfecRig.Answer<>();
        NotificationWebServiceKt.doRequestReadNotificationMessage(List.of(2L), read);
        assertEquals(2, rig.await(read).bean.getBody().getUnreadCount());

        EfecRig.Answer<SettingsLoadNotificationMessageResponseBean> unread = new EfecRig.Answer<>();
        NotificationWebServiceKt.doRequestLoadNotificationMessage(1000, 0, true, unread, false);
        List<SettingsLoadNotificationMessageResponseBean.Body.Notification> messages =
                rig.await(unread).bean.getBody().getNotificationList();
        assertEquals(2, messages.size());
        assertEquals(1L, messages.get(0).getMessageId());
        assertEquals(3L, messages.get(1).getMessageId());
    }
}
