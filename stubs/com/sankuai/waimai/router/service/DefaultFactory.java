package com.sankuai.waimai.router.service;

/**
 * WMRouter stand-in. Creates an instance with the class's no-argument constructor.
 */
public class DefaultFactory implements IFactory {

    public static final DefaultFactory INSTANCE = new DefaultFactory();

    @Override
    public <T> T create(Class<T> clazz) throws Exception {
        return clazz.getDeclaredConstructor().newInstance();
    }
}
