// Stand-in for the Kakao SDK: success/failure callback of a request (stubs/, not the real library).
package com.kakao.network.callback;

import com.kakao.network.ErrorResult;

public abstract class ResponseCallback<T> {
    public abstract void onFailure(ErrorResult errorResult);
    public abstract void onSuccess(T result);
}
