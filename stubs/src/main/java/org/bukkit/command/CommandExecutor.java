// Stand-in for the Bukkit API: only the members this project calls.
package org.bukkit.command;

public interface CommandExecutor {

    /**
     * Returns false to have the declared usage sent to the sender.
     */
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
