package cn.velvatra.framework.network.https;

import retrofit2.Response;

/**
 * A ResponseCallback whose subclasses override onSuccess or onResponse, and onError or onFailure.
 */
public abstract class HttpCallback<T> implements ResponseCallback<T> {
    @Override
    public void onResponse(Response<T> response) {
        onSuccess(response);
    }

    /**
     * Empty by default, so a subclass overrides only the outcome it handles; onResponse forwards
     * here.
     */
    public void onSuccess(Response<T> response) {
    }

    @Override
    public void onFailure(Throwable t) {
        onError(t);
    }

    public void onError(Throwable t) {
    }
}
