// Stand-in for the Honor push SDK's result callback.
package com.hihonor.push.sdk;

public interface HonorPushCallback<T> {
    void onSuccess(T value);

    void onFailure(int errorCode, String errorString);
}
