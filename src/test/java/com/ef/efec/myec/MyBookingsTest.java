package com.ef.efec.myec;

import static org.junit.Assert.assertEquals;

import com.ef.efec.myec.entity.ClassInfoEntity;
import com.ef.efec.myec.ui.viewmodel.FilterCategory;
import com.ef.efec.myec.ui.viewmodel.MyBookingsViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.List;

import backend.EfecRoutes;

@RunWith(RobolectricTestRunner.class)
public class MyBookingsTest {

    @Test
    public void myBookingsListUpcomingClassesAndHistoryThePastOnes() throws Exception {
        EfecRig rig = EfecRig.start();
        LocalDate today = LocalDate.now();
        rig.efec.firstDay = today.minusDays(3);
        long past = EfecRoutes.classIdOn(today.minusDays(3), 1);
        long later = EfecRoutes.classIdOn(today.plusDays(2), 2);
        long sooner = EfecRoutes.classIdOn(today.plusDays(1), 0);
        rig.efec.booked.add(past);
        rig.efec.booked.add(later);
        rig.efec.booked.add(sooner);

        MyBookingsViewModel viewModel = new MyBookingsViewModel();
        viewModel.loadBookedRecords(FilterCategory.Offline, false);
        rig.await(() -> Boolean.FALSE.equals(viewModel.getLoadingInProgress().getValue()));
        List<ClassInfoEntity> upcoming = viewModel.getClassInfoEntitiesLiveData().getValue();
        assertEquals(2, upcoming.size());
        assertEquals(String.valueOf(sooner), upcoming.get(0).getClassId());
        assertEquals(String.valueOf(later), upcoming.get(1).getClassId());

        viewModel.loadBookedRecords(FilterCategory.Offline, true);
        rig.await(() -> viewModel.getClassInfoEntitiesLiveData().getValue().size() == 1);
        assertEquals(String.valueOf(past), viewModel.getClassInfoEntitiesLiveData().getValue().get(0).getClassId());
    }
}
