// Stand-in for the NetEase IM SDK's AbortableFuture (the result of an SDK request).
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
