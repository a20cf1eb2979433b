package com.welbebex.doctor;

import com.welbebex.server.StandInServer;

import java.io.IOException;
import java.io.UncheckedIOException;

/** Starts the stand-in backend (stubs/server) once on 127.0.0.1 and points the app's server setting at it. */
public final class Backend {

    private static StandInServer server;

    private Backend() {
    }

    public static synchronized StandInServer start() {
        if (server == null) {
            try {
                // Port 0 lets the system pick a free port. The property is set only on the first
                // start, so every later caller shares this server and its tables.
                server = StandInServer.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("welbebex.server", server.url());
        }
        return server;
    }
}
