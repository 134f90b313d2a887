package kiwi.framework.pisenapi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 请求参数是否缓存数据以及缓存有效时长
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiCache {
    /**
     * @return 若大于0，若之前缓存时间小于设置时间返回缓存数据，否则直接进行一次网络请求
     * 若小于等于0，则直接返回缓存数据，并进行一次网络请求刷新
     */
    long validTime() default 0;
}
