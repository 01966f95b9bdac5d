/*
 * Holds one topic's identifying strings and its material list. MaterialDownloadBroadcastReceiver
 * reads these fields from an ImageView tag and passes them to SerializeUtil.saveOrUpdateLibrary.
 */
package com.ef.efec.myec.global;

import java.io.Serializable;
import java.util.List;

public class LibraryTopic implements Serializable {

    /**
     * Under Java serialization, changing this number makes bytes written with the old value fail
     * to deserialize.
     */
    static final long serialVersionUID = 715012757710733404L;

    public String classCategoryId = "";
    public String classStartTime = "";
    public String topicId;
    public String title;
    public String subTitle;
    public List<Material> materialList;

    public LibraryTopic(String pClassCategoryId, String pClassStartTime, String pTopicId, String pTitle, String pSubTitle, List<Material> pMaterialList){
        topicId = pTopicId;
        classStartTime = pClassStartTime;
        classCategoryId = pClassCategoryId;
        subTitle = pSubTitle;
        title = pTitle;
        materialList = pMaterialList;
    }
}
