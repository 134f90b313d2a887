package kiwi.framework.pisenapi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kiwi.framework.pisenapi.IResponseParser;

/**
 * 标识该类是一个Api Interface，可以暴露给前端调用
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiInterface {

    /**
     * 接口URL，可被@ApiGet，@ApiPost覆盖
     */
    String url();

    /**
     * AppKey，请求需要时添加
     */
    String appKey();


    /**
     * AppSecret，请求需要时添加
     */
    String appSecret();


    /**
     * Api 解析Parser
     */
    Class<? extends IResponseParser> parser();

}
