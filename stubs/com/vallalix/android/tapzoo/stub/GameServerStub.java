// Stand-in for the game server (not rebuilt): a loopback HTTP server that serves the given game state
// and neighbor JSON and records every request (path with query, body).
package com.vallalix.android.tapzoo.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameServerStub {
  /** One received request: path with query, and body. */
  public static class Request {
    public final String path, body;

    Request(String path, String body) {
      this.path = path;
      this.body = body;
    }
  }

  private final List<Request> requests = new CopyOnWriteArrayList<>();
  private volatile String gameState, neighbor;
  private volatile int eventsStatus = 200;
  private HttpServer server;

  /** A null JSON makes its path answer 503. */
  public GameServerStub(String gameStateJson, String neighborJson) {
    gameState = gameStateJson;
    neighbor = neighborJson;
  }

  public void setGameState(String json) {
    gameState = json;
  }

  public void setNeighbor(String json) {
    neighbor = json;
  }

  public void setEventsStatus(int status) {
    eventsStatus = status;
  }

  // Listens on any free loopback port.
  public synchronized void start() throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", this::handle);
    server.start();
  }

  public String getUrl() {
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  public synchronized void stop() {
    server.stop(0);
  }

  /** Every request received so far, oldest first. */
  public List<Request> getRequests() {
    return List.copyOf(requests);
  }

  private void handle(HttpExchange ex) throws IOException {
    String path = ex.getRequestURI().getPath();
    String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    requests.add(new Request(ex.getRequestURI().toString(), body));
    String answer = "{}";
    int status = 200;
    if (path.equals("/gamestate") || path.equals("/neighbor")) {
      answer = path.equals("/gamestate") ? gameState : neighbor;
      status = answer == null ? 503 : 200;
    } else if (path.equals("/events")) {
      status = eventsStatus;
    } else if (!path.equals("/crash") && !path.equals("/iap")) {
      status = 404;
    }
    byte[] out = (answer == null ? "" : answer).getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", "application/json");
    ex.sendResponseHeaders(status, out.length);
    ex.getResponseBody().write(out);
    ex.close();
  }
}
