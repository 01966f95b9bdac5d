/*
 * Builds a Material by copying size, name, url and fileName from a TopicMaterial; coverUrl and
 * iconResId keep their defaults, null and 0.
 */
package com.ef.efec.myec.global;

public class Material extends TopicMaterial {
    public String coverUrl;

    public int iconResId;

    public Material(TopicMaterial pMaterial) {
        this.size = pMaterial.size;
        this.name = pMaterial.name;
        this.url = pMaterial.url;
        this.fileName = pMaterial.fileName;
    }
}
