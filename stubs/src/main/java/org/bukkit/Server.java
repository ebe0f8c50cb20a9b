// Stand-in for a Minecraft server hosting one plugin (no server is rebuilt here): it loads the
// plugin from its plugin.yml, enables it, runs its tasks on ticks and takes console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final File folder;
    private final PrintStream out;
    private final World world = new World();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    // Each task's next tick and period.
    private final Map<BukkitRunnable, long[]> tasks = new LinkedHashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override public void sendMessage(String message)        { out.println(message); }
        @Override public boolean hasPermission(String permission) { return true; }
    };
    private JavaPlugin plugin;
    private long tick;

    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        Bukkit.setServer(this);
    }

    public File getFolder()                         { return folder; }
    public PluginManager getPluginManager()         { return pluginManager; }
    public CommandSender getConsoleSender()         { return console; }
    public Collection<Player> getOnlinePlayers()    { return List.copyOf(players.values()); }
    public PluginCommand getCommand(String name)    { return commands.get(name); }

    public void schedule(BukkitRunnable task, long delay, long period) {
        tasks.put(task, new long[] {tick + Math.max(1, delay), period});
    }

    public void cancel(BukkitRunnable task) { tasks.remove(task); }

    /** Loads the plugin that the loader's plugin.yml names, with its commands, and enables it. */
    public void load(ClassLoader loader) throws IOException, ReflectiveOperationException {
        Map<String, Object> yml;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) throw new IOException("No plugin.yml");
            yml = new Yaml().load(in);
        }
        if (yml.get("commands") instanceof Map<?, ?> declared) {
            for (Object name : declared.keySet()) commands.put(name.toString(), new PluginCommand());
        }
        plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, (String) yml.get("name"));
        plugin.onEnable();
    }

    /**
     * Only onDisable runs here; Bukkit also cancels the plugin's tasks and unregisters its
     * listeners, which this stub leaves in place.
     */
    public void disable() { plugin.onDisable(); }

    /** Runs one console line; false once the line is "stop". */
    public boolean console(String line) {
        String[] w = line.trim().split(" +", 3);
        switch (w[0]) {
            case "stop" -> { return false; }
            case "join" -> players.put(w[1], new Player(w[1], new Location(world, 0, 64, 0), out));
            // Removes the player without firing a quit event or closing their inventory, unlike a
            // real server.
            case "quit" -> players.remove(player(w[1]).getName());
            case "move" -> {
                double[] xyz = Arrays.stream(w[2].split(" +")).mapToDouble(Double::parseDouble).toArray();
                player(w[1]).teleport(new Location(world, xyz[0], xyz[1], xyz[2]));
            }
            case "op" -> player(w[1]).setOp(true);
            case "as" -> dispatch(player(w[1]), w[2].substring(w[2].startsWith("/") ? 1 : 0));
            case "click" -> click(player(w[1]), Integer.parseInt(w[2]));
            case "npc" -> {
                // As on a real server, one right-click reaches the plugin once for each hand.
                Entity entity = new Entity(w[2]);
                for (EquipmentSlot hand : EquipmentSlot.values()) {
                    pluginManager.callEvent(new PlayerInteractAtEntityEvent(player(w[1]), entity, hand));
                }
            }
            case "tick" -> { for (long n = Long.parseLong(w[1]); n > 0; n--) tick(); }
            default -> dispatch(console, line.trim());
        }
        return true;
    }

    private Player player(String name) {
        Player p = players.get(name);
        if (p == null) throw new IllegalArgumentException("No player named " + name);
        return p;
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" +");
        // Only the names declared under commands are looked up; plugin.yml aliases, which Bukkit
        // honours, are not registered here.
        PluginCommand command = commands.get(parts[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + parts[0]);
            return;
        }
        // The result of execute is dropped, so a command that returns false prints nothing; Bukkit
        // would send the command's usage message.
        command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }

    // An uncancelled click on an item takes it out of the slot, as a player's cursor would.
    private void click(Player p, int slot) {
        InventoryView view = p.getOpenInventory();
        if (view == null) throw new IllegalArgumentException(p.getName() + " has no inventory open");
        InventoryClickEvent event = new InventoryClickEvent(view, slot, p);
        ItemStack item = event.getCurrentItem();
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            out.println("[" + p.getName() + "] click " + slot + ": cancelled");
        } else {
            out.println("[" + p.getName() + "] click " + slot + ": not cancelled"
                    + (item == null ? "" : ", took " + item.getType()));
            view.getTopInventory().setItem(slot, null);
        }
    }

    private void tick() {
        tick++;
        for (Map.Entry<BukkitRunnable, long[]> task : new ArrayList<>(tasks.entrySet())) {
            long[] next = task.getValue();
            if (next[0] != tick) continue;
            next[0] += next[1];
            task.getKey().run();
        }
    }

    /** Starts in the current folder with the plugin jars of plugins/, reading console lines from standard input. */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
        File folder = new File(System.getProperty("user.dir"));
        File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars == null || jars.length == 0) {
            System.err.println("No plugin jar in " + new File(folder, "plugins"));
            System.exit(1);
        }
        URL[] urls = new URL[jars.length];
        for (int i = 0; i < jars.length; i++) urls[i] = jars[i].toURI().toURL();

        Server server = new Server(folder, System.out);
        server.load(new URLClassLoader(urls, Server.class.getClassLoader()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!server.console(line)) break;
            } catch (RuntimeException e) {
                System.out.println("Error: " + e.getMessage());
            }
        }
        server.disable();
    }
}
