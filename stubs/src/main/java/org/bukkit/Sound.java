// Stand-in for the Bukkit API: only the sounds this project plays.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BLOCK_BELL
}
