/*
 * Turns tracker names into tracker instances by reflection, one for each name that resolves to a
 * loadable class. createTrackers lowercases each name into a package segment, loads that package's
 * TrackImpl and calls its public no-argument constructor; names that fail with a caught exception
 * are logged and skipped. The returned list follows the iteration order of the given set and may
 * be empty.
 */
package com.ef.efekta.tracklayer.sdks.factory;

import android.content.Context;

import com.ef.efekta.tracklayer.sdks.TrackSdkAbstractInterface;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Provides Tracker Interface implementation objects using tracker names passed in by the caller.
 */
public class ConfiguredTrackerFactory implements AbstractTrackerFactory {
    
    private final Context context;
    private Set<String> trackerNames = new HashSet<>();

    public ConfiguredTrackerFactory(Context context, Set<String> trackerNames) {
        this.context = context;
        // The caller's set is kept as is, replacing the empty default.
        this.trackerNames = trackerNames;
    }
    
    @Override
    public List<TrackSdkAbstractInterface> createTrackers() {
        List<TrackSdkAbstractInterface> trackers = new ArrayList<>();
        Class<? extends TrackSdkAbstractInterface> tracker;
        TrackSdkAbstractInterface sdkInstance;

        long startTime = System.currentTimeMillis();

        // Each name has its own try, so a name that fails is skipped and the remaining names
        // are still created.
        for (String sdkName : trackerNames) {
            try {
                // For the name "ELK" this is "com.ef.efekta.tracklayer.sdks.elk.TrackImpl".
                String trackingSdkPackage = "com.ef.efekta.tracklayer.sdks." + sdkName.toLowerCase() + ".TrackImpl";
                tracker = Class.forName(trackingSdkPackage).asSubclass(TrackSdkAbstractInterface.class);
                // Needs a public constructor with no parameters; a missing one throws
                // NoSuchMethodException and the name is skipped.
                sdkInstance = tracker.getConstructor().newInstance();
                trackers.add(sdkInstance);
                System.out.println(">>> " + trackingSdkPackage + " class loaded successfully.");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        
        // Covers the loading of all names, including the ones that failed.
        long duration = System.currentTimeMillis() - startTime;
        System.out.println(">>> duration (ms) = " + duration);

        return trackers;
    }
}
