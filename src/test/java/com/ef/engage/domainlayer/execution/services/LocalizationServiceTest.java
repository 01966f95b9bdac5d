/*
 * Tests changing the learner's language to zh-CN after login and loading level 1001. It checks
 * that the change flow loads the course's blurbs and the app's own blurbs in that language and
 * sets the applied locale.
 */
package com.ef.engage.domainlayer.execution.services;

import static org.junit.Assert.assertEquals;

import com.ef.core.basecomponent.language.ApplicationBlurbs;
import com.ef.core.engage.application.EFDroidApp;
import com.ef.engage.domainlayer.DomainRig;
import com.ef.engage.domainlayer.execution.constants.FlowConstants;
import com.ef.engage.domainlayer.execution.events.NotificationEvent;
import com.ef.engage.domainlayer.execution.events.baseclass.BaseEvent;
import com.ef.engage.domainlayer.execution.services.interfaces.AbstractLocalizationService;
import com.ef.engage.domainlayer.model.Language;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = EFDroidApp.class)
public class LocalizationServiceTest {
    private DomainRig rig;

    @BeforeClass
    public static void prepare() throws Exception {
        DomainRig.forgetProcessState();
    }

    @Before
    public void setUp() throws Exception {
        rig = DomainRig.start();
        rig.startAndLogin();
        rig.loadCourse(1001);
    }

    @After
    public void tearDown() throws Exception {
        rig.stop();
    }

    @Test
    public void changingTheLanguageLoadsTheBlurbsInThatLanguage() throws Exception {
        AbstractLocalizationService localization = rig.domainProvider.getLocalizationService();
        Language chinese = null;
        // This picks zh-CN from the languages the service lists; if zh-CN is not listed, chinese
        // stays null and the later calls fail.
        for (Language language : localization.getLanguages()) {
            if ("zh-CN".equals(language.getCultureCode())) {
                chinese = language;
            }
        }
        // Not loaded yet: a blurb id is shown as itself.
        assertEquals("10011", localization.getTranslation(chinese, "10011"));

        // Changing the language runs the CHANGE_LANGUAGE flow, whose end is awaited before any
        // translation is read.
        localization.changeCurrentLanguage(chinese);
        BaseEvent changed = rig.awaitEnd(NotificationEvent.class, FlowConstants.CHANGE_LANGUAGE.getFlowId());
        assertEquals(DomainRig.describe(changed), BaseEvent.SUCCESS, changed.getStatus());

        assertEquals("zh-CN", rig.domainProvider.getCurrentLanguage().getCultureCode());
        // The applied locale follows the culture code, so zh-CN gives Locale.SIMPLIFIED_CHINESE.
        assertEquals(Locale.SIMPLIFIED_CHINESE, localization.getAppliedLocale());
        // The same id that came back as itself before the change now has a translation.
        assertEquals("Unit 1.1", localization.getTranslation(rig.domainProvider.getCurrentLanguage(), "10011"));
        // The app's own blurbs too.
        assertEquals("Download",
                localization.getStaticTranslation(String.valueOf(ApplicationBlurbs.BLURB_DOWNLOAD.getBlurbId())));
    }
}
