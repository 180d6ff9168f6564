/*
 * Finishes the add and edit requests started by the command. While a player is in Main.input,
 * their next chat message is appended as a new lore line. While they are in Main.Editoren, the
 * message replaces the line at the stored row. The message is cancelled so it is not broadcast,
 * and the pending state is removed before any check, so one message ends one request; typing
 * "cancel" aborts it. Changing the held slot drops any pending request, so the text is never
 * written to a different item.
 */
package zaltelor.loreeditor.main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.meta.ItemMeta;

public class Event_Listener implements Listener
{

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e)
    {
        Player player = e.getPlayer();
        if(Main.input.contains(player))
        {
            // Cancelling keeps the typed lore out of public chat.
            e.setCancelled(true);
            // The entry is removed before the checks, so cancel, an empty hand or success all end
            // the request.
            Main.input.remove(player);
            if(e.getMessage().equalsIgnoreCase("cancel"))
            {
                player.sendMessage(Config.InputCanceled);
                return;
            }
            if(player.getItemInHand() == null)
            {
                player.sendMessage(Config.NoItemInHand);
                return;
            }
            if(player.getItemInHand().getType() == Material.AIR)
            {
                player.sendMessage(Config.NoItemInHand);
                return;
            }
            List<String> lore = player.getItemInHand().getItemMeta().getLore();
            // An item without lore starts a fresh list, so the first line can be added.
            if(lore == null)
                lore = new ArrayList<>();
            // Only "&" is converted here, letting players type colour codes; the umlaut
            // placeholders of Config.replace are not applied.
            lore.add(e.getMessage().replace("&", "§"));
            ItemMeta meta = player.getItemInHand().getItemMeta();
            meta.setLore(lore);
            player.getItemInHand().setItemMeta(meta);
            player.sendMessage(Config.LoreSet);
        }

        if(Main.Editoren.containsKey(player))
        {
            e.setCancelled(true);
            // The row is the index captured when the player clicked the line in the command's
            // list.
            Integer row = Main.Editoren.get(player);
            Main.Editoren.remove(player);

            if(e.getMessage().equalsIgnoreCase("cancel"))
            {
                player.sendMessage(Config.InputCanceled);
                return;
            }
            if(player.getItemInHand() == null)
            {
                player.sendMessage(Config.NoItemInHand);
                return;
            }
            if(player.getItemInHand().getType() == Material.AIR)
            {
                player.sendMessage(Config.NoItemInHand);
                return;
            }
            List<String> lore = player.getItemInHand().getItemMeta().getLore();
            // Editing needs existing lore; without it nothing is written and no message is sent.
            if(lore == null)
                return;
            lore.set(row, e.getMessage().replace("&", "§"));
            ItemMeta meta = player.getItemInHand().getItemMeta();
            meta.setLore(lore);
            player.getItemInHand().setItemMeta(meta);
            player.sendMessage(Config.LoreSet);
        }
    }

    @EventHandler
    public void onSlotChange(PlayerItemHeldEvent e)
    {
        // Switching hotbar slots clears both kinds of pending request at once.
        if(Main.input.contains(e.getPlayer()) || Main.Editoren.containsKey(e.getPlayer()))
        {
            Main.input.remove(e.getPlayer());
            Main.Editoren.remove(e.getPlayer());
            e.getPlayer().sendMessage(Config.InputCanceled);
        }
    }
}
