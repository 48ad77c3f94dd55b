/*
 * Drives the plugin end to end: each test builds a ConsoleServer over a new temporary plugins
 * folder, adds players with chosen permission nodes and enables the compiled classes. It then
 * types lines through dispatch and checks what players and the console were sent, along with
 * flight state, fly speed and sounds played. Expected replies are written with the § codes already
 * in place, built by prefixed and usage. A player who lacks a node must be refused and left as
 * they were.
 */
package me.zenroro.fly;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import me.zenroro.standin.ConsoleServer;
import me.zenroro.standin.StandInPlayer;
import me.zenroro.standin.StandInWorld;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Each thing the plugin does, typed at the stand-in server's console as a player would type it; the
 * parameterized tests run through both /simplefly and /sf, which FlyCommand handles in two blocks.
 */
class SimpleFlyTest {

    /**
     * A classes folder rather than a jar: enable puts it on a URLClassLoader and reads plugin.yml
     * and config.yml from it, so the build must have compiled the classes and copied the resources
     * there before the tests run.
     */
    private static final File PLUGIN = new File("target/classes");

    /**
     * JUnit gives each test a new empty folder, so the plugin's SimpleFly/config.yml is written
     * fresh for every test and no test sees another's edits.
     */
    @TempDir
    Path plugins;
    ConsoleServer server;
    StandInPlayer steve;
    StandInPlayer alex;

    /**
     * Runs before each test, so messages, speeds and flight start from the defaults each time.
     * Steve holds the five nodes these tests exercise; Alex holds none and covers the refusal
     * cases.
     */
    @BeforeEach
    void enable() throws Exception {
        server = new ConsoleServer(plugins.toFile());
        steve = server.addPlayer("Steve", "simplefly.fly", "simplefly.fly.other", "simplefly.speed",
                "simplefly.speed.other", "simplefly.reload");
        alex = server.addPlayer("Alex");
        server.enable(PLUGIN);
    }

    /**
     * The shape of every plugin reply: the prefix with its codes already translated, a space, then
     * the message, as in prefixed("§aFlight enabled.").
     */
    static String prefixed(String text) {
        return "§8[§bSimpleFly§8] " + text;
    }

    /**
     * The line PluginCommand sends when the executor returns false: the declared usage with
     * <command> replaced by the typed label, so /sf and /simplefly each expect their own.
     */
    static String usage(String command) {
        return "/" + command + " [help|reload|speed <0-10> [player]|player]";
    }

    @Test
    void enableWritesConfigOnceAndDisableSaysGoodNight() throws Exception {
        // The copy in the data folder must read the same as config.yml in the classes folder.
        assertEquals(Files.readString(new File(PLUGIN, "config.yml").toPath()),
                Files.readString(plugins.resolve("SimpleFly/config.yml")));

        // A second server over a sibling folder whose SimpleFly/config.yml already exists; the
        // final assertion shows that enabling leaves that file untouched.
        Path edited = plugins.resolve("other/SimpleFly/config.yml");
        Files.createDirectories(edited.getParent());
        Files.writeString(edited, "Prefix: edited");
        List<String> log = new ArrayList<>();
        // Collects the plugin's log messages; JavaPlugin.init names the logger after plugin.yml's
        // name, so Logger.getLogger("SimpleFly") returns that same logger here.
        Handler handler = new Handler() {
            public void publish(LogRecord record) {
                log.add(record.getMessage());
            }
            public void flush() {
            }
            public void close() {
            }
        };
        Logger.getLogger("SimpleFly").addHandler(handler);
        try {
            ConsoleServer other = new ConsoleServer(edited.getParent().getParent().toFile());
            other.enable(PLUGIN);
            other.disable();
        } finally {
            // Removed in finally, so a failing enable does not leave the handler on a named logger
            // that outlives this test.
            Logger.getLogger("SimpleFly").removeHandler(handler);
        }
        assertEquals("Prefix: edited", Files.readString(edited));
        // Seven messages across enable and disable: the first is a fixed banner line and the last
        // is the goodbye from onDisable.
        assertEquals(7, log.size());
        assertEquals("░██████╗███████╗██╗░░░░░██╗░░░██╗", log.get(0));
        assertEquals("SimpleFly è stato disattivato correttamente! Buonanotte.", log.get(6));
    }

