/*
 * Gson maps one page of deviation results plus has_more and next_offset keys; getOffset returns
 * next_offset, not the offset of this page.
 */
package com.lorberen.wallpapersatanic.base.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetPopularDeviations extends BaseResponseModel {
    @SerializedName("has_more")
    boolean hasMore;
    @SerializedName("next_offset")
    int offset;
    @SerializedName("results")
    ArrayList<Deviation> results;

    public int getOffset() {
        return offset;
    }

    public ArrayList<Deviation> getResults() {
        return results;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
