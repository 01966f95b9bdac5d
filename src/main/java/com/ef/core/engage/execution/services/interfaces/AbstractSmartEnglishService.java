/*
 * Contract with one operation that upgrades content from a string of init data.
 */
package com.ef.core.engage.execution.services.interfaces;

public interface AbstractSmartEnglishService {

    void contentUpgrade(String initData);
}
