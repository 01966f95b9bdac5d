package com.ef.efec.myec;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZzSmokeTmpTest {
    @Test
    public void smoke() throws Exception {
        EfecRig rig = EfecRig.start();
        List<String> names = Files.readAllLines(Paths.get("/tmp/efec/acts.txt"));
        StringBuilder out = new StringBuilder();
        for (String name : names) {
            if (!name.endsWith("Activity")) continue;
            EfecRig.smartPlus = !name.contains("deprecated");
            try {
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(name);
                Intent i = new Intent(rig.app, c).putExtra("intent_extra_param_class_id", "202612170")
                        .putExtra("intent_extra_param_provider", "EcPlatform");
                Robolectric.buildActivity(c, i).setup();
                out.append("OK ").append(name).append('\n');
            } catch (Throwable t) {
                Throwable r = t;
                while (r.getCause() != null) r = r.getCause();
                StackTraceElement at = null;
                for (StackTraceElement e : r.getStackTrace()) if (e.getClassName().startsWith("com.ef")) { at = e; break; }
                out.append("FAIL ").append(name).append(" ").append(r).append(" @ ").append(at).append('\n');
            }
        }
        Files.write(Paths.get("/tmp/efec/smoke.txt"), out.toString().getBytes());
    }
}
