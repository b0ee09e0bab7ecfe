/*
 * Supplies TLS sockets to the Apache HTTP client for https. It creates one TLS SSLContext on first
 * use and reuses it. Both the connect path and the layered path, which wraps an existing socket,
 * end by checking the server's hostname against its certificate with the platform's default
 * verifier. On a mismatch the socket is closed.
 */
package com.vallalix.android.tapzoo.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * A socket factory for https connections, built on a lazily created TLS
 * context.
 */
public class TlsSocketFactory implements LayeredSocketFactory, SocketFactory {
    private SSLContext sslContext = null;

    private static SSLContext createSslContext() throws IOException {
        try {
            SSLContext c = SSLContext.getInstance("TLS");
            // Null arguments select the default key managers, trust managers and secure random
            // source.
            c.init(null, null, null);
            return c;
        } catch (Exception e) {
            // Any setup failure becomes an IOException carrying only the message.
            throw new IOException(e.getMessage());
        }
    }

    private SSLContext getSslContext() throws IOException {
        if (sslContext == null) {
            sslContext = createSslContext();
        }
        return sslContext;
    }

    private static void verifyHostname(SSLSocket socket, String host)
            throws IOException {
        // The handshake runs first so the session holds the peer certificate before it is checked.
        socket.startHandshake();
        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host,
                socket.getSession())) {
            socket.close();
            throw new SSLException("Hostname " + host
                    + " does not match the server certificate");
        }
    }

    @Override
    public Socket connectSocket(Socket socket, String host, int port,
            InetAddress localAddress, int localPort, HttpParams params)
                    throws IOException {
        // A socket passed in is assumed to come from createSocket, since it is cast to SSLSocket.
        SSLSocket sslSocket = (SSLSocket) (socket != null ? socket
                : createSocket());

        if (localAddress != null || localPort > 0) {
            // we need to bind explicitly
            if (localPort < 0) {
                // let the system pick a port
                localPort = 0;
            }
            sslSocket.bind(new InetSocketAddress(localAddress, localPort));
        }

        // Timeouts come from the client params; a connect timeout of 0 waits without limit.
        sslSocket.connect(new InetSocketAddress(host, port),
                HttpConnectionParams.getConnectionTimeout(params));
        sslSocket.setSoTimeout(HttpConnectionParams.getSoTimeout(params));
        verifyHostname(sslSocket, host);

        return sslSocket;
    }

    @Override
    public Socket createSocket() throws IOException {
        return getSslContext().getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port,
            boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket; autoClose decides whether closing the TLS
        // socket also closes the one beneath.
        SSLSocket sslSocket = (SSLSocket) getSslContext().getSocketFactory()
                .createSocket(socket, host, port, autoClose);
        verifyHostname(sslSocket, host);
        return sslSocket;
    }

    @Override
    public boolean equals(Object o) {
        // All instances compare equal and share one hash code, so any two factories count as the
        // same.
        return (o != null) && (o.getClass().equals(TlsSocketFactory.class));
    }

    @Override
    public int hashCode() {
        return TlsSocketFactory.class.hashCode();
    }

    @Override
    public boolean isSecure(Socket socket) {
        return true;
    }
}
