/*
 * Declares conversion between objects and JSON text: one object out, one bean or a typed list in.
 */
package kiwi.framework.json;

import java.util.List;

import kiwi.framework.common.Singleton;

@Singleton
public interface Json {
    String toJson(Object object);

    <T> T toBean(String json, Class<T> clazz);

    <T> List<T> toList(String json, Class<T> clazz);
}
