package kiwi.framework;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import kiwi.framework.dollar.$;
import kiwi.framework.http.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {

    @Test
    public void postsJsonAndGetsThroughOkHttp() throws Exception {
        try (LocalServer server = new LocalServer((exchange, body, reply) -> {
            reply.append(exchange.getRequestMethod()).append(' ')
                    .append(exchange.getRequestHeaders().getFirst("Content-Type")).append(' ').append(body);
            return exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200;
        })) {
            String base = "http://127.0.0.1:" + server.port();
            Response post = $.http().request().url(base + "/echo").jsonBody(Collections.singletonMap("名", "值")).post();
            assertTrue(post.isSuccessful());
            assertEquals("POST application/json; charset=utf-8 {\"名\":\"值\"}", post.body().string());

            Response get = $.http().request().url(base + "/missing").get();
            assertFalse(get.isSuccessful());
            assertEquals(404, get.code());
            assertEquals("GET null ", get.body().string());
        }
    }
}
