package com.syrazo.microvideo.api;

import com.syrazo.microvideo.api.entity.MVInfo;
import com.syrazo.microvideo.api.req.MVListRequest;
import com.syrazo.microvideo.api.req.MVTagListRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import kiwi.framework.pisenapi.PsApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * MVApi (PsApi proxies over OkHttp) against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MVApiTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void videoBatchesPerDeviceAndTagPages() {
        MVListRequest request = new MVListRequest();
        request.setDeviceId("device-1");
        List<MVInfo> first = PsApi.getApi(MVApi.class).getMVList(request).getData();
        assertEquals(20, first.size());
        assertTrue(first.get(0).getVideoAddress().endsWith(".mp4"));
        List<MVInfo> second = PsApi.getApi(MVApi.class).getMVList(request).getData();
        assertEquals(20, second.size()); // the last 4, then round again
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
}
