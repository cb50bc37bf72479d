// Stand-in for the service-manager SDK (outside code): marks the method that hands out a service
// implementation; ServiceManager calls it when the service is first asked for.
package com.bytedance.news.common.service.manager.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ServiceImplFactory {
}
