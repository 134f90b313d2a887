package kiwi.framework.json.gsonimpl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import kiwi.framework.json.Json;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GsonImpl  implements Json {

    private final Gson mGson;

    public GsonImpl(Gson mGson) {
        this.mGson = mGson;
    }

    public GsonImpl(){
        // HTML escaping is turned off, so characters such as < > = and & are written literally
        // instead of as unicode escapes.
        this(new GsonBuilder().disableHtmlEscaping().create());
    }

    @Override
    public String toJson(Object object) {
        return mGson.toJson(object);
    }

    @Override
    public <T> T toBean(String json, Class<T> clazz) {
        return mGson.fromJson(json, clazz);
    }

    @Override
    public <T> List<T> toList(String json, Class<T> clazz) {
        // Each array element is read back as its JSON text (a string quoted again) and parsed by
        // Gson separately. Any failure, including malformed JSON, returns null rather than a
        // partial list.
        List<T> list = null;
        try {
            list= new ArrayList<>();
            final JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(toBean(array.get(i) instanceof String ? JSONObject.quote(array.getString(i)) : array.getString(i), clazz));
            }
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }
}
