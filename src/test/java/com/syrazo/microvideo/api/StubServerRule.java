package com.syrazo.microvideo.api;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

/**
 * Runs the back-end stand-in on an ephemeral port with a fresh state folder, and points the
 * JVM proxy setting at it for the test.
 */
public class StubServerRule extends ExternalResource {
    private final TemporaryFolder tmp = new TemporaryFolder();
    private StubServer server;
    private String oldHost, oldPort;

    @Override
    protected void before() throws Throwable {
        tmp.create();
        server = new StubServer(new File("stubs/server/data"), tmp.newFolder());
        int port = server.start(0);
        oldHost = System.setProperty("http.proxyHost", "127.0.0.1");
        oldPort = System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @Override
    protected void after() {
        server.stop();
        restore("http.proxyHost", oldHost);
        restore("http.proxyPort", oldPort);
        tmp.delete();
    }

    private static void restore(String key, String value) {
        if (value == null) System.clearProperty(key);
        else System.setProperty(key, value);
    }

    /** A file the server keeps in its state folder (server.log, feedback.txt). */
    public String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(server.getStateDir(), name).toPath()), "UTF-8");
    }
}
