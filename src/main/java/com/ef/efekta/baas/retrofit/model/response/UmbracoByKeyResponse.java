/*
 * Response carrying a content string, a cache server string and a success flag, each with a getter
 * and setter.
 */
package com.ef.efekta.baas.retrofit.model.response;

public class UmbracoByKeyResponse extends ServiceResponse {

    private String cacheServer;
    private String content;
    private boolean isSuccess;

    public String getCacheServer() {
        return cacheServer;
    }

    public String getContent() {
        return content;
    }

    /**
     * Reads only this class's own isSuccess field, which stays false until setSuccess is called.
     */
    public boolean isSuccess() {
        return isSuccess;
    }

    public void setCacheServer(String cacheServer) {
        this.cacheServer = cacheServer;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

}
