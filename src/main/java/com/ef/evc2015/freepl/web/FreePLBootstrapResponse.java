/*
 * Builds a bootstrap response for the FreePL flow locally, with no network call. Each endpoint is
 * a fixed relative path. Only the two EVC API domains and the resource CDN domain are read from
 * the shared host configuration, and the server argument affects only which CDN domain is chosen.
 */
package com.ef.evc2015.freepl.web;

import com.ef.evc2015.AppConfig;
import com.ef.evc2015.retrofit.model.BootstrapResponse;
import com.ef.evc2015.retrofit.model.HostConfig;

public class FreePLBootstrapResponse {
    public static BootstrapResponse Build(final String server) {
        BootstrapResponse response = new BootstrapResponse();
        HostConfig hostConfig = AppConfig.getHostConfig();
        // An errorCode of 0 is set directly, so the built response always reads as successful.
        response.errorCode = 0;
        response.etownApi = new BootstrapResponse.EtownApi();
        response.etownApi.getTechCheckTokenUrl = "/services/api/evcmobile/freepl/techchecktoken";
        response.etownApi.getClassEntranceTokenUrl = "/services/api/evcmobile/freepl/entrancetoken";
        response.etownApi.blurbUrl = "/services/api/proxy/queryproxy";

        response.etownApi.visitorTrackingUrl = "/school/evclog/tracking/VisitorNonToken";
        response.etownApi.behaviorTrackingUrl = "/school/evclog/tracking/BehaviorNonToken";
        response.etownApi.classTrackingUrl = "/school/evclog/tracking/trackevcclass";

        response.evcApi = new BootstrapResponse.EvcApi();
        // Both EVC domains are filled in whatever the server argument is, unlike the CDN domain
        // below.
        response.evcApi.evcApiDomainCN = hostConfig.getEvcDomainCN();
        response.evcApi.evcApiDomainUS = hostConfig.getEvcDomainUS();
        response.evcApi.createTemporalClassUrl = "/evc15/meeting/api/create_temporal_class";
        response.evcApi.loadStateUrl = "/evc15/media/api/loadstate";
        // mediaServerLoggingUrl and loggingUrl point at the same log path.
        response.evcApi.mediaServerLoggingUrl = "/evc15/meeting/api/log";
        response.evcApi.webBootstrapUrl = "/evc15/meeting/api/bootstrap";
        response.evcApi.loggingUrl = "/evc15/meeting/api/log";
        response.evcApi.logVerboseUrl = "/evc15/meeting/api/logverbose";
        response.evcApi.getClientVersionUrl = "/evc15/meeting/api/clientversion";

        response.staticResource = new BootstrapResponse.StaticResource();
        // A server that AppConfig.isCNServer accepts gets the CN CDN domain; every other value,
        // including one it does not recognise, gets the US domain.
        response.staticResource.resourceCdnDomain = AppConfig.isCNServer(server) ? hostConfig.getResourceCDNDomainCN() : hostConfig.getResourceCDNDomainUS();
        response.staticResource.webResourceVersionUrl = "/_shared/evc15-fe-android-bundle/version.json";
        return response;
    }

}
