/*
 * Static HTTP helpers that send a form POST or a GET and map the JSON reply onto a caller-given
 * class with one shared Gson, plus a builder for a TLS socket factory. Both requests open the
 * connection through initConnection and use 60-second connect and read timeouts. Both treat any
 * status of 300 or more as failure and read the body as UTF-8 text. IO and JSON parse errors are
 * printed and become a null result, so callers must check for null.
 */
package com.briberel.android.comm.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.Map;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class HttpsUtils {

    /**
     * 60 * 1000 = 60000 ms, used for both the connect and the read timeout.
     */
    private static final int TIME_OUT = 60 * 1000;

    private static Gson mGson = new Gson();

    public static <T> T post(String url, Map<String, String> params, Class<T> clazz) {
        HttpURLConnection connection = null;
        try {
            connection = initConnection(url);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setConnectTimeout(TIME_OUT);
            connection.setReadTimeout(TIME_OUT);
            connection.connect();

            if (params != null) {
                StringBuilder builder = new StringBuilder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Keys and values must be non-null, or encode throws an exception that the
                    // catch below doesn't handle. For example, {a: "x y"} becomes "a=x+y".
                    builder.append(URLEncoder.encode(entry.getKey())).append("=").append(
                            URLEncoder.encode(entry.getValue())).append("&");
                }
                if (builder.length() > 0) {
                    // Removes the trailing "&"; an empty map leaves an empty body.
                    builder.deleteCharAt(builder.length() - 1);
                }

                OutputStream stream = null;
                try {
                    stream = connection.getOutputStream();
                    stream.write(builder.toString().getBytes("utf-8"));
                    stream.flush();
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (stream != null) {
                        stream.close();
                    }
                }
            }

            // Redirects and error codes return null without reading the body, and release the
            // connection.
            if (connection.getResponseCode() >= 300) {
                connection.disconnect();
                return null;
            } else {
                String response = getResponseText(connection);
                // Gson returns null for an empty body, so a 2xx reply with no content gives null.
                return mGson.fromJson(response, clazz);
            }
        } catch (IOException | JsonParseException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static <T> T queryAdStatus(String url, Class<T> clazz) {
        try {
            HttpURLConnection conn = initConnection(url);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Content-type", "application/json");
            conn.setConnectTimeout(TIME_OUT);
            conn.setReadTimeout(TIME_OUT);
            conn.connect();

            // Any status below 300 counts as success and its body is parsed.
            if (conn.getResponseCode() < 300) {
                String response = getResponseText(conn);
                return mGson.fromJson(response, clazz);
            }
            conn.disconnect();
        } catch (IOException | JsonParseException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static String getResponseText(HttpURLConnection connection) throws IOException {
        StringBuilder builder = new StringBuilder();
        try (InputStream stream = connection.getInputStream();
             InputStreamReader reader = new InputStreamReader(stream, "utf-8");
             BufferedReader buffer = new BufferedReader(reader)) {
            String line;
            while ((line = buffer.readLine()) != null) {
                // readLine drops line breaks, so a body of "{\n}" is joined into "{}"; JSON
                // parsing is unaffected.
                builder.append(line);
            }
        }
        return builder.toString();
    }

    /**
     * A TLS socket factory that trusts the given certificates (the system's when null) and, with a
     * BKS key store and its password, presents that client key.
     */
    public static SSLSocketFactory getSslSocketFactory(InputStream[] certificates, InputStream bksFile, String password) {
        try {
            KeyStore trustStore = null;
            if (certificates != null) {
                trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                trustStore.load(null);
                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                for (int i = 0; i < certificates.length; i++) {
                    // Each certificate gets an alias by its position: certificate0, certificate1
                    // and so on.
                    trustStore.setCertificateEntry("certificate" + i, factory.generateCertificate(certificates[i]));
                }
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // With a null store, the factory uses the platform's default trust anchors.
            trustManagerFactory.init(trustStore);
            KeyManager[] keyManagers = null;
            // A client key is presented only when both the BKS stream and the password are given.
            if (bksFile != null && password != null) {
                KeyStore clientStore = KeyStore.getInstance("BKS");
                clientStore.load(bksFile, password.toCharArray());
                KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                // The same password unlocks the store and the key inside it.
                keyManagerFactory.init(clientStore, password.toCharArray());
                keyManagers = keyManagerFactory.getKeyManagers();
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(keyManagers, trustManagerFactory.getTrustManagers(), null);
            return sslContext.getSocketFactory();
        } catch (GeneralSecurityException | IOException e) {
            // Checked errors become unchecked, so callers don't have to declare them.
            throw new IllegalStateException(e);
        }
    }

    private static HttpURLConnection initConnection(String url) throws IOException {
        // The cast assumes an http or https URL; any other scheme throws ClassCastException.
        HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
        return urlConnection;
    }

    private static final String FORM_ENCODE_SET = " \"':;<=>@[]^`{}|/\\?#&!$(),~";
}
