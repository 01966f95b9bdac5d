/*
 * Holds the hosts of one environment, set once in the constructor and read through getters. Each
 * service has a CN and a US domain, and this class does not choose between them. The three new
 * house API paths are the same for every instance; each starts with a slash and names no host.
 */
package com.ef.evc2015.retrofit.model;

/**
 * The hosts of one environment: the etown (school) domains and the new house host as base urls,
 * the EVC (classroom) and resource CDN domains as host names, and the new house API paths.
 */
public class HostConfig {
    private final String newHouseHost;
    private final String etownDomainCN;
    private final String etownDomainUS;
    private final String evcDomainCN;
    private final String evcDomainUS;
    private final String resourceCDNDomainCN;
    private final String resourceCDNDomainUS;

    /**
     * Seven strings are taken in a fixed order: new house host, etown CN, etown US, evc CN, evc
     * US, CDN CN, CDN US. Swapping two of them still compiles, so callers must keep this order.
     * None of the values is checked for null.
     */
    public HostConfig(String newHouseHost, String etownDomainCN, String etownDomainUS, String evcDomainCN,
                      String evcDomainUS, String resourceCDNDomainCN, String resourceCDNDomainUS) {
        this.newHouseHost = newHouseHost;
        this.etownDomainCN = etownDomainCN;
        this.etownDomainUS = etownDomainUS;
        this.evcDomainCN = evcDomainCN;
        this.evcDomainUS = evcDomainUS;
        this.resourceCDNDomainCN = resourceCDNDomainCN;
        this.resourceCDNDomainUS = resourceCDNDomainUS;
    }

    public String getNewHouseHost() {
        return newHouseHost;
    }

    public String getEtownDomainCN() {
        return etownDomainCN;
    }

    public String getEtownDomainUS() {
        return etownDomainUS;
    }

    public String getEvcDomainCN() {
        return evcDomainCN;
    }

    public String getEvcDomainUS() {
        return evcDomainUS;
    }

    public String getResourceCDNDomainCN() {
        return resourceCDNDomainCN;
    }

    public String getResourceCDNDomainUS() {
        return resourceCDNDomainUS;
    }

    /**
     * These paths do not depend on the environment's hosts.
     */
    public String getNewHouseObtainSchoolTokenPath() {
        return "/services/api/evcmobile/newhouse/obtainschooltoken";
    }

    public String getNewHouseCheckEmailPath() {
        return "/services/api/evcmobile/newhouse/checkemail";
    }

    public String getNewHouseBootstrapPath() {
        return "/services/api/evcmobile/newhouse/bootstrap";
    }
}
