/*
 * Opens a private lesson from a deep link. parse pulls five required query parameters, plus an
 * optional externalSystem, into a DirectClassInfo. onCreate then makes the current user an
 * external user on the link's server, destroys the adapter's current classroom and launches a new
 * one with the link's tokens. The activity shows no screen of its own: on a bad link it shows a
 * toast and finishes, and otherwise it finishes when the classroom returns.
 */
package com.ef.evc2015.directclass;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.ef.evc.classroom.main.EnterClassParams;
import com.ef.evc2015.AppConfig;
import com.ef.evc2015.AppViewModel;
import com.ef.evc2015.adapter.ClassroomAdapter;
import com.ef.evc2015.blurb.BlurbEnum;
import com.ef.evc2015.user.User;
import com.ef.evc2015.utils.Logger;
import com.ef.evc2015.utils.Utils;

/**
 * Opens a class straight from a link (sent by another system), with no login: the link names the
 * class, its server and the member, and carries the tokens to enter it. The member becomes an
 * external user of that server.
 */
public class DirectClassLandingActivity extends Activity {
    private static final String TAG = DirectClassLandingActivity.class.getSimpleName();

    /** The class of a link such as ...?accessToken=..&attendanceToken=..&memberId=..&classId=..&evcServerCode=..; null when one is missing. */
    static DirectClassInfo parse(Uri data) {
        // getQueryParameter throws UnsupportedOperationException on an opaque URI such as mailto:,
        // so such links are rejected before any parameter is read.
        if (data == null || data.isOpaque()) {
            return null;
        }
        String accessToken = data.getQueryParameter("accessToken");
        String attendanceToken = data.getQueryParameter("attendanceToken");
        String memberId = data.getQueryParameter("memberId");
        String classId = data.getQueryParameter("classId");
        String evcServerCode = data.getQueryParameter("evcServerCode");
        // A parameter that is present but empty, as in classId=, counts as missing.
        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(attendanceToken) || TextUtils.isEmpty(memberId)
                || TextUtils.isEmpty(classId) || TextUtils.isEmpty(evcServerCode)) {
            return null;
        }
        try {
            // classId must parse as an int: classId=12a, or a value above Integer.MAX_VALUE,
            // throws and the link is rejected. externalSystem is optional and may be null.
            return new DirectClassInfo(accessToken, attendanceToken, memberId, Integer.parseInt(classId), evcServerCode,
                    data.getQueryParameter("externalSystem"));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DirectClassInfo info = parse(getIntent().getData());
        Logger.i(TAG, "direct class: " + info);
        if (info == null) {
            Toast.makeText(this, Utils.getBlurbString(BlurbEnum.DIRECT_CLASS_CAN_NOT_CONNECT_NETWORK), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // The etown domain and the bootstrap are both derived from the link's server code alone.
        User.getCurrentUser().setExternalUser(AppConfig.getEtownDomain(info.evcServerCode), info.memberId,
                DirectClassroomBootstrapResponse.Build(info.evcServerCode));
        // The adapter's current classroom is destroyed before a classroom is launched for the new
        // user.
        ClassroomAdapter.getInstance().destroy();

        EnterClassParams params = new EnterClassParams(info.memberId, info.accessToken, info.attendanceToken);
        params.evcServerCode = info.evcServerCode;
        params.classId = String.valueOf(info.classId);
        // A direct link always opens as a private lesson, whatever externalSystem says.
        params.classType = "PL";
        ClassroomAdapter.getInstance().launchClassroom(this, params, AppViewModel.REQUEST_CODE_CLASSROOM_ACTIVITY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result closes this screen, whatever its request and result codes.
        finish();
    }
}
