package com.ef.efec.myec.global;

import java.io.Serializable;

/**
 * A downloadable material of a class topic, as the class details reply lists it.
 */
public class TopicMaterial implements Serializable {

    public long size;
    public String name;
    public String url;
    public String fileName;

    public TopicMaterial() {
    }

    public long getSize() {
        return size;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }
}
