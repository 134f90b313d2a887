package kiwi.framework.pisenapi;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Iterator;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import kiwi.framework.LocalServer;
import kiwi.framework.pisenapi.annotation.ApiBody;
import kiwi.framework.pisenapi.annotation.ApiInterface;
import kiwi.framework.pisenapi.annotation.ApiMethod;
import kiwi.framework.pisenapi.annotation.ApiPost;
import kiwi.framework.pisenapi.annotation.ApiSession;
import kiwi.framework.pisenapi.exception.PSApiException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class PsApiTest {
    static final String SECRET = "test-secret";

    /** Test-only api: the app's own apis and parser come with their issue. */
    @ApiInterface(url = "http://api.example/", appKey = "test-key", appSecret = SECRET, parser = TestParser.class)
    public interface TestApi {
        @ApiMethod(method = "Item.Echo", version = "1.0")
        @ApiPost("echo")
        Response<Item> echo(@ApiBody Item item, @ApiSession String session);
    }

    public static class Item {
        String Name;
    }

    /** Test parser for replies {"IsError":..,"ErrCode":..,"ErrMsg":..,"Data":..}. */
    public static class TestParser implements IResponseParser {
        private JSONObject json;

        @Override
        public void parse(String jsonString) throws JSONException {
            json = new JSONObject(jsonString);
        }

        @Override
        public boolean isSuccess() {
            return !json.optBoolean("IsError");
        }

        @Override
        public String getErrorMessage() {
            return json.optString("ErrMsg");
        }

        @Override
        public int getErrorCode() {
            return json.optInt("ErrCode");
        }

        @Override
        public String getData() {
            return json.isNull("Data") ? null : json.opt("Data").toString();
        }
    }

    /** Checks the envelope's Sign: HMAC-SHA1 over the sorted non-empty k=v pairs but Sign, Base64. */
    private static String reply(String path, String body) throws Exception {
        JSONObject envelope = new JSONObject(body);
        TreeMap<String, String> signed = new TreeMap<>();
        for (Iterator<String> keys = envelope.keys(); keys.hasNext(); ) {
            String key = keys.next();
            String value = envelope.getString(key);
            if (!key.equals("Sign") && !value.isEmpty()) signed.put(key, value);
        }
        StringBuilder text = new StringBuilder();
        for (String key : signed.keySet()) text.append(text.length() == 0 ? "" : "&").append(key).append('=').append(signed.get(key));
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String sign = Base64.getEncoder().encodeToString(mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8)));
        if (!path.equals("/echo") || !sign.equals(envelope.getString("Sign"))
                || !envelope.getString("Method").equals("Item.Echo") || !envelope.getString("SessionKey").equals("s1"))
            return "{\"IsError\":true,\"ErrCode\":6001,\"ErrMsg\":\"bad request\"}";
        String name = new JSONObject(envelope.getString("Body")).getString("Name");
        if (name.equals("missing"))
            return "{\"IsError\":true,\"ErrCode\":6002,\"ErrMsg\":\"no such item\"}";
        return "{\"IsError\":false,\"ErrCode\":0,\"Data\":{\"Name\":\"" + name + "!\"}}";
    }

    private LocalServer server;

    private TestApi api() throws Exception {
        server = new LocalServer((exchange, body, reply) -> {
            try {
                reply.append(reply(exchange.getRequestURI().getPath(), body));
                return 200;
            } catch (Exception e) {
                return 500;
            }
        });
        // The JVM's proxy setting sends the api host to the local server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return PsApi.getApi(TestApi.class);
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        if (server != null) server.close();
    }

    private static Item item(String name) {
        Item item = new Item();
        item.Name = name;
        return item;
    }

    @Test
    public void postsSignedEnvelopeAndParsesReply() throws Exception {
        Response<Item> response = api().echo(item("甲&b=c"), "s1");
        assertTrue(response.isSuccess());
        assertEquals("甲&b=c!", response.getData().Name);
    }

    @Test
    public void failureReplySurfacesAsPSApiException() throws Exception {
        try {
            api().echo(item("missing"), "s1");
            fail();
        } catch (PSApiException e) {
            assertEquals(6002, e.getErrorCode());
            assertEquals("no such item", e.getMessage());
        }
    }
}
