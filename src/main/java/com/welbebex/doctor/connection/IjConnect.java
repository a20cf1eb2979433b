/*
 * Both entry points open the connection through open, which re-encodes the URL and sets the
 * timeouts and device headers. They read the whole body with read and let the DataClass parse it.
 * A POST also writes the URL-encoded form before reading. Network and HTTP failures surface as
 * IOException, and the DataClass is then left unparsed.
 */
package com.welbebex.doctor.connection;

import com.welbebex.doctor.dataclass.DataClass;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The old client of the {@code *.tz} paths: a GET or a form POST with the device headers, whose
 * JSON answer fills the given {@link DataClass} (its {@code success}/{@code errMsg} tell the caller
 * how it went).
 */
public class IjConnect {

    public static void doRequest(String url, DataClass dc, String imei, String sysversion, String phonemodel,
                                 String mobileoperators, String version) throws IOException {
        HttpURLConnection conn = open(url, imei, sysversion, phonemodel, mobileoperators, version);
        // With no request method set, HttpURLConnection sends a GET.
        dc.getDataClassFromStr(read(conn));
    }

    public static void doRequestpost(String url, DataClass dc, List<NameValuePair> params, String imei,
                                     String sysversion, String phonemodel, String mobileoperators,
                                     String version) throws IOException {
        StringBuilder form = new StringBuilder();
        // Names are always encoded, values only when needed, and a null value is sent empty; the
        // pairs (a,"1") and (b,null) give a=1&b=.
        for (NameValuePair pair : params) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                    .append(encoded(pair.getValue() == null ? "" : pair.getValue()));
        }
        HttpURLConnection conn = open(url, imei, sysversion, phonemodel, mobileoperators, version);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        dc.getDataClassFromStr(read(conn));
    }

    /** A value the old caller already URL-encoded (Chinese names...) goes as it is; the others are encoded here. */
    private static String encoded(String value) throws IOException {
        // A value made only of letters, digits, underscore, dot, star, plus, minus and %XX escapes
        // passes unchanged, e.g. abc%2F1; anything else, such as a b, is fully encoded to a+b.
        return value.matches("([\\w.*+-]|%[0-9A-Fa-f]{2})*") ? value : URLEncoder.encode(value, "UTF-8");
    }

    private static HttpURLConnection open(String url, String imei, String sysversion, String phonemodel,
                                          String mobileoperators, String version) throws IOException {
        URL raw = new URL(url);
        // The five-argument URI constructor quotes spaces and other illegal characters and always
        // quotes % as %25; replaceAll then turns %25 plus two hex digits back into one escape.
        // Example: q=a b&x=%2F first becomes q=a%20b&x=%252F, and then q=a%20b&x=%2F. A null
        // fragment drops any #part.
        try {
            // the callers put the query values in unencoded
            raw = new URL(new URI(raw.getProtocol(), raw.getAuthority(), raw.getPath(), raw.getQuery(), null).toASCIIString()
                    .replaceAll("%25([0-9A-Fa-f]{2})", "%$1")); // what the old callers encoded once goes as it is
        } catch (URISyntaxException e) {
            // Wrapped so callers handle a malformed URL through the same IOException as a network
            // error.
            throw new IOException(e);
        }
        HttpURLConnection conn = (HttpURLConnection) raw.openConnection();
        // Each limit is 15 seconds, one for connecting and one for each read.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        conn.setRequestProperty("imei", imei);
        conn.setRequestProperty("sysversion", sysversion);
        conn.setRequestProperty("phonemodel", phonemodel);
        conn.setRequestProperty("mobileoperators", mobileoperators);
        conn.setRequestProperty("version", version);
        return conn;
    }

    private static String read(HttpURLConnection conn) throws IOException {
        // getInputStream throws for error status codes, so such a response body is never parsed.
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) != -1; ) {
                buffer.write(chunk, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the response declares.
            return buffer.toString("UTF-8");
        } finally {
            // Runs on success and on failure, so the connection is released even when reading
            // throws.
            conn.disconnect();
        }
    }
}
