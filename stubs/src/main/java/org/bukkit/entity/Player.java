// Stand-in for the Bukkit API: only the members this project calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

    String getName();

    boolean hasPermission(String name);

    boolean isFlying();

    /** Throws IllegalArgumentException when flying is turned on while flight is not allowed. */
    void setFlying(boolean value);

    void setAllowFlight(boolean flight);

    /** Throws IllegalArgumentException for a value outside -1 to 1. */
    void setFlySpeed(float value);

    World getWorld();

    Location getLocation();
}
