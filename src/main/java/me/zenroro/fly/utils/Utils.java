package me.zenroro.fly.utils;

import org.bukkit.ChatColor;

public class Utils {

    /**
     * Translates the '&' colour codes written in config.yml into the codes the client shows.
     */
    public static String chat(String s) {
        // Only an '&' before a valid code letter or digit changes; any other '&' stays as typed.
        return ChatColor.translateAlternateColorCodes('&', s);
    }
}
