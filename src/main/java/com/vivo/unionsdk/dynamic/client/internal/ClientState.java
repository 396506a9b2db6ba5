package com.vivo.unionsdk.dynamic.client.internal;

/**
 * Which client the SDK runs: the online one over the platform app, or, after the platform could not be
 * reached and the SDK started again, the local one.
 */
public class ClientState {

    private static final ClientState INSTANCE = new ClientState();

    private int loads;
    private boolean available;

    public static ClientState getInstance() {
        return INSTANCE;
    }

    /** Counts a client load: the first goes online, a later one (a restart after a failed connect) local. */
    boolean onClientLoad() {
        available = loads++ == 0;
        return available;
    }

    /** True while the client is the online one. */
    public boolean isAvailable() {
        return available;
    }

    /** The built-in client runs in the game's own process, never in the platform's. */
    public boolean isServerProcess() {
        return false;
    }

    public String getVersion() {
        return "4771";
    }
}
