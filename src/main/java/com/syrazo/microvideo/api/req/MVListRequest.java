/*
 * Holds paging and filter values for a list query, with PageSize defaulting to 20. All fields are
 * public and mutable, so they can be set directly as well as through the setters.
 */
package com.syrazo.microvideo.api.req;

public class MVListRequest {

    //设置每页的数据数量 默认20
    public int PageSize = 20;
    //用户ID
    public int CustomerId;
    //要获取的分类
    public int[] TagIds;
    //设备ID
    public String DeviceId;

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public int getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(int customerId) {
        CustomerId = customerId;
    }

    public int[] getTagIds() {
        return TagIds;
    }

    /**
     * Stores the caller's array itself, not a copy, so later changes to that array also change
     * this request.
     */
    public void setTagIds(int[] tagIds) {
        TagIds = tagIds;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

}
