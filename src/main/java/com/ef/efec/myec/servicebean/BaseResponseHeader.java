/*
 * Holds the status fields shared by every response header: error code, description, metadata map
 * and last-update time.
 */
package com.ef.efec.myec.servicebean;

import java.util.Map;

public class BaseResponseHeader {

    private int errorCode;
    private String errorDescription;
    private Map<String, String> errorMetaData;
    private long lastUpdate;

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getErrorDescription() {
      return  this.errorDescription ;
    }

    public Map<String, String> getErrorMetaData() {
        return  this.errorMetaData;
    }

    public long getLastUpdate() {
        return  this.lastUpdate;
    }

    /**
     * Zero means success. An int field defaults to 0, so a header whose code was never set also
     * reports OK; a code of 1 or -1 gives false.
     */
    public boolean isOK() {
        return this.errorCode == 0;
    }
}
