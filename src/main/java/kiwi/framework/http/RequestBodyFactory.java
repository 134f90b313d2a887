/*
 * Lets the encoding of string, JSON, bean and string-map bodies be swapped behind one interface.
 */
package kiwi.framework.http;

import java.util.Map;

/**
 * 创建{@link Request}各种便捷方法所用的请求体
 */
public interface RequestBodyFactory {
    RequestBody onCreateStringBody(String str);

    RequestBody onCreateJsonBody(Object json);

    RequestBody onCreateFormBody(Object bean);

    RequestBody onCreateFormBody(Map<String, String> form);
}
