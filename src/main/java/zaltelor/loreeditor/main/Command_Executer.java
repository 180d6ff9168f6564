/*
 * Handles the loreeditor command for the item in the player's hand. "plugin" prints plugin
 * information; every other use needs the loreeditor.use permission and a held item. "delete <i>"
 * removes a lore line and "move <from> <to>" swaps two lines. "add <name>" and "edit <name> <row>"
 * register the sender in Main.input or Main.Editoren so that Event_Listener treats the next chat
 * message as lore. Every other call, including delete and move after they run, ends by printing a
 * clickable lore list whose buttons issue these same subcommands, then writes the lore back onto
 * the item.
 */
package zaltelor.loreeditor.main;

import java.util.List;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.ItemMeta;

public class Command_Executer implements CommandExecutor
{
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
    {
        if (!(sender instanceof Player))
        {
            sender.sendMessage(Config.NoPlayer);
            return false;
        }
        Player player = (Player) sender;
        // This is checked before the permission test, so any player can view the plugin
        // information.
        if(args.length == 1 && args[0].equalsIgnoreCase("plugin"))
        {
            player.sendMessage("§8------ §4LoreEditor §8------");
            player.sendMessage("§2");
            player.sendMessage("§2Das Plugin LoreEditor wurde von §6Alex Muster§2 programmiert!");
            player.sendMessage("§2Version: §6" + Main.pl.getDescription().getVersion());
            player.sendMessage("§2");
            player.sendMessage("§8----------------------");
            return true;
        }

        if (!player.hasPermission("loreeditor.use"))
        {
            player.sendMessage(Config.NoPermission);
            return false;
        }
        // A null hand and an AIR stack are rejected the same way, because neither has meta to
        // edit.
        if(player.getItemInHand() == null)
        {
            player.sendMessage(Config.NoItemInHand);
            return false;
        }
        if(player.getItemInHand().getType() == Material.AIR)
        {
            player.sendMessage(Config.NoItemInHand);
            return false;
        }
        // The lore is null when the item has no lore lines; every branch below tests for that
        // before using it. Edits to this list only reach the item through setLore at the end of
        // the method.
        List<String> lore = player.getItemInHand().getItemMeta().getLore();

        if(args.length == 2)
        {
            // The size check bounds the index from above: with three lines, "delete 2" removes the
            // third line and "delete 3" does nothing.
            if(args[0].equalsIgnoreCase("delete") && lore != null && lore.size() > Integer.valueOf(args[1]))
            {
                int rm = Integer.valueOf(args[1]);
                // rm is a primitive int, so List.remove(int) is chosen and the line is removed by
                // its position, not by matching text.
                lore.remove(rm);
                player.sendMessage(Config.LoreDeleted);
            }
            if(args[0].equalsIgnoreCase("add"))
            {
                // The request is only accepted when the named player is the sender; the "+" button
                // always inserts the sender's own name.
                Player adder = Bukkit.getPlayer(args[1]);
                if(adder != null && adder.equals(player))
                {
                    Main.input.add(adder);
                    adder.sendMessage(Config.InputField);
                    // Returning here skips the list, so the player sees only the input prompt.
                    return true;
                }
            }
        }
        if(args.length == 3)
        {
            if(args[0].equalsIgnoreCase("move"))
            {
                Integer from = Integer.valueOf(args[1]);
                Integer to = Integer.valueOf(args[2]);
                // Both indexes must be below the list size, or nothing changes.
                if(lore != null && lore.size() > from && lore.size() > to)
                {
                    // The list's arrow buttons pass neighbouring indexes, so this swap moves a
                    // line one place up or down; "move 2 1" exchanges the third and second lines.
                    String zw = lore.get(to);
                    lore.set(to, lore.get(from));
                    lore.set(from, zw);
                }
            }
            if(args[0].equalsIgnoreCase("edit"))
            {
                Player editor = Bukkit.getPlayer(args[1]);
                if(editor != null && editor.equals(player))
                {
                    Integer row = Integer.valueOf(args[2]);
                    // The stored row tells Event_Listener which line the next chat message
                    // replaces.
                    Main.Editoren.put(editor, row);
                    editor.sendMessage(Config.InputField);
                    if(lore != null)
                        editor.spigot().sendMessage(new TextComponentBuilder(Config.Template).addClickEvent(ClickEvent.Action.SUGGEST_COMMAND, lore.get(row)).build());
                    return true;
                }
            }
        }

        player.sendMessage("§8--------------------------------------");
        if(lore != null)
            for (int i = 0; i < lore.size(); i++) {
                TextComponent tc = new TextComponentBuilder("§4X ").addClickEvent(ClickEvent.Action.RUN_COMMAND, "/loreeditor delete " + i).addHover(Config.HoverDelete).build();
                if(i != 0)
                    tc.addExtra(new TextComponentBuilder("§6⬆ ").addHover("").addClickEvent(ClickEvent.Action.RUN_COMMAND, "/loreeditor move " + i + " " + (i - 1)).build());
                else tc.addExtra(new TextComponentBuilder("  ").addHover("").addClickEvent(ClickEvent.Action.OPEN_URL, "").build());
                if(i != lore.size() - 1)
                    tc.addExtra(new TextComponentBuilder("§6⬇ ").addHover("").addClickEvent(ClickEvent.Action.RUN_COMMAND, "/loreeditor move " + i + " " + (i + 1)).build());
                else tc.addExtra(new TextComponentBuilder("§6  ").addHover("").addClickEvent(ClickEvent.Action.OPEN_URL, "").build());
                tc.addExtra(new TextComponentBuilder(lore.get(i)).addHover(Config.HoverEdit).addClickEvent(ClickEvent.Action.RUN_COMMAND, "/loreeditor edit " + player.getName() + " " + i).build());
                player.spigot().sendMessage(tc);
            }

        // The add button is shown even when the item has no lore yet.
        player.spigot().sendMessage(new TextComponentBuilder("§a+").addClickEvent(ClickEvent.Action.RUN_COMMAND, "/loreeditor add " + player.getName()).addHover(Config.HoverAdd).build());
        player.sendMessage("§8--------------------------------------");
        // Writing the lore back here is what makes delete and move take effect on the item.
        ItemMeta meta = player.getItemInHand().getItemMeta();
        meta.setLore(lore);
        player.getItemInHand().setItemMeta(meta);
        return false;
    }
}
