package cn.velvatra.framework.network.https;

import retrofit2.Response;

/**
 * Result of an HttpRequest, delivered on the main thread.
 */
public interface ResponseCallback<T> {
    void onResponse(Response<T> response);

    /**
     * Network or conversion error; HttpRequest does not call it after the request is cancelled.
     */
    void onFailure(Throwable t);
}
