// Stand-in for the Bukkit API.
package org.bukkit.command;

public class ConsoleCommandSender implements CommandSender
{
    @Override
    public String getName()
    {
        return "CONSOLE";
    }

    @Override
    public void sendMessage(String message)
    {
        System.out.println(message);
    }
}
