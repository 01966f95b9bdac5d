package com.ef.efec.myec;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.ef.efec.myec.global.UserSessionDataOnlineOcPDF;
import com.ef.efec.myec.ui.activity.MaterialViewerActivity;
import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaterialViewerTest {

    @Test
    public void theOnlineClassGuideOpensWithItsPages() throws Exception {
        EfecRig rig = EfecRig.start();
        Intent intent = new Intent(rig.app, MaterialViewerActivity.class)
                .putExtra("intent_extra_param_is_for_online_oc", true)
                .putExtra("intent_extra_param_remote_material_url", UserSessionDataOnlineOcPDF.url);
        MaterialViewerActivity screen = Robolectric.buildActivity(MaterialViewerActivity.class, intent).setup().get();
        PDFView pdf = screen.findViewById(R.id.pdfView);
        rig.await(() -> pdf.getPageCount() == 2);
        assertFalse(screen.isFinishing());
    }
}
