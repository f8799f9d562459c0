/*
 * Stand-in for android-networking's request and its builders: one request sent through OkHttp on
 * its own threads, its answer handed to the listener on the main thread.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

import org.json.JSONException;
import org.json.JSONObject;

public class ANRequest {
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String method;
    private final Request.Builder request;
    private final RequestBody body;
    private UploadProgressListener uploadProgressListener;

    private ANRequest(Builder builder) {
        method = builder.method;
        request = builder.request;
        if (builder.multipart != null) {
            body = builder.multipart.build();
        } else if (builder.json != null) {
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), builder.json.toString());
        } else {
            body = method.equals("GET") ? null : RequestBody.create(null, new byte[0]);
        }
    }

    public ANRequest setUploadProgressListener(UploadProgressListener uploadProgressListener) {
        this.uploadProgressListener = uploadProgressListener;
        return this;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        RequestBody sent = body != null && uploadProgressListener != null ? new ProgressBody(body) : body;
        client.newCall(request.method(method, sent).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> listener.onError(new ANError(0, null, e)));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                String text = response.body().string();
                mainHandler.post(() -> {
                    if (!response.isSuccessful()) {
                        listener.onError(new ANError(code, text, null));
                        return;
                    }
                    JSONObject json;
                    try {
                        json = new JSONObject(text);
                    } catch (JSONException e) {
                        listener.onError(new ANError(code, text, e));
                        return;
                    }
                    listener.onResponse(json);
                });
            }
        });
    }

    /** Counts the bytes that go out and reports them to the upload progress listener. */
    private class ProgressBody extends RequestBody {
        private final RequestBody body;

        ProgressBody(RequestBody body) {
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    long done = written;
                    mainHandler.post(() -> uploadProgressListener.onProgress(done, total));
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }

    public static class Builder {
        private final String method;
        private final Request.Builder request;
        private JSONObject json;
        private MultipartBody.Builder multipart;

        public Builder(String method, String url) {
            this.method = method;
            request = new Request.Builder().url(url);
        }

        public Builder addHeaders(String key, String value) {
            request.addHeader(key, value);
            return this;
        }

        public Builder addJSONObjectBody(JSONObject json) {
            this.json = json;
            return this;
        }

        public Builder addMultipartFile(String key, File file) {
            if (multipart == null) {
                multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            }
            String type = URLConnection.guessContentTypeFromName(file.getName());
            multipart.addFormDataPart(key, file.getName(),
                    RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file));
            return this;
        }

        /**
         * The priority is accepted and ignored here, so every request is queued the same way,
         * unlike the library, which uses it to order requests on its own executor.
         */
        public Builder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
