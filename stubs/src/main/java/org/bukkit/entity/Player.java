// Stand-in for the Bukkit API.
package org.bukkit.entity;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender
{
    private final String name;
    private final ItemStack[] hotbar = new ItemStack[9];
    private int slot;
    private boolean op;

    public Player(String name)
    {
        this.name = name;
    }

    @Override
    public String getName()
    {
        return name;
    }

    public boolean hasPermission(String permission)
    {
        // Any permission is granted exactly when the player is op; Bukkit checks each permission
        // node.
        return op;
    }

    public void setOp(boolean op)
    {
        this.op = op;
    }

    public void setHeldItemSlot(int slot)
    {
        this.slot = slot;
    }

    public ItemStack getItemInHand()
    {
        return hotbar[slot] == null ? new ItemStack(Material.AIR) : hotbar[slot];
    }

    public void setItemInHand(ItemStack item)
    {
        hotbar[slot] = item;
    }

    @Override
    public void sendMessage(String message)
    {
        System.out.println("[" + name + "] " + message);
    }

    public Spigot spigot()
    {
        return new Spigot();
    }

    public class Spigot
    {
        public void sendMessage(BaseComponent component)
        {
            // Prints flat text with the click action and hover text in brackets, instead of
            // sending the component to a client.
            Player.this.sendMessage(render(component));
        }

        private String render(BaseComponent component)
        {
            StringBuilder text = new StringBuilder(((TextComponent) component).getText());
            ClickEvent click = component.getClickEvent();
            if(click != null)
                text.append(" [").append(click.getAction()).append(' ').append(click.getValue()).append(']');
            if(component.getHoverEvent() != null)
                text.append(" (").append(((Text) component.getHoverEvent().getContents().get(0)).getValue()).append(')');
            if(component.getExtra() != null)
                for (BaseComponent extra : component.getExtra())
                    text.append(' ').append(render(extra));
            return text.toString();
        }
    }
}
