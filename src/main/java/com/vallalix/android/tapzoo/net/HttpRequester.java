/*
 * Sends single HTTP GET, POST and multipart POST requests, each through a fresh client that is
 * shut down once the response has been read. The public methods parse the URL, build the request
 * and pass it to executeRequest. executeRequest sets the headers, adds basic credentials scoped to
 * the host on port 443 and wraps the response in an HttpResult. https goes through
 * TlsSocketFactory. Checked exceptions, including URL syntax and I/O errors, escape undeclared
 * through rethrowUnchecked.
 */
package com.vallalix.android.tapzoo.net;

import com.vallalix.android.tapzoo.util.Utils;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;

/**
 * Helper functions for issuing http/https requests.
 */
public class HttpRequester {
    /**
     * Executes the request with the given headers and optional basic
     * credentials, then shuts the client down.
     */
    private HttpResult executeRequest(Map<String, String> headers,
            String basicUsername, String basicPassword,
            HttpRequestBase request, String host) throws IOException {
        DefaultHttpClient httpClient = null;
        try {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                request.setHeader(e.getKey(), e.getValue());
            }

            httpClient = createClient();
            applyCredentials(httpClient, host, basicUsername, basicPassword);

            // HttpResult reads the whole body in its constructor, so the response is consumed
            // before the finally block shuts the connection manager down.
            return new HttpResult(httpClient.execute(request));
        } finally {
            if (httpClient != null) {
                try {
                    // Shutdown errors are ignored so they cannot hide the result or the exception
                    // already in flight.
                    httpClient.getConnectionManager().shutdown();
                } catch (Exception ex) {
                }
            }
        }
    }

    private void applyCredentials(DefaultHttpClient httpClient,
            String hostname, String basicUsername, String basicPassword) {
        // Credentials are set when either value is non-empty, so an empty username with a password
        // is still registered.
        if (!Utils.isNullOrEmpty(basicUsername)
                || !Utils.isNullOrEmpty(basicPassword)) {
            // The scope matches only this host on port 443, so plain http requests on port 80 get
            // no credentials.
            AuthScope authScope = new AuthScope(hostname, 443);
            UsernamePasswordCredentials credentials = new UsernamePasswordCredentials(
                    basicUsername, basicPassword);
            httpClient.getCredentialsProvider().setCredentials(authScope,
                    credentials);
        }
    }

    /**
     * A DefaultHttpClient that uses TlsSocketFactory for https.
     */
    public static DefaultHttpClient createClient() {
        BasicHttpParams httpParams = new BasicHttpParams();
        SchemeRegistry schemeRegistry = new SchemeRegistry();

        // A new registry for each client; https uses TlsSocketFactory, which checks the hostname
        // after the handshake.
        schemeRegistry.register(
                new Scheme("https", new TlsSocketFactory(), 443));
        schemeRegistry.register(
                new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

        return new DefaultHttpClient(new ThreadSafeClientConnManager(
                httpParams, schemeRegistry), httpParams);
    }

    public HttpResult get(String urlString, Map<String, String> headers,
            String basicUsername, String basicPassword) {
        try {
            URI uri = new URI(urlString);
            return executeRequest(headers, basicUsername, basicPassword,
                    new HttpGet(uri), uri.getHost());
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    public HttpResult post(String urlString, Map<String, String> headers,
            String body, String basicUsername, String basicPassword) {
        try {
            URI uri = new URI(urlString);
            HttpPost request = new HttpPost(uri);
            // StringEntity encodes the body as UTF-8 and labels it text/plain with that charset.
            request.setEntity(new StringEntity(body, "UTF-8"));
            return executeRequest(headers, basicUsername, basicPassword,
                    request, uri.getHost());
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    public HttpResult postMultipart(String urlString,
            Map<String, String> headers, String basicUsername,
            String basicPassword, Map<String, ContentBody> parts) throws URISyntaxException {
        try {
            URI uri = new URI(urlString);
            HttpPost request = new HttpPost(uri);
            MultipartEntity entity = new MultipartEntity();
            // Parts are added in the map's iteration order.
            for (Map.Entry<String, ContentBody> e : parts.entrySet()) {
                entity.addPart(e.getKey(), e.getValue());
            }
            request.setEntity(entity);
            return executeRequest(headers, basicUsername, basicPassword,
                    request, uri.getHost());
        } catch (Throwable e) {
            // The declared URISyntaxException is caught here too and rethrown unchanged, like
            // every other failure.
            throw rethrowUnchecked(e);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(
            Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call, so the compiler asks for no throws
        // clause, and the erased cast lets the original checked exception through unchanged. The
        // RuntimeException return type only lets callers write throw, since this method never
        // returns.
        throw (T) thrown;
    }
}
