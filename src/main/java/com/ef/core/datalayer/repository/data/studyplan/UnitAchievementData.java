/*
 * Carries a unit's can-do statements along with a blurb map and sharing-image data. cloneFrom
 * takes only the can-do list from the network response, so the result starts with an empty blurb
 * map and a null sharing image, which addBlurbDataMap and the setter fill in afterwards.
 */
package com.ef.core.datalayer.repository.data.studyplan;

import com.ef.core.datalayer.repository.data.SharingImageInfoData;
import com.ef.efekta.baas.retrofit.model.response.UnitAchievementResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnitAchievementData {
    private SharingImageInfoData sharingImageInfoData;
    private Map<Integer, String> blurbDataMap = new HashMap<>();
    /**
     * Stores the list reference it is given; the constructor makes no copy.
     */
    private List<String> cando;

    public UnitAchievementData() {
    }

    /**
     * putAll means a key already present takes the new value, and a null argument throws
     * NullPointerException.
     */
    public void addBlurbDataMap(Map<Integer, String> blurbData) {
        this.blurbDataMap.putAll(blurbData);
    }

    /**
     * Returns a new instance and leaves the receiver unchanged; a null response throws
     * NullPointerException.
     */
    public UnitAchievementData cloneFrom(UnitAchievementResponse unitAchievementResponse) {
        return new UnitAchievementData(unitAchievementResponse.getCanDo());
    }

    public Map<Integer, String> getBlurbDataMap() {
        return blurbDataMap;
    }

    public List<String> getCando() {
        return cando;
    }

    public SharingImageInfoData getSharingImageInfoData() {
        return sharingImageInfoData;
    }

    public void setSharingImageInfoData(SharingImageInfoData sharingImageInfoData) {
        this.sharingImageInfoData = sharingImageInfoData;
    }

    public UnitAchievementData(List<String> cando) {
        this.cando = cando;
    }
}
