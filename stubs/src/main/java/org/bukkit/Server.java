// Stand-in for a Spigot server, not one (see README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
    private final File pluginsFolder;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    final Player steve = new Player("Steve");
    final ConsoleCommandSender console = new ConsoleCommandSender();

    public Server(File folder)
    {
        pluginsFolder = new File(folder, "plugins");
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception
    {
        Server server = new Server(new File("."));
        for (File jar : server.pluginsFolder.listFiles((folder, name) -> name.endsWith(".jar")))
            server.load(jar);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.equals("stop");)
            server.run(line);
        server.plugins.forEach(plugin -> plugin.setEnabled(false));
        System.exit(0);
    }

    /** Loads and enables the plug-in in a jar or classes folder. */
    public void load(File source) throws Exception
    {
        URLClassLoader loader = new URLClassLoader(new URL[] {source.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> yaml = new Yaml().load(loader.findResource("plugin.yml").openStream());
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yaml.get("main")).getConstructor().newInstance();
        plugin.init(new PluginDescriptionFile(yaml), new File(pluginsFolder, (String) yaml.get("name")));
        ((Map<?, ?>) yaml.getOrDefault("commands", Map.of())).keySet().forEach(command -> commands.put((String) command, new PluginCommand()));
        plugins.add(plugin);
        // Enables at once and never calls onLoad, which Bukkit calls before enabling.
        plugin.setEnabled(true);
    }

    public PluginManager getPluginManager()
    {
        return pluginManager;
    }

    public PluginCommand getPluginCommand(String name)
    {
        return commands.get(name);
    }

    public void run(String line)
    {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0])
        {
            case "chat" -> chat(rest);
            case "slot" ->
            {
                steve.setHeldItemSlot(Integer.parseInt(rest));
                pluginManager.callEvent(new PlayerItemHeldEvent(steve));
            }
            case "give" -> steve.setItemInHand(new ItemStack(Material.valueOf(rest)));
            case "op", "deop" -> steve.setOp(words[0].equals("op"));
            case "console" -> dispatch(console, rest);
            default -> dispatch(steve, line.replaceFirst("^/", ""));
        }
    }

    private void chat(String text)
    {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(steve, text);
        pluginManager.callEvent(event);
        // Spigot fires this event off the main thread and sends the message to every recipient;
        // here it runs synchronously and is printed only to Steve.
        if(!event.isCancelled())
            steve.sendMessage("<" + steve.getName() + "> " + text);
    }

    private void dispatch(CommandSender sender, String line)
    {
        String[] args = line.split(" ");
        // Only names listed under commands in plugin.yml resolve here; Bukkit also resolves
        // aliases and plugin-prefixed names.
        PluginCommand command = getPluginCommand(args[0].toLowerCase());
        if(command == null)
        {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try
        {
            command.execute(sender, args[0], Arrays.copyOfRange(args, 1, args.length));
        } catch (RuntimeException e)
        {
            e.printStackTrace();
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
    }
}
