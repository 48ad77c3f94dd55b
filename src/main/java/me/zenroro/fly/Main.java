package me.zenroro.fly;

import me.zenroro.fly.commands.FlyCommand;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point; the server calls onEnable at load and onDisable at shutdown or reload.
 */
public class Main extends JavaPlugin {

    /**
     * Default config must be saved before FlyCommand is created, so the command can read values
     * from an existing file.
     */
    @Override
    public void onEnable() {
        // Salva la config di default nella cartella del plugin se non esiste
        saveDefaultConfig();

        // Inizializza il comando di volo
        new FlyCommand(this);

        // Messaggio di logo nella console di avvio
        getLogger().info("░██████╗███████╗██╗░░░░░██╗░░░██╗");
        // Banner rows must keep this order to form the logo.
        getLogger().info("██╔════╝██╔════╝██║░░░░░╚██╗░██╔╝");
        getLogger().info("╚█████╗░█████╗░░██║░░░░░░╚████╔╝░");
        getLogger().info("░╚═══██╗██╔══╝░░██║░░░░░░░╚██╔╝░░");
        getLogger().info("██████╔╝██║░░░░░███████╗░░░██║░░░");
        getLogger().info("╚═════╝░╚═╝░░░░░╚══════╝░░░╚═╝░░░");
    }

    @Override
    public void onDisable() {
        getLogger().info("SimpleFly è stato disattivato correttamente! Buonanotte.");
    }
}
