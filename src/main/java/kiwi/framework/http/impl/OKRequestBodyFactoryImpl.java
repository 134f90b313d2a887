/*
 * Builds text and JSON bodies through RequestBody.Factory, each tagged UTF-8, and form bodies
 * through FormBody.Builder. Bean forms are gathered by reflection over the runtime class and each
 * superclass below Object.
 */
package kiwi.framework.http.impl;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

import kiwi.framework.dollar.$;
import kiwi.framework.http.FormBody;
import kiwi.framework.http.MediaType;
import kiwi.framework.http.RequestBody;
import kiwi.framework.http.RequestBodyFactory;

/**
 * 默认的请求体工厂：文本、$.json() 序列化的 json、表单
 */
public class OKRequestBodyFactoryImpl implements RequestBodyFactory {
    /**
     * Parsed once and shared by every body; the explicit charset parameter makes MediaType pick
     * UTF-8.
     */
    private static final MediaType MEDIA_TYPE_TEXT = MediaType.parse("text/plain; charset=utf-8");
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    private final RequestBody.Factory mFactory = new RequestBody.Factory();

    @Override
    public RequestBody onCreateStringBody(String str) {
        return mFactory.create(MEDIA_TYPE_TEXT, str);
    }

    @Override
    public RequestBody onCreateJsonBody(Object json) {
        return mFactory.create(MEDIA_TYPE_JSON, $.json().toJson(json));
    }

    /**
     * The bean's non-static fields, non-null ones only, become name=value pairs.
     */
    @Override
    public RequestBody onCreateFormBody(Object bean) {
        FormBody.Builder builder = new FormBody.Builder();
        // Walks up from the runtime class, so inherited fields are included and subclass fields
        // come first. A field hidden by a same-named subclass field is added twice under one name.
        for (Class c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Skips static fields and compiler-generated ones, such as an inner class's
                // reference to its outer instance.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic())
                    continue;
                try {
                    // Needed to read private fields.
                    field.setAccessible(true);
                    Object value = field.get(bean);
                    // Non-null values go through String.valueOf, so an int 5 is sent as "5".
                    if (value != null)
                        builder.add(field.getName(), String.valueOf(value));
                } catch (IllegalAccessException e) {
                    // Turns the checked exception into an unchecked one, so the interface method
                    // declares nothing.
                    throw new IllegalArgumentException(e);
                }
            }
        }
        return builder.build();
    }

    @Override
    public RequestBody onCreateFormBody(Map<String, String> form) {
        FormBody.Builder builder = new FormBody.Builder();
        // Entries are added in the map's iteration order, and each value is handed to the builder
        // without a null check.
        for (Map.Entry<String, String> entry : form.entrySet())
            builder.add(entry.getKey(), entry.getValue());
        return builder.build();
    }
}
