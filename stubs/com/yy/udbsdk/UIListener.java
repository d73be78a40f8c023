// Stand-in for the YY udb SDK's answer to a UICalls request (picture code, SMS code, register, password reset).
package com.yy.udbsdk;

import android.os.Bundle;

public interface UIListener {
    void onDone(Bundle result);

    void onCancel();

    void onError(Exception e);
}
