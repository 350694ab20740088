/*
 * The constructor builds the url from the server_url string and the path, so PaymentContext must
 * already hold the activity. doInBackground encodes the pairs, posts them and reads the whole
 * body. Any exception is kept and the body becomes null. onPostExecute then reports state 1 when
 * no exception was kept, and 2 otherwise.
 */
package vn.lanbevan.sdk.payment.task;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import vn.lanbevan.mobo.util.ResourceUtil;
import vn.lanbevan.sdk.payment.core.PaymentContext;
import vn.lanbevan.sdk.payment.utils.ParamUtils;

/**
 * The SDK's one server call: it posts form parameters, given as names and values in turn, to a
 * path under the server_url setting, and reports to its listener on the main thread.
 */
public class PaymentHttpTask extends AsyncTask<String, Void, String> {

    private final String url;
    private final TaskCompletedListener listener;
    /**
     * Written on the background thread and read in onPostExecute; AsyncTask makes the write
     * visible to the main thread.
     */
    private Exception exception;

    public PaymentHttpTask(String path, TaskCompletedListener listener) {
        Context context = PaymentContext.getInstance().getActivity();
        this.url = context.getString(ResourceUtil.getStringId("server_url")) + path;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        StringBuilder form = new StringBuilder();
        // Parameters are taken two at a time, and an odd trailing name is dropped: ("a","1","b")
        // gives "a=1".
        for (int i = 0; i + 1 < params.length; i += 2) {
            // Only the values go through ParamUtils.encodeParam; the names are appended as given.
            form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(ParamUtils.encodeParam(params[i + 1]));
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Both waits are capped at 15 seconds, and a timeout ends up as the kept exception.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Enabling output makes HttpURLConnection send a POST.
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            // an answer other than 2xx throws here, and counts as an HTTP failure
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the stream, and the loop also stops on a read of
                // 0.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                // The body is decoded as UTF-8 whatever charset the server declares.
                return body.toString("UTF-8");
            }
        } catch (Exception e) {
            exception = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        // State 1 only means the HTTP call worked; the body's code still has to be checked by the
        // listener.
        listener.onTaskCompleted(response, exception, exception == null ? 1 : 2);
    }
}
