package com.sankuai.waimai.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * WMRouter stand-in (the library is not served). Marks a service implementation; the module's
 * generated-form ServiceInit class registers it with ServiceLoader.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface RouterService {

    Class[] interfaces();

    String[] key() default {};

    boolean singleton() default false;

    /** Handed out by lookups that give no key. */
    boolean defaultImpl() default false;
}
