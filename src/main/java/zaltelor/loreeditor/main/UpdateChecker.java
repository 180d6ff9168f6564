/*
 * Fetches the latest version string for a resource id and passes the trimmed UTF-8 response to the
 * consumer. The address is the loreeditor.updateUrl system property when it is set, or else the
 * SpigotMC legacy endpoint, with the id appended. A failed read only logs a line, and the consumer
 * is then not called.
 */
package zaltelor.loreeditor.main;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class UpdateChecker
{
    private final Plugin plugin;
    private final int resourceId;

    public UpdateChecker(Plugin plugin, int resourceId)
    {
        this.plugin = plugin;
        this.resourceId = resourceId;
    }

    public void getVersion(final Consumer<String> consumer)
    {
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            String url = System.getProperty("loreeditor.updateUrl", "https://api.spigotmc.org/legacy/update.php?resource=") + resourceId;
            try (InputStream inputStream = new URL(url).openStream())
            {
                consumer.accept(new String(inputStream.readAllBytes(), StandardCharsets.UTF_8).trim());
            } catch (IOException e)
            {
                plugin.getLogger().info("Unable to check for updates: " + e.getMessage());
            }
        });
    }
}
