/*
 * Serves the test body over local HTTP on its own thread pool and honours a starting byte offset
 * from a Range header, so a paused download can resume where it stopped.
 */
package com.syrazo.microvideo.ui.cache;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

/**
 * Serves one 64 KiB body under any path on 127.0.0.1 with HTTP Range, in 4 KiB chunks
 * {@link #delayMs} apart, so a download can be caught in progress.
 */
final class MediaServer {
    final byte[] body = new byte[64 * 1024];
    /**
     * Volatile because tests change it while handler threads are between chunks; each sleep reads
     * the current value.
     */
    volatile int delayMs;
    private final HttpServer server;

    MediaServer() throws IOException {
        for (int i = 0; i < body.length; i++)
            body[i] = (byte) i;
        // Port 0 lets the system pick a free port, which url reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        // For "bytes=4096-", from is 4096, which gives status 206, Content-Range "bytes
        // 4096-65535/65536" and 61440 bytes.
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
        if (range != null)
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
        ex.sendResponseHeaders(range == null ? 200 : 206, body.length - from);
        try (OutputStream out = ex.getResponseBody()) {
            for (int at = from; at < body.length; at += 4096) {
                out.write(body, at, Math.min(4096, body.length - at));
                out.flush();
                Thread.sleep(delayMs);
            }
        } catch (InterruptedException | IOException ignored) {
            // the client paused or went away
        }
    }
}
