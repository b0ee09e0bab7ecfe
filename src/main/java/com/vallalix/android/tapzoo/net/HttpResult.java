/*
 * Holds an HTTP response's status code and its whole body as a string, read eagerly in the
 * constructor so the connection can be closed afterwards.
 */
package com.vallalix.android.tapzoo.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class HttpResult {
    private int statusCode;
    private String body;

    public HttpResult(HttpResponse response) throws IOException {
        statusCode = response.getStatusLine().getStatusCode();
        HttpEntity entity = response.getEntity();
        // A response without an entity, such as 204 No Content, has an empty body.
        body = entity == null ? "" : readStream(entity.getContent());
    }

    public String readStream(InputStream inputStream) {
        try {
            // No charset is given, so bytes are decoded with the platform default charset.
            BufferedReader br = new BufferedReader(
                    new InputStreamReader(inputStream), 14);
            StringBuilder output = new StringBuilder();
            try {
                String line;
                while ((line = br.readLine()) != null) {
                    // Every line, the last included, ends with \n, so \r\n endings become \n and a
                    // body without a final newline gains one; an empty stream gives an empty
                    // string.
                    output.append(line).append("\n");
                }
            } finally {
                inputStream.close();
            }
            return output.toString();
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    public String getBody() {
        return body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(
            Throwable thrown) throws T {
        throw (T) thrown;
    }
}
