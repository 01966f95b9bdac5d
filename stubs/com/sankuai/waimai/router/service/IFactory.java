package com.sankuai.waimai.router.service;

/**
 * WMRouter stand-in. Creates service instances that have no provider method.
 */
public interface IFactory {

    <T> T create(Class<T> clazz) throws Exception;
}
