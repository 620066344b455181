/*
 * Runs a loopback HTTP server for tests: a test fills files before making requests, reads queries
 * afterwards, and close stops the server at once.
 */
package com.sylelin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Test helper: serves fixed bodies by path (query ignored) on 127.0.0.1; 404 for anything else. */
public class LocalServer implements AutoCloseable {
	/**
	 * Concurrent maps, because the handler runs on a server thread while the test thread writes
	 * files and reads queries.
	 */
	public final Map<String, byte[]> files = new ConcurrentHashMap<>();
	/**
	 * Holds the last raw query per path, "" when the request had none; a repeated path overwrites
	 * the earlier entry.
	 */
	public final Map<String, String> queries = new ConcurrentHashMap<>();
	private final HttpServer server;

	public LocalServer() throws IOException {
		// Port 0 lets the system pick a free port, which url() reads back; a backlog of 0 takes
		// the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			String query = exchange.getRequestURI().getRawQuery();
			queries.put(path, query == null ? "" : query);
			byte[] body = files.get(path);
			// A length of -1 tells HttpServer that a 404 has no body; a 200 gets the exact body
			// length.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			exchange.close();
		});
		server.start();
	}

	/** The address of path on this server, e.g. url("/list.xml"). */
	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	@Override
	public void close() {
		// A delay of 0 stops the server without waiting for open exchanges.
		server.stop(0);
	}
}
