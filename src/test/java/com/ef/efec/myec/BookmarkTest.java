package com.ef.efec.myec;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.ef.efec.myec.net.BackEnd;
import com.ef.efec.myec.servicebean.AddBookmarkResponseBean;
import com.ef.efec.myec.ui.activity.BookmarkListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.EfecRoutes;

@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {

    @Test
    public void aBookmarkedClassIsListedInBookmarks() throws Exception {
        EfecRig rig = EfecRig.start();
        long classId = EfecRoutes.classIdOn(rig.efec.firstDay.plusDays(2), 0);
        EfecRig.Answer<AddBookmarkResponseBean> add = new EfecRig.Answer<>();
        BackEnd.getInstance().addBookmark(classId, rig.efec.firstDay.plusDays(2) + " 09:00:00", null, "Workshop",
                "EcPlatform", add);
        assertEquals(null, rig.await(add).errorCode);

        BookmarkListActivity screen = Robolectric.buildActivity(BookmarkListActivity.class).setup().get();
        rig.await(() -> screen.findViewById(R.id.categoryTopic) != null);
        assertEquals("Workshop - Topic " + classId, ((TextView) screen.findViewById(R.id.categoryTopic)).getText().toString());
    }
}
