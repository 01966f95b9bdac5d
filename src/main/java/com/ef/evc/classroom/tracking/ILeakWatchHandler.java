/*
 * Hook that receives an object reference to be watched.
 */
package com.ef.evc.classroom.tracking;

public interface ILeakWatchHandler {
    void watch(Object watchedReference);
}
