/*
 * Holds one share-target entry, built in one of two shapes: a type with a drawable resource id,
 * display name and package name, or a type with a ResolveInfo. Fields the chosen constructor does
 * not set keep their defaults (0 or null). The getters are read-only accessors.
 */
package com.ef.core.engage.utils.exception;

import android.content.pm.ResolveInfo;

public class ShareItem {

    private int type;

    private int resourceId;

    private String name;

    private String packageName;

    private ResolveInfo resolveInfo;

    /**
     * Leaves resolveInfo null, so callers using this shape read name, packageName and resourceId.
     */
    public ShareItem(int type, int resId, String name, String packageName) {
        this.type = type;
        this.resourceId = resId;
        this.name = name;
        this.packageName = packageName;
    }

    /**
     * Sets only type and resolveInfo; resourceId stays 0 and name and packageName stay null.
     */
    public ShareItem(int type, ResolveInfo deprecated) {
        this.type = type;
        this.resolveInfo = deprecated;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public ResolveInfo getResolveInfo() {
        return resolveInfo;
    }

    public int getResourceId() {
        return resourceId;
    }

    public int getType() {
        return type;
    }

}
