package cn.velvatra.framework.network.https;

import java.io.IOException;

import network.ResponseConverter;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import session.SessionManager;

/**
 * One call to the app's servers: create the service, set the call and the callback, then execute.
 * The call runs on OkHttp's threads and its result reaches the callback on the main thread. Relative
 * paths go to the API host; every request carries the session's cookies.
 */
public class HttpRequest<T> {

    /**
     * Retrofit requires a base URL that ends with "/". Relative paths in the service interfaces
     * resolve against it.
     */
    public static final String BASE_URL = "http://i.v.example/";

    private static OkHttpClient client;

    private Converter.Factory parser = new ResponseConverter();
    private Call<T> call;
    private ResponseCallback<T> callback;

    /**
     * Built on first use and then shared by every request, so all calls go through one cookie jar.
     * It is synchronized so two threads cannot each build a client.
     */
    static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .cookieJar(SessionManager.getInstance(null))
                    .build();
        }
        return client;
    }

    public void setParser(Converter.Factory parser) {
        this.parser = parser;
    }

    /**
     * A new Retrofit is built on each call with the parser current at that time, so setParser only
     * affects services created after it.
     */
    public <S> S create(Class<S> service) {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client())
                .addConverterFactory(parser)
                .build()
                .create(service);
    }

    public void setCall(Call<T> call) {
        this.call = call;
    }

    public void setCallback(ResponseCallback<T> callback) {
        this.callback = callback;
    }

    public void execute() {
        // A Retrofit call can be enqueued only once, so running execute twice on the same call
        // throws IllegalStateException. setCall must come first, or call is null here.
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                // An error status has no body, so it is handed on as a failure.
                if (callback != null && response.body() == null) {
                    callback.onFailure(new IOException(response.code() + " " + response.message()));
                } else if (callback != null) {
                    callback.onResponse(response);
                }
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                // A call stopped through cancel reports nothing to the callback.
                if (callback != null && !c.isCanceled()) {
                    callback.onFailure(t);
                }
            }
        });
    }

    public void cancel() {
        // Before setCall there is no call, and cancel does nothing.
        if (call != null) {
            call.cancel();
        }
    }
}
