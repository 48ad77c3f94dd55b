// Stand-in for the Bukkit API: only the members this project calls.
package org.bukkit;

/**
 * Holds the running server; the host sets it before it enables a plugin.
 */
public final class Bukkit {

    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    public static void setServer(Server server) {
        // Each ConsoleServer replaces the last here; Bukkit's setServer throws once a server is
        // set.
        Bukkit.server = server;
    }
}
