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
@ApiInterface(url = MVApi.HOST + "/mv/", appKey = MVApi.APP_KEY, appSecret = MVApi.APP_SECRET, parser = MVResponseParser.class)
public interface MVApi {

    String HOST = "http://api.microvideo.example";
    String APP_KEY = "mv-android";
    String APP_SECRET = "7c2e9a4f1d8b3e60a5f2c9d7b4e1a8f3";

    /**
     * The next batch of recommended videos for the request's DeviceId; an empty list at the end.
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
