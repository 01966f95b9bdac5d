package com.ef.efec.myec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.ef.efec.myec.entity.ClassInfoEntity;
import com.ef.efec.myec.ui.activity.BookingHistoryListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import backend.EfecRoutes;

@RunWith(RobolectricTestRunner.class)
public class MyBookingsTest {

    private static List<String> shownClassIds(EfecRig rig, int tab, int expected) throws Exception {
        Intent intent = new Intent(rig.app, BookingHistoryListActivity.class)
                .putExtra(BookingHistoryListActivity.PARAM_SELECTED_INDEX, tab);
        BookingHistoryListActivity screen = Robolectric.buildActivity(BookingHistoryListActivity.class, intent).setup().get();
        ExpandableListView list = screen.findViewById(R.id.lv_booking_card);
        List<String> ids = new ArrayList<>();
        rig.await(() -> {
            ids.clear();
            ExpandableListAdapter adapter = list.getExpandableListAdapter();
            for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
                for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                    ids.add(((ClassInfoEntity) adapter.getChild(g, c)).getClassId());
                }
            }
            return ids.size() == expected;
        });
        return ids;
    }

    @Test
    public void myBookingsListUpcomingClassesSoonestFirstAndHistoryThePastOnes() throws Exception {
        EfecRig rig = EfecRig.start();
        LocalDate today = LocalDate.now();
        rig.efec.firstDay = today.minusDays(3);
        long past = EfecRoutes.classIdOn(today.minusDays(3), 1);
        long later = EfecRoutes.classIdOn(today.plusDays(2), 2);
        long sooner = EfecRoutes.classIdOn(today.plusDays(1), 0);
        rig.member.booked.add(past);
        rig.member.booked.add(later);
        rig.member.booked.add(sooner);

        assertEquals(List.of(String.valueOf(sooner), String.valueOf(later)),
                shownClassIds(rig, BookingHistoryListActivity.POSITION_UPCOMING, 2));
        // history: the class just booked and the two each learner attended in the week before
        List<String> history = shownClassIds(rig, BookingHistoryListActivity.POSITION_HISTORICAL, 3);
        assertTrue(history.toString(), history.contains(String.valueOf(past)));
    }
}
