/*
 * Wraps a category list response: Gson fills status, msg and the list from the datas key, and
 * isSuccess treats only status 200 as success.
 */
package com.lorberen.wallpapersatanic.base.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetCategoryModel {
    @SerializedName("status")
    private int status;

    @SerializedName("msg")
    private String msg;

    @SerializedName("datas")
    private ArrayList<CategoryModel> listCategories;

    /**
     * This constructor leaves listCategories null.
     */
    public GetCategoryModel(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public ArrayList<CategoryModel> getListCategories() {
        return listCategories;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Any other status, including 0, returns false.
     */
    public boolean isSuccess() {
        return status == 200;
    }
}
