// Replacement for Fast Android Networking, which no registry here serves: a JSON POST sent with
// OkHttp's enqueue, its answer parsed as a JSONObject and delivered on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ANRequest {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpClient defaultClient;

    private final PostRequestBuilder builder;
    private final Handler main = new Handler(Looper.getMainLooper());

    private ANRequest(PostRequestBuilder builder) {
        this.builder = builder;
    }

    private static synchronized OkHttpClient defaultClient() {
        if (defaultClient == null) {
            defaultClient = new OkHttpClient();
        }
        return defaultClient;
    }

    public void getAsJSONObject(JSONObjectRequestListener listener) {
        Request request;
        try {
            Request.Builder rb = new Request.Builder().url(builder.url).tag(builder.tag)
                    .post(RequestBody.create(JSON, String.valueOf(builder.body)));
            if (builder.noCache) {
                rb.cacheControl(new CacheControl.Builder().noStore().build());
            }
            request = rb.build();
        } catch (IllegalArgumentException e) {
            main.post(() -> listener.onError(new ANError(e)));
            return;
        }
        OkHttpClient client = builder.client != null ? builder.client : defaultClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onError(new ANError(e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    String text = body == null ? "" : body.string();
                    if (!response.isSuccessful()) {
                        // An HTTP error keeps its code and body only in this message text, whereas
                        // the library reports them through the ANError's error code and error
                        // body.
                        throw new ANError("HTTP " + response.code() + ": " + text);
                    }
                    JSONObject json = new JSONObject(text);
                    main.post(() -> listener.onResponse(json));
                } catch (Exception e) {
                    ANError error = e instanceof ANError ? (ANError) e : new ANError(e);
                    main.post(() -> listener.onError(error));
                }
            }
        });
    }

    public static class PostRequestBuilder {
        private final String url;
        private JSONObject body;
        private Object tag;
        private boolean noCache;
        private OkHttpClient client;

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder addJSONObjectBody(JSONObject body) {
            this.body = body;
            return this;
        }

        public PostRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public PostRequestBuilder doNotCacheResponse() {
            noCache = true;
            return this;
        }

        public PostRequestBuilder setOkHttpClient(OkHttpClient client) {
            this.client = client;
            return this;
        }

        /** OkHttp's dispatcher has no priorities: requests run in the order they are enqueued. */
        public PostRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
