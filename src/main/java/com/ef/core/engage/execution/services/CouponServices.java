/*
 * Requests coupons for a level and unit, and marks them shown, by putting a levelNo/unitNo map
 * into a Flow and running it on the inherited workflow executor. Fetching happens only for courses
 * whose type code is "GE", and its result comes back as a GetCouponsEvent bound to the flow's tag;
 * marking as shown uses the bare listener.
 */
package com.ef.core.engage.execution.services;

import com.ef.core.engage.application.EFDroidApp;
import com.ef.core.engage.execution.events.GetCouponsEvent;
import com.ef.core.engage.execution.services.interfaces.AbstractCouponService;
import com.ef.engage.domainlayer.model.User;
import com.ef.engage.domainlayer.providers.BaseProvider;
import com.ef.engage.domainlayer.workflow.Flow;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowLifecycleException;
import com.ef.engage.domainlayer.workflow.exceptions.WorkflowNotInitialisedException;

import dagger.Lazy;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

public class CouponServices extends BaseProvider implements AbstractCouponService {
    @Inject protected User user;

    @Inject @Named("getCouponsFlow") protected Lazy<Flow> getCouponsFlow;
    @Inject @Named("setCouponsShownFlow") protected Lazy<Flow> setCouponsShownFlow;

    /**
     * Key under which setData stores the level/unit map in the flow data; LEVEL_NO and UNIT_NO are
     * the keys inside that map.
     */
    public static final String LEVEL_UNIT_INFO="levelUnitInfo";
    public static final String LEVEL_NO="levelNo";
    public static final String UNIT_NO="unitNo";

    public CouponServices() {
        EFDroidApp.get().getAppComponent().inject(this);
    }

    /**
     * Reads the type code on each call rather than caching it; any code other than "GE" makes
     * getCoupons return early.
     */
    private boolean isNotGECourse() {
        return !user.getCurrentEnrolledCourse().getCourseTypeCode().equals("GE");
    }

    private void setData(int levelNo, int unitNo, Flow flow) {
        // A new map on each call, so one run's numbers are not shared with another flow's data;
        // setData(3, 5, f) stores {levelNo=3, unitNo=5} under levelUnitInfo.
        Map<String, Integer> map = new HashMap<>();
        map.put(LEVEL_NO,levelNo);
        map.put(UNIT_NO,unitNo);
        flow.getData().put(LEVEL_UNIT_INFO,map);
    }

    @Override
    public void getCoupons(int levelNo, int unitNo) {
        // -1 marks an invalid level or unit number
        if (levelNo==-1 || unitNo==-1
                || isNotGECourse())
            return;
        try {
            Flow f = getCouponsFlow.get();
            setData(levelNo, unitNo, f);
            f.setTag(-100014);
            workflowProvider.execute(f.init(),
                    domainListener.setEventForTag(-100014,
                            new GetCouponsEvent()));
        } catch (WorkflowNotInitialisedException e) {
            e.printStackTrace();
        } catch (WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCouponsShown(int levelNo, int unitNo) {
        // Unlike getCoupons, there is no course-type check here, so marking as shown runs for any
        // course when both numbers differ from -1.
        if (levelNo==-1 || unitNo==-1)
            return;
        try {
            Flow f = setCouponsShownFlow.get();
            setData(levelNo, unitNo, f);
            f.setTag(-100017);
            workflowProvider.execute(f.init(), domainListener);
        } catch (WorkflowNotInitialisedException e) {
            e.printStackTrace();
        } catch (WorkflowLifecycleException e) {
            e.printStackTrace();
        }
    }
}
