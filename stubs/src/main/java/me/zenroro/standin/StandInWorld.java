// Stand-in for a server's world: it keeps and prints the sounds played in it.
package me.zenroro.standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;

public class StandInWorld implements World {

    private final List<String> sounds = new ArrayList<>();

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        String played = sound + " at " + location.x() + ", " + location.y() + ", " + location.z()
                + " volume " + volume + " pitch " + pitch;
        sounds.add(played);
        System.out.println("[sound] " + played);
    }

    public List<String> getSounds() {
        return sounds;
    }
}
