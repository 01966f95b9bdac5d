/*
 * Contract for checking a unit, downloading checked level content and creating a unit.
 */
package com.ef.core.engage.execution.services.interfaces;

public interface AbstractCheckUnitService {

    void checkUnit(int levelId, int unitId);

    void downloadCheckedUnitContent(int level);

    void createUnit(int unitId);
}
