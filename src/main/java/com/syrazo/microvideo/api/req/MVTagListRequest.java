/*
 * Holds a page index, a page size and a tag id array for a paged query. PageIndex defaults to 0,
 * PageSize to 10 and TagIds to null, and the array is kept by reference rather than copied.
 */
package com.syrazo.microvideo.api.req;

public class MVTagListRequest {

    private int PageIndex;
    private int[] TagIds;
    private int PageSize = 10;

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public int[] getTagIds() {
        return TagIds;
    }

    public void setTagIds(int[] tagIds) {
        TagIds = tagIds;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }
}
