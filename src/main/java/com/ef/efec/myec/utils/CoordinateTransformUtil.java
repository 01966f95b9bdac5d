/*
 * Shifts WGS-84 longitude and latitude to GCJ-02: transformLat and transformLng give a
 * polynomial-plus-sine offset from the point's distance to (105, 35), and wgs84togcj02 turns those
 * offsets into degrees at the point's latitude and adds them. Points outside a bounding box pass
 * through.
 */
package com.ef.efec.myec.utils;

/**
 * Converts WGS-84 coordinates to the GCJ-02 datum used by maps in mainland China.
 */
public class CoordinateTransformUtil {

    private static final double PI = Math.PI;
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /** @return {lng, lat} in GCJ-02; points outside China are returned unchanged. */
    public static double[] wgs84togcj02(double lng, double lat) {
        // (0, 0) has a longitude below 72.004, so it comes back as {0, 0}.
        if (outOfChina(lng, lat)) {
            return new double[]{lng, lat};
        }
        double dlat = transformLat(lng - 105.0, lat - 35.0);
        double dlng = transformLng(lng - 105.0, lat - 35.0);
        double radlat = lat / 180.0 * PI;
        double magic = Math.sin(radlat);
        // magic = 1 - EE·sin²(lat); at latitude 30, sin is 0.5, giving about 0.99833.
        magic = 1 - EE * magic * magic;
        double sqrtmagic = Math.sqrt(magic);
        // Converts the offsets to degrees: dlat is divided by A(1-EE)/magic^1.5 and dlng by
        // A·cos(lat)/sqrt(magic), each times π/180, so the longitude shift grows as cos shrinks
        // toward the poles.
        dlat = (dlat * 180.0) / ((A * (1 - EE)) / (magic * sqrtmagic) * PI);
        dlng = (dlng * 180.0) / (A / sqrtmagic * Math.cos(radlat) * PI);
        return new double[]{lng + dlng, lat + dlat};
    }

    private static double transformLat(double lng, double lat) {
        double ret = -100.0 + 2.0 * lng + 3.0 * lat + 0.2 * lat * lat + 0.1 * lng * lat + 0.2 * Math.sqrt(Math.abs(lng));
        ret += (20.0 * Math.sin(6.0 * lng * PI) + 20.0 * Math.sin(2.0 * lng * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lat * PI) + 40.0 * Math.sin(lat / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(lat / 12.0 * PI) + 320 * Math.sin(lat * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double lng, double lat) {
        double ret = 300.0 + lng + 2.0 * lat + 0.1 * lng * lng + 0.1 * lng * lat + 0.1 * Math.sqrt(Math.abs(lng));
        ret += (20.0 * Math.sin(6.0 * lng * PI) + 20.0 * Math.sin(2.0 * lng * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(lng * PI) + 40.0 * Math.sin(lng / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(lng / 12.0 * PI) + 300.0 * Math.sin(lng / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }

    private static boolean outOfChina(double lng, double lat) {
        // A rectangle in degrees, not a border: any point inside it is shifted.
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }
}
