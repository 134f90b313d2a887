/*
 * Runs MVApi's PsApi proxies against the stub server that StubServerRule starts. The tests check
 * batched video lists per device, tag-list paging, an asynchronous call that cannot connect, the
 * cancel callbacks of both OkHttp call wrappers, and form encoding.
 */
package com.syrazo.microvideo.api;

import android.os.Looper;

import com.syrazo.microvideo.api.entity.MVInfo;
import com.syrazo.microvideo.api.req.ChannelInfo;
import com.syrazo.microvideo.api.req.MVListRequest;
import com.syrazo.microvideo.api.req.MVTagListRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kiwi.framework.http.Callback;
import kiwi.framework.http.FormBody;
import kiwi.framework.http.impl.OKCallImpl;
import kiwi.framework.http.impl.RxOKCallImpl;
import kiwi.framework.pisenapi.ApiCallback;
import kiwi.framework.pisenapi.PsApi;
import kiwi.framework.pisenapi.Response;
import kiwi.framework.pisenapi.annotation.ApiInterface;
import kiwi.framework.pisenapi.annotation.ApiMethod;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * MVApi (PsApi proxies over OkHttp) against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MVApiTest {
    /**
     * Each test gets its own server with a new state folder, started before the test and stopped
     * after it.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void videoBatchesPerDeviceAndTagPages() {
        MVListRequest request = new MVListRequest();
        request.setDeviceId("device-1");
        // Both calls send the same request with the same device id, so the second batch continues
        // where the first stopped.
        List<MVInfo> first = PsApi.getApi(MVApi.class).getMVList(request).getData();
        assertEquals(20, first.size());
        assertTrue(first.get(0).getVideoAddress().endsWith(".mp4"));
        List<MVInfo> second = PsApi.getApi(MVApi.class).getMVList(request).getData();
        assertEquals(20, second.size()); // the last 4, then round again
        // Per the comment above, four videos remain after the first 20. The second batch therefore
        // wraps round at its index 4, and that entry must be the first batch's first video.
        assertEquals(first.get(0).getVideoAddress(), second.get(4).getVideoAddress());
        assertEquals(6, PsApi.getApi(MVApi.class).getChannelList().getData().size());

        MVTagListRequest tags = new MVTagListRequest();
        tags.setTagIds(new int[]{2});
        tags.setPageSize(4);
        tags.setPageIndex(2);
        List<MVInfo> page = PsApi.getApi(MVApi.class).getMVTagList(tags).getData();
        assertEquals(2, page.size());
        assertTrue(page.get(0).getTags().contains("搞笑"));
    }

    /** MVApi's channel list, asked asynchronously of a port nothing listens on. */
    @ApiInterface(url = "http://127.0.0.1:1/mv/GetChannelList", appKey = AccountApi.APP_KEY, appSecret = AccountApi.APP_SECRET, parser = MVResponseParser.class)
    interface UnreachableApi {
        /**
         * A void method taking an ApiCallback is the asynchronous form. Port 1 on loopback refuses
         * the connection, so only the failure path can run.
         */
        @ApiMethod(method = "GetChannelList")
        void getChannelList(ApiCallback<List<ChannelInfo>> callback);
    }

    @Test
    public void asyncCallThatCannotConnectFails() throws Exception {
        // The callback fires on another thread; the latch lets the test wait for it for up to 10
        // seconds.
        CountDownLatch failed = new CountDownLatch(1);
        PsApi.getApi(UnreachableApi.class).getChannelList(new ApiCallback<List<ChannelInfo>>() {
            public void succeed(Response<List<ChannelInfo>> response) {}
            public void failed(int errorCode, String message) { failed.countDown(); }
        });
        // The test fails if failed is never called, including when succeed is called instead.
        assertTrue(failed.await(10, TimeUnit.SECONDS));
    }

    /** Counts failures, cancels and finishes. */
    private static Callback counting(int[] n) {
        // Slots in n: 0 counts failures, 1 counts cancels and 2 counts finishes; onStart and
        // onResponse are ignored.
        return new Callback() {
            public void onStart() {}
            public void onResponse(kiwi.framework.http.Response response) {}
            public void onFailure(Throwable e) { n[0]++; }
            public void onCancel() { n[1]++; }
            public void onFinish() { n[2]++; }
        };
    }

    @Test
    public void cancelledCallsFinishOnceAndFormValuesAreEncoded() throws Exception {
        OkHttpClient client = new OkHttpClient();
        okhttp3.Request request = new okhttp3.Request.Builder().url(AccountApi.HOST + "/mv/").build();
        int[] ok = new int[3], rx = new int[3];
        // Each wrapper is cancelled at once; the assertions below expect exactly one cancel, one
        // finish and no failure from each.
        new OKCallImpl(client.newCall(request), counting(ok)).cancel();
        new RxOKCallImpl(client.newCall(request), counting(rx)).cancel();
        // Shutting down OkHttp's dispatcher and waiting for it lets any callback work already
        // queued there complete before the counts are read.
        client.dispatcher().executorService().shutdown();
        client.dispatcher().executorService().awaitTermination(5, TimeUnit.SECONDS);
        // The sleep gives other threads time to post, and idling Robolectric's paused main looper
        // then runs whatever they posted.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new int[]{0, 1, 1}, ok);
        assertArrayEquals(new int[]{0, 1, 1}, rx);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new FormBody.Builder().add("q", "a b&c=d").add("name", "中").build().write(out);
        // Trace: the space becomes %20 rather than +, & and = are escaped so they cannot split
        // pairs, and 中 becomes its three UTF-8 bytes percent-encoded. The pairs are joined with &
        // in the order they were added.
        assertEquals("q=a%20b%26c%3Dd&name=%E4%B8%AD", out.toString("UTF-8"));
    }
}