    @ParameterizedTest
    @ValueSource(strings = {"simplefly", "sf"})
    void togglesOwnFlight(String command) {
        // From the defaults (flight not allowed, speed 0.1), the toggle must allow flight, start
        // flying and set the speed to 0.2.
        server.dispatch("Steve /" + command);
        assertTrue(steve.getAllowFlight() && steve.isFlying());
        assertEquals(0.2f, steve.getFlySpeed());
        assertEquals(List.of(prefixed("§aFlight enabled.")), steve.getMessages());

        // Messages pile up in the player's list, so it is cleared before the next check compares
        // the whole list.
        steve.getMessages().clear();
        server.dispatch("Steve /" + command);
        assertFalse(steve.getAllowFlight() || steve.isFlying());
        assertEquals(List.of(prefixed("§cFlight disabled.")), steve.getMessages());

        // Alex holds no node, so he is refused and stays on the ground.
        server.dispatch("Alex /" + command);
        assertFalse(alex.isFlying());
        assertEquals(prefixed("§cYou do not have permission to do that."), alex.getMessages().get(0));
    }

    @ParameterizedTest
    @ValueSource(strings = {"simplefly", "sf"})
    void showsHelpWithBell(String command) {
        // Help plays a bell at Steve's own spot; addPlayer put the first player at x 0, y 64, so
        // the sound line reads 0.0, 64.0, 0.0, with volume 10 and pitch 3.
        server.dispatch("Steve /" + command + " help");
        assertEquals(List.of("BLOCK_NOTE_BLOCK_BELL at 0.0, 64.0, 0.0 volume 10.0 pitch 3.0"),
                ((StandInWorld) steve.getWorld()).getSounds());
        List<String> messages = steve.getMessages();
        // Eight lines from rule to rule; only the header, the author line, the reload line and the
        // closing rule are pinned.
        assertEquals(8, messages.size());
        assertEquals("§8§m-----§r §bSimpleFly §8§m-----", messages.get(0));
        assertEquals("§eAuthor: §7zenroro §f- §eVersion: §71.0", messages.get(1));
        assertEquals("§e/sf reload §7- reload the configuration", messages.get(6));
        assertEquals("§8§m--------------------", messages.get(7));
    }

    @ParameterizedTest
    @ValueSource(strings = {"simplefly", "sf"})
    void reloadsEditedConfig(String command) throws Exception {
        server.dispatch("Alex /" + command + " reload");
        assertEquals(prefixed("§cYou do not have permission to do that."), alex.getMessages().get(0));

        Path config = plugins.resolve("SimpleFly/config.yml");
        // Edits the file on disk after enable; the reply can only read "Fresh from disk." if
        // reload reads the file again rather than keeping the text loaded at enable.
        Files.writeString(config, Files.readString(config).replace("Configuration reloaded.", "Fresh from disk."));
        server.dispatch("Steve /" + command + " reload");
        assertEquals(prefixed("§aFresh from disk."), steve.getMessages().get(0));
    }

    @ParameterizedTest
    @ValueSource(strings = {"simplefly", "sf"})
    void setsOwnSpeed(String command) {
        // Speeds 0 to 10 map to tenths of the player's fly speed: 5 gives 0.5.
        server.dispatch("Steve /" + command + " speed 5");
        assertEquals(0.5f, steve.getFlySpeed());
        assertEquals(List.of(prefixed("§aYour fly speed is now §e5§a.")), steve.getMessages());

        server.dispatch("Alex /" + command + " speed 5");
        assertEquals(0.1f, alex.getFlySpeed());
        assertEquals(prefixed("§cYou do not have permission to do that."), alex.getMessages().get(0));
    }

