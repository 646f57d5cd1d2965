/*
 * Holds one page of the children of a parent id, as QplayClient hands it to callers. It carries
 * the page index, the total count reported by the phone and the items of this page.
 */
package com.quavador.dev.qplay2;

import java.util.List;

/**
 * One page of the children of a parent id.
 */
public class MediaList {
    private String parentId;
    private int pageIndex;
    private int totalCount;
    private List<MediaItem> list;

    public MediaList(String parentId, int pageIndex, int totalCount, List<MediaItem> list) {
        this.parentId = parentId;
        this.pageIndex = pageIndex;
        this.totalCount = totalCount;
        // The list is stored as given, not copied; QplayClient builds a fresh one for each answer.
        this.list = list;
    }

    public String getParentId() {
        return parentId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<MediaItem> getList() {
        return list;
    }
}
