/*
 * Checks, under Robolectric, that when the host activity receives a result for the tech-check
 * request code, with a techCheckResult of 1 and a server code, TechCheckState for the application
 * then reports a valid tech check for that same server.
 */
package flutter.plugins;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ef.evc2015.rtccheck.TechCheckState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TechCheckResultTest {

    @Test
    public void aTechCheckPassedFromTheFlutterPagesIsKeptForItsServer() {
        // setup() takes the activity through create, start and resume, so the result below reaches
        // a fully started activity.
        EngageFlutterActivity host = Robolectric.buildActivity(EngageFlutterActivity.class).setup().get();

        host.onActivityResult(EngageFlutterActivity.TECH_CHECK_REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra("techCheckResult", 1).putExtra("evcServerCode", "US1"));

        // TechCheckState is looked up from the application context and queried with the same
        // server code ("US1") that the result intent carried.
        assertTrue(TechCheckState.get(RuntimeEnvironment.getApplication()).haveValidTechCheck("US1"));
    }
}
