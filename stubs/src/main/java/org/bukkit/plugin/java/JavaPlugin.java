// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin
{
    private PluginDescriptionFile description;
    private File dataFolder;
    private boolean enabled;

    public final void init(PluginDescriptionFile description, File dataFolder)
    {
        this.description = description;
        this.dataFolder = dataFolder;
    }

    public final void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
        if(enabled)
            onEnable();
        else
            onDisable();
    }

    public void onEnable()
    {
    }

    public void onDisable()
    {
    }

    public PluginCommand getCommand(String name)
    {
        // Returns any plugin's command; Bukkit returns only this plugin's.
        return Bukkit.getServer().getPluginCommand(name);
    }

    @Override
    public File getDataFolder()
    {
        return dataFolder;
    }

    @Override
    public PluginDescriptionFile getDescription()
    {
        return description;
    }

    @Override
    public Logger getLogger()
    {
        // A plain logger named after the data folder, with no plugin prefix.
        return Logger.getLogger(dataFolder.getName());
    }

    @Override
    public boolean isEnabled()
    {
        return enabled;
    }
}