    @ParameterizedTest
    @ValueSource(strings = {"simplefly", "sf"})
    void togglesAnotherPlayersFlight(String command) {
        // Toggling another player sets the same 0.2 speed and messages both the sender and the
        // target.
        server.dispatch("Steve /" + command + " Alex");
        assertTrue(alex.isFlying());
        assertEquals(0.2f, alex.getFlySpeed());
        assertEquals(List.of(prefixed("§aFlight enabled for §eAlex§a.")), steve.getMessages());
        assertEquals(List.of(prefixed("§aYour flight was enabled by §eSteve§a.")), alex.getMessages());

        // Lower-case alex still finds Alex because getPlayer ignores case, but the sender's reply
        // echoes the name as it was typed.
        server.dispatch("Steve /" + command + " alex");
        assertFalse(alex.getAllowFlight() || alex.isFlying());
        assertEquals(prefixed("§cFlight disabled for §ealex§c."), steve.getMessages().get(1));
        assertEquals(prefixed("§cYour flight was disabled by §eSteve§c."), alex.getMessages().get(1));

        // Alex lacks simplefly.fly.other; Steve was not flying, so the refusal must leave him
        // grounded.
        server.dispatch("Alex /" + command + " Steve");
        assertFalse(steve.isFlying());
        assertEquals(prefixed("§cYou do not have permission to do that."), alex.getMessages().get(2));
    }

    @ParameterizedTest
    @ValueSource(strings = {"simplefly", "sf"})
    void setsAnotherPlayersSpeed(String command) {
        // Al is only a prefix: the exact lookup fails, and the shortest online name starting with
        // "al" is Alex, so Alex gets 0.3 while the reply repeats Al as typed.
        server.dispatch("Steve /" + command + " speed 3 Al");
        assertEquals(0.3f, alex.getFlySpeed());
        assertEquals(List.of(prefixed("§aFly speed of §eAl §ais now §e3§a.")), steve.getMessages());
        assertEquals(List.of(prefixed("§aYour fly speed was set to §e3 §aby §eSteve§a.")), alex.getMessages());

        server.dispatch("Alex /" + command + " speed 3 Steve");
        assertEquals(0.1f, steve.getFlySpeed());
        assertEquals(prefixed("§cYou do not have permission to do that."), alex.getMessages().get(1));
    }

    @ParameterizedTest
    @ValueSource(strings = {"simplefly", "sf"})
    void refusesConsoleAndWrongShape(String command) {
        // The console is refused before its arguments are used, so Steve's speed stays 0.1.
        server.dispatch("console /" + command + " speed 3 Steve");
        assertEquals(List.of(prefixed("§cOnly players can use this command.")), server.getConsoleMessages());
        assertEquals(0.1f, steve.getFlySpeed());

        // Four words are too many: the plugin sends its unknown-command line, and the usage line
        // that follows appears only when onCommand returns false.
        server.dispatch("Steve /" + command + " speed 3 Steve now");
        assertEquals(List.of(prefixed("§cUnknown command. Type /sf help."), usage(command)), steve.getMessages());
    }

    @ParameterizedTest
    @ValueSource(strings = {"simplefly", "sf"})
    void rejectsUnknownPlayersHighSpeedsAndWrongWords(String command) {
        String notFound = prefixed("§cPlayer §eBob §cis not online.");
        String tooHigh = prefixed("§cThe fly speed must be 10 or less.");
        String unknown = prefixed("§cUnknown command. Type /sf help.");
        String speedUsage = prefixed("§cUsage: /sf speed <0-10> [player]");
        // Each pair holds the typed arguments and the first reply expected; the third argument to
        // assertEquals names the input that failed. Bob is not online, 11 is one past the 0-10
        // range, fast is no subcommand, and a missing or non-numeric speed gets the speed usage.
        for (String[] typedAndAnswer : new String[][] {
                {"Bob", notFound}, {"speed 3 Bob", notFound},
                {"speed 11", tooHigh}, {"speed 11 Alex", tooHigh},
                {"fast 5", unknown}, {"fast 5 Alex", unknown},
                {"speed", speedUsage}, {"speed abc", speedUsage}, {"speed abc Alex", speedUsage}}) {
            steve.getMessages().clear();
            server.dispatch("Steve /" + command + " " + typedAndAnswer[0]);
            assertEquals(typedAndAnswer[1], steve.getMessages().get(0), typedAndAnswer[0]);
        }
        // None of these inputs may change either player's speed.
        assertEquals(0.1f, steve.getFlySpeed());
        assertEquals(0.1f, alex.getFlySpeed());

        // Allowed to fly but on the ground counts as off: the command turns flight on.
        steve.setAllowFlight(true);
        server.dispatch("Steve /" + command);
        assertTrue(steve.isFlying());
    }
}
