package com.ef.core.engage.start;

import static org.junit.Assert.assertEquals;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.smartenglish.wxapi.WXEntryActivity;
import com.ef.core.engage.ui.screens.activity.TokenBindingActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** WeChat's answer to the sign-in request reaches the waiting WXEntryActivity; the sign-in screen exchanges its code for an identity that no member holds yet and asks to bind one (an app start of its own). */
@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class)
public class WeChatSignInAnswerTest {

    @BeforeClass
    public static void prepare() throws Exception {
        Walker.prepareHost();
    }

    @After
    public void stopBackend() throws Exception {
        BackendServer.stop();
        Walker.forgetProcessState();
    }

    @Test
    public void answerReachesTheWaitingSignIn() {
        Walker walker = new Walker(System.out);
        walker.launch(20);
        walker.walk("install:com.tencent.mm;click:memberEntry;click:entryWechat");
        assertEquals(WXEntryActivity.class, walker.top().getClass());
        assertEquals(TokenBindingActivity.class, walker.step("wxresp:walker-code").getClass());
    }
}
