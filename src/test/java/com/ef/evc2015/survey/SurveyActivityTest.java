/*
 * Robolectric tests that drive surveys from MyBookingActivity: doEnterSurvey starts a survey
 * screen for a result, and each test rebuilds that screen from the intent Robolectric recorded.
 * The class survey test gives the teacher a star rating, submits, and checks the JSON the rig's
 * backend received and that its pending list has emptied. The GL class survey test checks that the
 * yes/no question is shown before the teacher ranking, and that a yes reveals the ranking while
 * the tech container stays hidden.
 */
package com.ef.evc2015.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.ef.evc2015.Evc2015Rig;
import com.ef.evc2015.R;
import com.ef.evc2015.mybooking.MyBookingActivity;
import com.ef.evc2015.survey.ui.GLSurveyActivity;
import com.ef.evc2015.survey.ui.SurveyActivity;
import com.ef.evc2015.survey.ui.component.YesNoSelect;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Evc2015Routes;

@RunWith(RobolectricTestRunner.class)
public class SurveyActivityTest {
    /**
     * Created in start() and closed in close() for each test, so every test begins with a fresh
     * backend.
     */
    private Evc2015Rig rig;

    @Before
    public void start() throws Exception {
        rig = Evc2015Rig.start();
    }

    @After
    public void close() throws Exception {
        rig.close();
    }

    @Test
    public void aClassSurveyIsSubmittedToTheServer() throws Exception {
        rig.loginAndBootstrap();
        MyBookingActivity host = Robolectric.buildActivity(MyBookingActivity.class).setup().get();
        // The survey name picks the screen: "ClassSurvey" leads to SurveyActivity here, while
        // "GLClassSurvey" leads to GLSurveyActivity in the next test.
        host.doEnterSurvey(5001, "Bob Teacher", 870, "ClassSurvey");
        // Robolectric records the started intent instead of launching it, so building the activity
        // from this intent hands it the same extras.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(SurveyActivity.class.getName(), intent.getComponent().getClassName());
        SurveyActivity survey = Robolectric.buildActivity(SurveyActivity.class, intent).setup().get();
        // Submit stays disabled until a rating is chosen.
        assertFalse(survey.findViewById(R.id.pl_survey_submit).isEnabled());

        // The third child of the ranking group holds the stars; clicking index 4, the fifth star,
        // is what makes teacherRank 5 in the sent answers.
        ViewGroup stars = (ViewGroup) ((ViewGroup) survey.findViewById(R.id.pl_survey_ranking)).getChildAt(2);
        stars.getChildAt(4).performClick();
        survey.findViewById(R.id.pl_survey_submit).performClick();

        // The result code is already set when the click returns, while the upload to the backend
        // is awaited afterwards.
        assertEquals(Activity.RESULT_OK, shadowOf(survey).getResultCode());
        Evc2015Rig.runUntil("the survey", () -> !rig.backend.surveys.isEmpty());
        JsonObject sent = rig.backend.surveys.get(0);
        assertEquals("ClassSurvey", sent.get("surveyName").getAsString());
        assertEquals(5001, sent.get("classId").getAsInt());
        assertEquals(870, sent.get("teacherId").getAsInt());
        // The member id comes from the backend's routes, the same value the login gives the app.
        assertEquals(Evc2015Routes.MEMBER_ID, sent.get("memberId").getAsString());
        assertEquals(5, sent.getAsJsonObject("answers").get("teacherRank").getAsInt());
        // Submitting removes the survey from the backend's pending list.
        assertTrue(rig.backend.pendingSurveys.isEmpty());
    }

    @Test
    public void aGLClassSurveyAsksTheYesNoQuestionFirstAndThenAboutTheTeacher() throws Exception {
        rig.loginAndBootstrap();
        MyBookingActivity host = Robolectric.buildActivity(MyBookingActivity.class).setup().get();
        host.doEnterSurvey(5002, "Ann Teacher", 871, "GLClassSurvey");
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        GLSurveyActivity survey = Robolectric.buildActivity(GLSurveyActivity.class, intent).setup().get();
        YesNoSelect satisfied = survey.findViewById(R.id.satisfied_select);
        // isShown is true only when the view and every one of its ancestors are visible.
        assertTrue(satisfied.isShown());
        assertFalse(survey.findViewById(R.id.teacher_ranking).isShown());

        // The yes button is the second of the question's two buttons.
        ((ViewGroup) satisfied.getChildAt(1)).getChildAt(1).performClick();
        // Polled with runUntil, so the ranking may appear after the click has returned.
        Evc2015Rig.runUntil("the teacher questions", () -> survey.findViewById(R.id.teacher_ranking).isShown());
        assertFalse(survey.findViewById(R.id.view_tech_container).isShown());
    }
}
