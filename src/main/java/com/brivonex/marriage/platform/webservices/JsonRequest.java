/*
 * Builds the request URL by percent-encoding the stored URL and then appending identity
 * parameters. For a POST it writes the form body first; then it checks the HTTP status, reads the
 * whole reply into memory as UTF-8 text and gives it to the app's JSON parser with the result
 * type. The URL and the post parameters must be set before the request runs, since loading reads
 * both fields. The connection is closed on every path, including failures.
 */
package com.brivonex.marriage.platform.webservices;

import android.text.TextUtils;

import com.brivonex.marriage.platform.common.AppStore;
import com.octo.android.robospice.request.SpiceRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Loads one API reply over HTTP and parses it into T. Without post parameters the request is a GET;
 * with them it is a form POST and the query string stays on the URL. The signed-in user's id and
 * token are added to the query, since most URLs carry no identity of their own.
 */
public class JsonRequest<T> extends SpiceRequest<T> {
    private String url;
    private Map<String, String> postParameters;

    public JsonRequest(Class<T> resultType) {
        super(resultType);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPostParameters(Map<String, String> postParameters) {
        this.postParameters = postParameters;
    }

    @Override
    public T loadDataFromNetwork() throws Exception {
        // Encoding comes first, so the userid and token added after it are URL-encoded only once,
        // by URLEncoder.
        HttpURLConnection connection = (HttpURLConnection) new URL(withIdentity(encode(url))).openConnection();
        // Both timeouts are in milliseconds: 20 s to connect, and 20 s for each wait while
        // reading.
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(20000);
        try {
            if (postParameters != null) {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> entry : postParameters.entrySet()) {
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    // Map order decides field order. A null value is sent as an empty field, so
                    // {name=null} gives "name=".
                    form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                }
                byte[] body = form.toString().getBytes("UTF-8");
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // The body length is known in advance, so it is streamed without buffering; this
                // must be set before getOutputStream.
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                // Any status outside 2xx fails the request; the message shows the URL as it was
                // before encoding and identity were added.
                throw new IOException("HTTP " + status + " from " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return AppStore.getJsonParser().a(bytes.toString("UTF-8")).a(getResultType());
        } finally {
            connection.disconnect();
        }
    }

    /** Adds userid and token unless the URL names them itself. */
    private static String withIdentity(String url) throws IOException {
        StringBuilder sb = new StringBuilder(url);
        String userId = AppStore.getUserId();
        String token = AppStore.getToken();
        // The ?/& prefix check keeps a key such as "olduserid=" from being mistaken for userid.
        if (!TextUtils.isEmpty(userId) && !url.contains("?userid=") && !url.contains("&userid=")) {
            sb.append(sb.indexOf("?") < 0 ? '?' : '&').append("userid=").append(URLEncoder.encode(userId, "UTF-8"));
        }
        if (!TextUtils.isEmpty(token) && !url.contains("?token=") && !url.contains("&token=")) {
            sb.append(sb.indexOf("?") < 0 ? '?' : '&').append("token=").append(URLEncoder.encode(token, "UTF-8"));
        }
        return sb.toString();
    }

    /** The URL builders concatenate raw values: percent-encode what may not stand in a URL (UTF-8). */
    private static String encode(String url) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            // Printable ASCII stays as it is, apart from the listed symbols. Since '%', '?', '&'
            // and '=' are kept, already encoded parts and the query structure pass through
            // unchanged.
            if (c > 0x20 && c < 0x7f && "\"<>\\^`{|}".indexOf(c) < 0) {
                sb.append(c);
            } else {
                // A surrogate pair is encoded as one code point, so an emoji gives four %XX bytes;
                // a lone character such as é gives %C3%A9, and a space gives %20.
                int end = Character.isHighSurrogate(c) && i + 1 < url.length() ? i + 2 : i + 1;
                for (byte b : url.substring(i, end).getBytes("UTF-8")) {
                    sb.append('%').append(String.format("%02X", b & 0xff));
                }
                // Skips the low surrogate that was just encoded; the loop's i++ moves to the next
                // character.
                i = end - 1;
            }
        }
        return sb.toString();
    }
}
