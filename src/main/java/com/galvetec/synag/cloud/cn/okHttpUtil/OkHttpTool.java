/*
 * Sends the app's cloud requests asynchronously through one shared OkHttp client and turns each
 * outcome into a message for the caller's handler. The two public entry points only map their
 * numeric requestType to an HTTP method and pass everything to send. send rewrites the host to the
 * configured base address, adds the entity's id and token headers, serialises the entity as the
 * JSON body and enqueues the call. The callback runs on an OkHttp worker thread and hands the
 * chosen code and body to reply, which posts to the handler so the caller gets it on that
 * handler's looper.
 */
package com.galvetec.synag.cloud.cn.okHttpUtil;

import android.content.Context;
import android.os.Message;

import com.galvetec.synag.cloud.cn.CommonModule.GosDeploy;
import com.galvetec.synag.cloud.cn.utils.HandlerUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's cloud HTTP calls. The reply reaches the caller's handler as a message whose what is
 * the success, timeout or failure code the caller passed, and whose obj is the response body.
 */
public class OkHttpTool {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpTool instance;
    /**
     * A connect or read slower than 10 s ends in onFailure with a SocketTimeoutException, which
     * send maps to timeoutWhat.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
    private final Gson gson = new Gson();

    /**
     * Synchronized so that two threads calling at once cannot create two instances, each with its
     * own client.
     */
    public static synchronized OkHttpTool getInstantiation() {
        if (instance == null) {
            instance = new OkHttpTool();
        }
        return instance;
    }

    /**
     * Vendor and user services. requestType 1 posts the entity, 3 deletes (the user's account).
     */
    public void sendOkHttp(Context context, String url, int successWhat, int timeoutWhat, int failedWhat,
                           OkHttpEntity entity, int requestType, HandlerUtils.HandlerHolder handler) {
        send(url, requestType == 3 ? "DELETE" : "POST", entity, successWhat, timeoutWhat, failedWhat, handler);
    }

    /**
     * Group service. requestType 2 gets, 3 posts, 4 puts, 5 deletes; any other posts.
     */
    public void sendOkHttpGroup(Context context, String url, int successWhat, int timeoutWhat, int failedWhat,
                                OkHttpEntity entity, int requestType, HandlerUtils.HandlerHolder handler) {
        // Types 1 and 3, like any unknown value, fall through to "POST" here.
        String method = requestType == 2 ? "GET" : requestType == 4 ? "PUT" : requestType == 5 ? "DELETE" : "POST";
        send(url, method, entity, successWhat, timeoutWhat, failedWhat, handler);
    }

    private void send(String url, String method, OkHttpEntity entity, final int successWhat, final int timeoutWhat,
                      final int failedWhat, final HandlerUtils.HandlerHolder handler) {
        if (GosDeploy.cloudBaseAddress != null) {
            // The pattern matches the scheme and the host (with any port) up to the first slash of
            // the path, so only that prefix is swapped and the path and query stay. replaceFirst
            // treats $ and \ in the replacement as special.
            url = url.replaceFirst("^https?://[^/]+", GosDeploy.cloudBaseAddress);
        }
        Request.Builder builder = new Request.Builder().url(url);
        // entity must not be null, since it is read here and serialised below; each header is
        // added only when its value is set.
        if (entity.appId != null) builder.header("X-Application-Id", entity.appId);
        if (entity.token != null) builder.header("X-User-Token", entity.token);
        if (method.equals("GET")) {
            builder.get();
        } else {
            // Every method but GET, DELETE included, carries the whole entity serialised by Gson
            // as its JSON body.
            builder.method(method, RequestBody.create(JSON, gson.toJson(entity)));
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any other I/O failure, such as no connection, reports failedWhat; no body exists
                // here, so obj is null.
                reply(handler, e instanceof SocketTimeoutException ? timeoutWhat : failedWhat, successWhat, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it, so it can be called only once per
                // response.
                String body = response.body() != null ? response.body().string() : "";
                // An HTTP error status still passes its body along, with failedWhat instead of
                // successWhat.
                reply(handler, response.isSuccessful() ? successWhat : failedWhat, successWhat, body);
            }
        });
    }

    /** A timeout or failure carries the request's success code in arg1, which the screens read. */
    private static void reply(HandlerUtils.HandlerHolder handler, int what, int requestWhat, String body) {
        if (handler == null) return;
        // obtain sets the handler as target and fills what and obj in one step.
        Message msg = Message.obtain(handler, what, body);
        // arg1 is set on success too, so the request's code is always in arg1 whatever what is.
        msg.arg1 = requestWhat;
        handler.sendMessage(msg);
    }
}
