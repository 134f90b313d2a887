package com.syrazo.microvideo.api;

import com.syrazo.microvideo.api.entity.MVInfo;
import com.syrazo.microvideo.api.req.ChannelInfo;
import com.syrazo.microvideo.api.req.FeedbackRequest;
import com.syrazo.microvideo.api.req.MVListRequest;
import com.syrazo.microvideo.api.req.MVTagListRequest;

import java.util.List;

import kiwi.framework.pisenapi.Response;
import kiwi.framework.pisenapi.annotation.ApiBody;
import kiwi.framework.pisenapi.annotation.ApiInterface;
import kiwi.framework.pisenapi.annotation.ApiMethod;
import kiwi.framework.pisenapi.annotation.ApiPost;

/**
 * Videos, channels and feedback.
 */
@ApiInterface(url = AccountApi.HOST + "/mv/", appKey = AccountApi.APP_KEY, appSecret = AccountApi.APP_SECRET, parser = MVResponseParser.class)
public interface MVApi {

    /**
     * The next batch of recommended videos for the request's DeviceId, going round the
     * catalogue.
     */
    @ApiMethod(method = "GetMVList")
    @ApiPost("GetMVList")
    Response<List<MVInfo>> getMVList(@ApiBody MVListRequest request);

    /**
     * Page PageIndex (from 1) of the videos having any of TagIds.
     */
    @ApiMethod(method = "GetMVTagList")
    @ApiPost("GetMVTagList")
    Response<List<MVInfo>> getMVTagList(@ApiBody MVTagListRequest request);

    @ApiMethod(method = "GetChannelList")
    @ApiPost("GetChannelList")
    Response<List<ChannelInfo>> getChannelList();

    @ApiMethod(method = "Feedback")
    @ApiPost("Feedback")
    Response<Object> feedback(@ApiBody FeedbackRequest request);
}
