// Stand-in for a server's online player: permission nodes, flight state and the messages received.
package me.zenroro.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class StandInPlayer implements Player {

    private final String name;
    private final Set<String> permissions;
    private final Location location;
    private final List<String> messages = new ArrayList<>();
    private boolean allowFlight;
    private boolean flying;
    private float flySpeed = 0.1f;

    public StandInPlayer(String name, Set<String> permissions, Location location) {
        this.name = name;
        this.permissions = permissions;
        this.location = location;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean hasPermission(String node) {
        // Only the listed nodes count in this stub, unlike Bukkit, where op status, permission
        // defaults and child nodes can also grant a node.
        return permissions.contains(node);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[to " + name + "] " + message);
    }

    public List<String> getMessages() {
        return messages;
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    /** Taking flight away also lands the player. */
    @Override
    public void setAllowFlight(boolean flight) {
        allowFlight = flight;
        flying = flying && flight;
        System.out.println("[" + name + "] allow flight: " + flight);
    }

    @Override
    public boolean isFlying() {
        return flying;
    }

    @Override
    public void setFlying(boolean value) {
        if (value && !allowFlight) {
            throw new IllegalArgumentException(name + " is not allowed to fly");
        }
        flying = value;
        System.out.println("[" + name + "] flying: " + value);
    }

    public float getFlySpeed() {
        return flySpeed;
    }

    @Override
    public void setFlySpeed(float value) {
        if (value < -1 || value > 1) {
            throw new IllegalArgumentException(value + " is not a fly speed from -1 to 1");
        }
        flySpeed = value;
        System.out.println("[" + name + "] fly speed: " + value);
    }

    @Override
    public World getWorld() {
        return location.world();
    }

    @Override
    public Location getLocation() {
        return location;
    }
}
