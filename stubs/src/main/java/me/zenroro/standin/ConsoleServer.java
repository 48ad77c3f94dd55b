// Stand-in for a server that runs one plugin: it loads the plugin's jar, makes the online players
// and passes the commands typed at its console on to the plugin.
package me.zenroro.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer implements Server {

    private static final Logger LOGGER = Logger.getLogger("Server");

    private final File pluginsFolder;
    private final StandInWorld world = new StandInWorld();
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final List<String> consoleMessages = new ArrayList<>();
    private final CommandSender console = message -> {
        consoleMessages.add(message);
        System.out.println("[to console] " + message);
    };
    private JavaPlugin plugin;

    public ConsoleServer(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        // Each new instance replaces the global server, because this stub's Bukkit.setServer
        // accepts any number of calls, unlike Bukkit's, which throws once a server is already set.
        Bukkit.setServer(this);
    }

    /** Usage: {@code java -jar stubs.jar <plugin jar> [Name=node1,node2 ...]}, then commands on standard input. */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %3$s: %5$s%6$s%n");
        if (args.length == 0) {
            System.err.println("usage: java -jar stubs-1.0.jar <plugin jar> [Name=node1,node2 ...]");
            System.exit(2);
        }
        ConsoleServer server = new ConsoleServer(new File("plugins"));
        for (String player : Arrays.copyOfRange(args, 1, args.length)) {
            String[] parts = player.split("=", 2);
            server.addPlayer(parts[0], parts.length > 1 ? parts[1].split(",") : new String[0]);
        }
        server.enable(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (!line.isBlank()) {
                server.dispatch(line);
            }
        }
        server.disable();
    }

    /** Brings a player online, holding these permission nodes, at a spot of its own in the world. */
    public StandInPlayer addPlayer(String name, String... permissions) {
        StandInPlayer player = new StandInPlayer(name, Set.of(permissions), new Location(world, players.size(), 64, 0));
        players.put(name.toLowerCase(), player);
        return player;
    }

    @Override
    public Player getPlayer(String name) {
        String wanted = name.toLowerCase();
        StandInPlayer exact = players.get(wanted);
        if (exact != null) {
            return exact;
        }
        return players.values().stream()
                .filter(player -> player.getName().toLowerCase().startsWith(wanted))
                .min(Comparator.comparingInt(player -> player.getName().length()))
                .orElse(null);
    }

    /**
     * Loads the plugin from its jar (or classes folder) as a server does: plugin.yml's main
     * class, data folder plugins/&lt;name&gt;/, then onEnable.
     */
    public JavaPlugin enable(File jar) throws IOException, ReflectiveOperationException {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Map<?, ?> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        plugin = (JavaPlugin) loader.loadClass(String.valueOf(description.get("main")))
                .getDeclaredConstructor().newInstance();
        plugin.init(description, new File(pluginsFolder, String.valueOf(description.get("name"))), loader);
        plugin.onEnable();
        return plugin;
    }

    public List<String> getConsoleMessages() {
        return consoleMessages;
    }

    public void disable() {
        plugin.onDisable();
    }

    /** Runs one console line: {@code <player name or console> /<command> [args]}. */
    public void dispatch(String line) {
        String[] words = line.trim().split("\\s+");
        CommandSender sender = words[0].equalsIgnoreCase("console") ? console : players.get(words[0].toLowerCase());
        if (sender == null || words.length < 2 || !words[1].startsWith("/")) {
            System.out.println("Type <player name or console> /<command> [args], or stop; online: " + players.keySet());
            return;
        }
        String label = words[1].substring(1).toLowerCase();
        PluginCommand command = plugin.getCommand(label);
        if (command == null) {
            sender.sendMessage("Unknown command: /" + label);
            return;
        }
        try {
            command.execute(sender, label, Arrays.copyOfRange(words, 2, words.length));
        } catch (RuntimeException e) {
            LOGGER.log(Level.SEVERE, "Unhandled exception executing '" + line.trim() + "'", e);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
    }
}
