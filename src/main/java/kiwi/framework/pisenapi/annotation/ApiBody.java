/*
 * Marks a request parameter as the request body and chooses how its value is converted, GSON by
 * default.
 */
package kiwi.framework.pisenapi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 请求参数类型
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiBody {
    ObjectType value() default ObjectType.GSON;
}
