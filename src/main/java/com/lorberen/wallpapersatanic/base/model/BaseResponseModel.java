/*
 * Base for response models that carry an error string, read through getError.
 */
package com.lorberen.wallpapersatanic.base.model;

public class BaseResponseModel {
    String error;

    public String getError() {
        return error;
    }
}
