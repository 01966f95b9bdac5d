/*
 * Models a response that carries only a header and no body. getHeader delegates to the nested
 * ServiceResponse, so it throws NullPointerException if serviceResponse was never set.
 */
package com.ef.efec.myec.servicebean;

public class BaseRespFallback extends BaseBean {
    public static class ServiceResponse {
        BaseResponseHeader header;

        public BaseResponseHeader getHeader() {
            return header;
        }
    }
    private ServiceResponse serviceResponse;

    @Override
    public BaseResponseHeader getHeader() {
        return serviceResponse.getHeader();
    }

    public ServiceResponse getServiceResponse() {
        return serviceResponse;
    }
}
