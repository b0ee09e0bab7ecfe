/*
 * Checks HttpRequester and TlsSocketFactory against a JDK HttpServer on loopback that records each
 * request as one line of headers plus the body. The plain test covers GET, POST with given
 * headers, multipart POST, a 401 Basic challenge, a 204 reply and a bad URL. The TLS test makes a
 * localhost keystore with keytool and trusts it through the javax.net.ssl properties. It then
 * shows that a name matching the certificate connects while an IP literal is refused. serve must
 * run in every test, since tearDown stops the server it stored.
 */
package com.vallalix.android.tapzoo;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.vallalix.android.tapzoo.net.HttpRequester;
import com.vallalix.android.tapzoo.net.HttpResult;
import com.vallalix.android.tapzoo.net.TlsSocketFactory;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URISyntaxException;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;

import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.params.BasicHttpParams;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {
  private HttpServer server;
  private final List<String> seen = new CopyOnWriteArrayList<>();
  private final HttpRequester http = new HttpRequester();
  /**
   * Sent as the X-Key header; requests given KEY record k1 and others record null.
   */
  private static final Map<String, String> KEY = Map.of("X-Key", "k1");

  @After
  public void tearDown() {
    server.stop(0);
    System.clearProperty("javax.net.ssl.trustStore");
    System.clearProperty("javax.net.ssl.trustStorePassword");
  }

  /**
   * Records "METHOD uri X-Key Authorization Content-Type\nbody"; /auth asks for Basic credentials,
   * /none answers 204 No Content.
   */
  private int serve(HttpServer s) {
    server = s;
    s.createContext("/", ex -> {
      var h = ex.getRequestHeaders();
      seen.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + h.getFirst("X-Key") + " "
          + h.getFirst("Authorization") + " " + h.getFirst("Content-Type") + "\n"
          + new String(ex.getRequestBody().readAllBytes(), UTF_8));
      boolean auth = ex.getRequestURI().getPath().equals("/auth");
      // The challenge goes on every response, but only /auth answers 401, so only there does it
      // ask for credentials.
      ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"z\"");
      byte[] out = "one\r\ntwo".getBytes(UTF_8);
      if (ex.getRequestURI().getPath().equals("/none")) {
        // A length of -1 means no body, so the write below writes nothing.
        ex.sendResponseHeaders(204, -1);
        out = new byte[0];
      } else {
        // Other paths answer 201 with a body whose first line ends in CRLF and whose last has no
        // line end.
        ex.sendResponseHeaders(auth ? 401 : 201, out.length);
      }
      ex.getResponseBody().write(out);
      ex.close();
    });
    s.start();
    // Port 0 in the address lets the system choose a free port, read back here.
    return s.getAddress().getPort();
  }

  private static InetSocketAddress loopback() {
    return new InetSocketAddress(InetAddress.getLoopbackAddress(), 0);
  }

  @Test
  public void requests() throws Exception {
    String url = "http://localhost:" + serve(HttpServer.create(loopback(), 0));
    // Empty user and password mean no credentials are offered.
    HttpResult r = http.get(url + "/g?a=1", KEY, "", "");
    assertEquals(201, r.getStatusCode());
    // The body is read by lines and each line gets \n, so CRLF becomes \n and a trailing \n is
    // added.
    assertEquals("one\ntwo\n", r.getBody());
    // The é is sent as UTF-8, matching the server's decoding in the record.
    http.post(url + "/p", Map.of("Content-Type", "text/plain"), "h\u00e9", "", "");
    http.postMultipart(url + "/m", KEY, "", "", Map.of("events", new StringBody("[\"e\"]")));
    // credentials go only to port 443: the challenge of another port stays unanswered
    assertEquals(401, http.get(url + "/auth", KEY, "user", "pw").getStatusCode());
    assertEquals("GET /g?a=1 k1 null null\n", seen.get(0));
    assertEquals("POST /p null null text/plain\nh\u00e9", seen.get(1));
    // The boundary differs per request, so only the shape is matched; (?s) lets . cross line ends.
    assertTrue(seen.get(2), seen.get(2).matches("(?s)POST /m k1 null multipart/form-data; boundary="
        + ".*name=\"events\".*\\[\"e\"\\].*"));
    assertEquals("GET /auth k1 null null\n", seen.get(3));
    HttpResult none = http.get(url + "/none", KEY, "", "");
    assertEquals(204, none.getStatusCode());
    assertEquals("", none.getBody());
    // The four earlier requests plus /none: the 401 was not retried with credentials.
    assertEquals(5, seen.size());
    // A space in the host makes the URL invalid, so postMultipart throws URISyntaxException.
    assertThrows(URISyntaxException.class,
        () -> http.postMultipart("http://bad host/", KEY, "", "", Map.of()));
  }

  @Test
  public void tlsChecksHostName() throws Exception {
    File ks = File.createTempFile("tls", ".p12");
    // keytool will not write into an existing file, so the empty temp file is deleted and only its
    // unique name kept.
    ks.delete();
    ks.deleteOnExit();
    // Exit code 0 means keytool made an EC key pair for CN and SAN localhost in the store.
    assertEquals(0, new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
        "-genkeypair", "-keyalg", "EC", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost",
        "-storepass", "secret", "-keystore", ks.getPath()).inheritIO().start().waitFor());
    // before any TLS context: the default trust manager is built once per JVM
    System.setProperty("javax.net.ssl.trustStore", ks.getPath());
    System.setProperty("javax.net.ssl.trustStorePassword", "secret");
    char[] pw = "secret".toCharArray();
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(KeyStore.getInstance(ks, pw), pw);
    SSLContext tls = SSLContext.getInstance("TLS");
    // No trust managers or random source are given: the server only presents its own key.
    tls.init(kmf.getKeyManagers(), null, null);
    HttpsServer s = HttpsServer.create(loopback(), 0);
    s.setHttpsConfigurator(new HttpsConfigurator(tls));
    int port = serve(s);
    // Connecting by name works because localhost is the certificate's SAN and the keystore is
    // trusted through the properties.
    assertEquals("one\ntwo\n", http.get("https://localhost:" + port + "/s", KEY, "", "").getBody());
    // HttpRequester hands the factory the reverse-resolved name of an IP literal, so call it directly
    TlsSocketFactory f = new TlsSocketFactory();
    Socket sock = f.createSocket();
    SSLException e = assertThrows(SSLException.class,
        () -> f.connectSocket(sock, "127.0.0.1", port, null, 0, new BasicHttpParams()));
    assertEquals("Hostname 127.0.0.1 does not match the server certificate", e.getMessage());
    assertTrue(sock.isClosed());
  }
}
