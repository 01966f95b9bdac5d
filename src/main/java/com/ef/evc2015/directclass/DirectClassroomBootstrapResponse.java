/*
 * Builds a bootstrap response locally rather than from a server reply, filling it with fixed
 * relative endpoint paths and with domains read from the app's host configuration. Only the static
 * resource CDN domain depends on the argument: a server code that AppConfig classifies as CN gets
 * the CN CDN domain, and any other code gets the US one. The error code is set to 0, and the paths
 * carry no host part.
 */
package com.ef.evc2015.directclass;

import com.ef.evc2015.AppConfig;
import com.ef.evc2015.retrofit.model.BootstrapResponse;
import com.ef.evc2015.retrofit.model.HostConfig;

public class DirectClassroomBootstrapResponse {
    public static BootstrapResponse Build(String evcServerCode) {
        BootstrapResponse response = new BootstrapResponse();

        HostConfig hostConfig = AppConfig.getHostConfig();

        response.errorCode = 0;

        response.etownApi = new BootstrapResponse.EtownApi();
        response.etownApi.getTechCheckTokenUrl = "/services/api/evcmobile/freepl/techchecktoken";
        response.etownApi.getClassEntranceTokenUrl = "/services/api/evcmobile/freepl/entrancetoken";
        response.etownApi.blurbUrl = "/services/api/proxy/queryproxy";
        response.etownApi.visitorTrackingUrl = "/school/evclog/tracking/VisitorNonToken";
        response.etownApi.behaviorTrackingUrl = "/school/evclog/tracking/BehaviorNonToken";
        response.etownApi.classTrackingUrl = "/school/evclog/tracking/trackevcclass";

        response.evcApi = new BootstrapResponse.EvcApi();
        // Both regional EVC domains are copied from the host config whatever evcServerCode is.
        response.evcApi.evcApiDomainCN = hostConfig.getEvcDomainCN();
        response.evcApi.evcApiDomainUS = hostConfig.getEvcDomainUS();
        response.evcApi.createTemporalClassUrl = "/evc15/meeting/api/create_temporal_class";
        response.evcApi.loadStateUrl = "/evc15/media/api/loadstate";
        // The media server logging URL and the general logging URL point at the same path.
        response.evcApi.mediaServerLoggingUrl = "/evc15/meeting/api/log";
        response.evcApi.webBootstrapUrl = "/evc15/meeting/api/bootstrap";
        response.evcApi.loggingUrl = "/evc15/meeting/api/log";
        response.evcApi.logVerboseUrl = "/evc15/meeting/api/logverbose";

        response.staticResource = new BootstrapResponse.StaticResource();
        response.staticResource.resourceCdnDomain = AppConfig.isCNServer(evcServerCode) ? hostConfig.getResourceCDNDomainCN() : hostConfig.getResourceCDNDomainUS();
        response.staticResource.webResourceVersionUrl = "/_shared/evc15-fe-android-bundle/version.json";

        return response;
    }
}
