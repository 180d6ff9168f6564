/*
 * Plugin entry point. onEnable stores the instance in pl for Config's file paths, registers the
 * command executor and the chat listener, loads messages, starts bStats metrics and runs an update
 * check. input and Editoren hold the players awaiting chat input; Command_Executer adds them and
 * Event_Listener removes them.
 */
package zaltelor.loreeditor.main;

import java.util.ArrayList;
import java.util.HashMap;

import org.bstats.bukkit.Metrics;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin
{
    protected static ArrayList<Player> input = new ArrayList<>();
    protected static HashMap<Player, Integer> Editoren = new HashMap<>();
    protected static Plugin pl;

    @Override
    public void onEnable()
    {
        // pl must be set before Config.create, which builds its paths from Main.pl.
        pl = this;
        getCommand("loreeditor").setExecutor(new Command_Executer());
        Bukkit.getServer().getPluginManager().registerEvents(new Event_Listener(), this);

        Config.create();

        int pluginId = 12148;
        new Metrics(this, pluginId);

        // Any difference from the running version, ignoring case, is reported as an update.
        new UpdateChecker(this, 94530).getVersion(version -> {
            if (this.getDescription().getVersion().equalsIgnoreCase(version)) {
                Bukkit.getConsoleSender().sendMessage("§8[§4LoreEditor§8] §2Keine Updates vorhanden!");
            } else {
                Bukkit.getConsoleSender().sendMessage("§8[§4LoreEditor§8] §cEs sind Updates vorhanden!\n§6https://www.spigotmc.org/resources/loreeditor.94530/");
            }
        });
    }

    @Override
    public void onDisable()
    {

    }
}
