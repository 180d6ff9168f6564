// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.Collection;
import java.util.List;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit
{
    static Server server;

    public static Server getServer()
    {
        return server;
    }

    public static Player getPlayer(String name)
    {
        return server.steve.getName().equalsIgnoreCase(name) ? server.steve : null;
    }

    public static Collection<? extends Player> getOnlinePlayers()
    {
        return List.of(server.steve);
    }

    public static ConsoleCommandSender getConsoleSender()
    {
        return server.console;
    }

    public static BukkitScheduler getScheduler()
    {
        // Tasks run at once on the calling thread, never later or asynchronously as in Bukkit.
        return new BukkitScheduler() {};
    }

    public static boolean getOnlineMode()
    {
        return false;
    }

    public static String getVersion()
    {
        return "stand-in";
    }

    public static String getName()
    {
        return "Stand-in server";
    }
}
