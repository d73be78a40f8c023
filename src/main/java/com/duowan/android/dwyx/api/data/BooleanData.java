/*
 * Holds a single success flag that Gson reads from the response's "result" key.
 */
package com.duowan.android.dwyx.api.data;

import com.google.gson.annotations.SerializedName;

public class BooleanData {
    @SerializedName("result")
    private boolean isSuccess;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
