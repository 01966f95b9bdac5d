/*
 * Hosts a standalone orientation-class screen. onCreate sets the layout, takes the GLFragment
 * declared in it and flags it as an orientation class, creates the top-bar notification returned
 * to the base class, and wires the back image to onBackPressed. The survey callbacks do nothing,
 * the dismissal check always reports not dismissed, and refreshPage is empty.
 */
package com.ef.evc2015.mybooking;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ef.evc2015.R;
import com.ef.evc2015.notification.TopBarNotification;
import com.ef.evc2015.utils.Logger;

public class MyOrientationClassActivity extends ClassHostBaseActivity implements ClassSurveyHandler{
    private static final String TAG = MyOrientationClassActivity.class.getSimpleName();

    private TopBarNotification topBarNotification;

    private GLFragment orientationFragment;
    private ImageView backButton;

    @Override
    public TopBarNotification getTopBarNotification() {
        return topBarNotification;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i(TAG, "onCreate");

        setContentView(R.layout.activity_my_orientation_class);
        backButton = (ImageView)findViewById(R.id.img_back);

        // The fragment comes from the layout by id and is cast to GLFragment; flagging it right
        // after setContentView marks it as an orientation class before the user interacts with it.
        orientationFragment = (GLFragment) getSupportFragmentManager().findFragmentById(R.id.oc_fragment_gl);
        orientationFragment.setOrientationClass(true);
        topBarNotification = new TopBarNotification(this, findViewById(R.id.notificationLayout));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean isClassSurveyDismissed(String checkDate, int classId) {
        return false;
    }


    @Override
    public void doEnterSurvey(int appName, String surveyName, int teacherId, String deviceType) {
    }

    @Override
    public void setLastDismissedClassId(String date, int classId) {

    }

    @Override
    public void doEnterSurvey(String url) {

    }

    @Override
    protected void refreshPage(boolean relogin) {

    }
}
