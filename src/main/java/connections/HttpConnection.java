/*
 * Sends a form-encoded POST on its own thread and reports back through the Handler given at
 * construction. The message carries either the response body as a string or the exception that
 * stopped the request, and callers tell the two apart by Message.what.
 */
package connections;

import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

public class HttpConnection {
    // Message.what: 1 = the request failed (obj is the Exception), 2 = response body (obj is the String).
    public static final int DID_ERROR = 1;
    public static final int DID_SUCCEED = 2;

    private Handler handler;

    public HttpConnection(Handler handler) {
        this.handler = handler;
    }

    // Posts the pairs as a form body on a background thread and hands the answer to the handler.
    public void post(final String url, final List<NameValuePair> pairs) {
        // Each call starts a new thread, and the handler, not this thread, delivers the result, so
        // the caller's callback runs on the handler's looper.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder body = new StringBuilder();
                    for (NameValuePair pair : pairs) {
                        if (body.length() > 0) {
                            body.append('&');
                        }
                        // Only values are percent-encoded and names go in as they are, so pairs
                        // (q, "a b") and (n, "1") give "q=a+b&n=1". A null value makes encode
                        // throw, which ends as DID_ERROR.
                        body.append(pair.getName()).append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8"));
                    }
                    byte[] bytes = body.toString().getBytes("UTF-8");

                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    // The fixed length must equal the number of bytes written next; it also lets
                    // the body stream without being buffered.
                    connection.setFixedLengthStreamingMode(bytes.length);
                    OutputStream out = connection.getOutputStream();
                    out.write(bytes);
                    out.close();

                    // For an error status getInputStream throws, so a 4xx or 5xx answer arrives as
                    // DID_ERROR rather than as a body.
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream result = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        result.write(buffer, 0, n);
                    }
                    in.close();
                    connection.disconnect();

                    handler.sendMessage(handler.obtainMessage(DID_SUCCEED, new String(result.toByteArray(), "UTF-8")));
                } catch (Exception e) {
                    handler.sendMessage(handler.obtainMessage(DID_ERROR, e));
                }
            }
        }).start();
    }
}
