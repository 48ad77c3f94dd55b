// Stand-in for the Bukkit API: only the members this project calls.
package org.bukkit;

import org.bukkit.entity.Player;

public interface Server {

    /**
     * The online player with this name (case ignored), else the one whose name starts with it
     * (the shortest such name), else null.
     */
    Player getPlayer(String name);
}
