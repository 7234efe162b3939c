/*
 * Collects the URL, method, timeouts, headers and an optional body. execute then opens one
 * HttpURLConnection, sends them and wraps the result in HttpResponse. Redirects are not followed,
 * so the caller reads getLocation and issues a new request itself. close disconnects the
 * connection from the most recent execute.
 */
package com.tencent.klevin.download.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * 一次 HTTP 请求（HttpURLConnection，不自动跳转）；gzip 的正文解压后交出
 */
public class HttpRequest {

    private String url;
    private String method = "GET";
    private byte[] body;
    private int readTimeout = 15000;
    private int connectTimeout = 15000;
    /**
     * A HashMap with case-sensitive keys, so "cookie" and "Cookie" are separate entries and
     * getCookie finds only the latter. The User-Agent and Referer setters write here too, so a
     * later setHeader with the same name replaces them.
     */
    private final Map<String, String> headers = new HashMap<>();
    private HttpURLConnection connection;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setReadTimeout(int millis) {
        this.readTimeout = millis;
    }

    public void setConnectTimeout(int millis) {
        this.connectTimeout = millis;
    }

    public void setUserAgent(String userAgent) {
        headers.put("User-Agent", userAgent);
    }

    public void setReferer(String referer) {
        headers.put("Referer", referer);
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    public void removeHeader(String name) {
        headers.remove(name);
    }

    /**
     * Returns the live map, so changes made through it are sent on the next execute.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    /** 没有设置 Cookie 时为 null */
    public String getCookie() {
        return headers.get("Cookie");
    }

    public HttpResponse execute() throws IOException {
        connection = (HttpURLConnection) new URL(url).openConnection();
        // Turned off so that each 3xx answer comes back as it is, and the caller sees its status
        // and Location.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod(method);
        connection.setReadTimeout(readTimeout);
        connection.setConnectTimeout(connectTimeout);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        // Only a non-null body makes the request send output. try-with-resources closes the stream
        // after writing, so the request body is complete before the status is read.
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        }
        // HttpResponse reads the status code in its constructor, so execute blocks until the
        // server answers, and connection failures surface here as IOException.
        return new HttpResponse(connection);
    }

    public void close() {
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * 应答
     */
    public static class HttpResponse {

        private final HttpURLConnection connection;
        private final int code;

        HttpResponse(HttpURLConnection connection) throws IOException {
            this.connection = connection;
            this.code = connection.getResponseCode();
        }

        public int getCode() {
            return code;
        }

        public Map<String, List<String>> getHeaders() {
            return connection.getHeaderFields();
        }

        public String getLocation() {
            return connection.getHeaderField("Location");
        }

        public String getHeader(String name) {
            return connection.getHeaderField(name);
        }

        public InputStream getInputStream() throws IOException {
            // From status 400 on, the body is in the error stream. When Content-Encoding is gzip,
            // ignoring case, the stream is wrapped so callers get decompressed bytes.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return "gzip".equalsIgnoreCase(connection.getContentEncoding()) ? new GZIPInputStream(in) : in;
        }
    }
}
