/*
 * Runs read-only queries against the config server and decodes the JSON into a ListDate of the
 * requested type with Moshi. init must run first, because query uses the Moshi instance, the
 * single background thread and the main-thread Handler that it creates. Each query builds the URL
 * and fetches it on the executor. It then posts one callback to the main thread: onResult with a
 * non-null list, or onError with the exception that was thrown.
 */
package com.teltania.offer;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.teltania.model.ListDate;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads records from the config server: GET {server}classes/{Name}?field=value answers
 * {"results":[...]}. The request runs in the background; its result comes back on the main thread.
 */
public class ApiClient {
    private static Moshi moshi;
    private static ExecutorService executor;
    private static Handler mainHandler;

    public interface Callback<T> {
        void onResult(List<T> results);

        void onError(Exception e);
    }

    /**
     * Sets up Moshi and the background thread once; later calls do nothing.
     */
    public static synchronized void init() {
        if (moshi == null) {
            moshi = new Moshi.Builder().build();
            // A single thread means that queries run one after another, in the order they were
            // queued.
            executor = Executors.newSingleThreadExecutor();
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    public static <T> void query(String server, String name, String field, String value, Class<T> type,
                                 final Callback<T> callback) {
        // Built on the calling thread, so a query made before init throws here, to the caller,
        // instead of reaching onError.
        final JsonAdapter<ListDate<T>> adapter = moshi.adapter(Types.newParameterizedType(ListDate.class, type));
        // Only the value is URL-encoded, and server is joined with no separator, so it needs a
        // trailing slash; server "S/", name "tfad", field "channel" and value "a b" give
        // S/classes/tfad?channel=a%20b.
        final String url = server + "classes/" + name + "?" + field + "=" + Uri.encode(value);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    // Any status other than 200 becomes an IOException and so goes to onError.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
                    }
                    String body;
                    try (InputStream in = connection.getInputStream()) {
                        body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    }
                    ListDate<T> data = adapter.fromJson(body);
                    // A JSON null body and a missing results field both become an empty list, so
                    // callers need only an isEmpty check.
                    final List<T> results = data == null || data.getResults() == null
                            ? Collections.<T>emptyList() : data.getResults();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(results);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        });
    }
}
