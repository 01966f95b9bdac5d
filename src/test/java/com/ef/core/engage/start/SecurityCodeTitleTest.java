package com.ef.core.engage.start;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.ui.screens.activity.AuthenticationSecurityCodeActivity;
import com.ef.core.engage.utils.Utils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import backend.SchoolRoutes;

/** The security-code screen's title, a blurb formatted with the help line's number, links that number (an app start of its own). */
@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class)
public class SecurityCodeTitleTest {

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
    public void titleLinksTheHelpLinesNumber() {
        Walker walker = new Walker(System.out);
        walker.signIn(SchoolRoutes.USER_NAME, SchoolRoutes.PASSWORD);
        walker.walk("start:" + AuthenticationSecurityCodeActivity.class.getName());

        TextView title = walker.top().findViewById(com.ef.core.engage.R.id.authenticationSecurityCodeTitle);
        Spanned text = (Spanned) title.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals(Utils.getStaticTranslation(ApplicationBlurbs.BLURB_SECURITY_CODE_PHONE_NUMBER),
                text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
    }
}
