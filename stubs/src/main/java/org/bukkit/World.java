// Stand-in for the Bukkit API: only the members this project calls.
package org.bukkit;

public interface World {

    void playSound(Location location, Sound sound, float volume, float pitch);
}
