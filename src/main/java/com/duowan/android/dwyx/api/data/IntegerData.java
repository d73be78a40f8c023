package com.duowan.android.dwyx.api.data;

import com.google.gson.annotations.SerializedName;

/**
 * Response wrapper whose JSON "result" number is 1 on success.
 */
public class IntegerData {
    @SerializedName("result")
    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
