/*
 * Loads the plugin's messages at startup. create reads LanguageFile from config.yml, defaulting to
 * "English" and saving the file. It then adds any missing keys to languages/German.yml and
 * languages/English.yml. Finally loadMessages reads the chosen file into the static strings used
 * by the command and the listener. The order matters: the language name and the default files must
 * exist before loadMessages reads them. Keys that are already present are never overwritten, so
 * edited texts survive restarts.
 */
package zaltelor.loreeditor.main;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;

public class Config
{
    /**
     * Name of the language file without ".yml", taken from config.yml.
     */
    public static String LanguageFile;
    /**
     * The message fields stay null until create has run, and they then hold text that replace has
     * already converted.
     */
    public static String NoPlayer;
    public static String NoItemInHand;
    public static String LoreSet;
    public static String LoreDeleted;
    public static String InputCanceled;
    public static String InputField;
    public static String Template;
    public static String HoverDelete;
    public static String HoverEdit;
    public static String HoverAdd;
    public static String NoPermission;

    public static void create()
    {
        File config = new File(Main.pl.getDataFolder().getPath(), "config.yml");
        YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(config);
        // The default is only written when the key is absent, so a chosen language is kept.
        if(yamlConfiguration.contains("LanguageFile"))
            LanguageFile = yamlConfiguration.getString("LanguageFile");
        else
        {
            yamlConfiguration.set("LanguageFile", "English");
            LanguageFile = "English";
        }
        try
        {
            // The file is saved on every start, which creates config.yml the first time.
            yamlConfiguration.save(config);
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        // Both default files are written before loading, so the English fallback in loadMessages
        // always has a file to read.
        createDE();
        createEN();
        loadMessages();
    }

    private static void createDE()
    {
        File config = new File(Main.pl.getDataFolder().getPath(), "languages/German.yml");
        YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(config);
        // Each key is set only if missing, so a partly edited file gets just the absent keys
        // added. Texts use & for colour codes and placeholders such as %ue% for umlauts, which
        // replace converts on load.
        if(!yamlConfiguration.contains("Messages.NoPlayer"))
            yamlConfiguration.set("Messages.NoPlayer", "&4Du kannst das nur als Spieler ausf%ue%hren.");
        if(!yamlConfiguration.contains("Messages.NoItemInHand"))
            yamlConfiguration.set("Messages.NoItemInHand", "&cNimm ein Item in die Hand.");
        if(!yamlConfiguration.contains("Messages.LoreSet"))
            yamlConfiguration.set("Messages.LoreSet", "&2Lore gesetzt.");
        if(!yamlConfiguration.contains("Messages.LoreDeleted"))
            yamlConfiguration.set("Messages.LoreDeleted", "&2Lore gel%oe%scht.");
        if(!yamlConfiguration.contains("Messages.InputCanceled"))
            yamlConfiguration.set("Messages.InputCanceled", "&cInput abgebrochen.");
        if(!yamlConfiguration.contains("Messages.InputField"))
            yamlConfiguration.set("Messages.InputField", "&2Gib bitte die neue Lore ein:");
        if(!yamlConfiguration.contains("Messages.Template"))
            yamlConfiguration.set("Messages.Template", "&6Vorlage");
        if(!yamlConfiguration.contains("Messages.NoPermission"))
            yamlConfiguration.set("Messages.NoPermission", "&cDu hast daf%ue%r keine Rechte!");
        if(!yamlConfiguration.contains("Hover.Delete"))
            yamlConfiguration.set("Hover.Delete", "&cLöschen");
        if(!yamlConfiguration.contains("Hover.Edit"))
            yamlConfiguration.set("Hover.Edit", "&8Editieren");
        if(!yamlConfiguration.contains("Hover.Add"))
            yamlConfiguration.set("Hover.Add", "&2Hinzufügen");

        try
        {
            yamlConfiguration.save(config);
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    private static void createEN()
    {
        File config = new File(Main.pl.getDataFolder().getPath(), "languages/English.yml");
        YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(config);
        // Uses the same keys as the German file, so loadMessages reads either file the same way.
        if(!yamlConfiguration.contains("Messages.NoPlayer"))
            yamlConfiguration.set("Messages.NoPlayer", "&4You can only do this as a player.");
        if(!yamlConfiguration.contains("Messages.NoItemInHand"))
            yamlConfiguration.set("Messages.NoItemInHand", "&cTake an item in your hand.");
        if(!yamlConfiguration.contains("Messages.LoreSet"))
            yamlConfiguration.set("Messages.LoreSet", "&2Lore set.");
        if(!yamlConfiguration.contains("Messages.LoreDeleted"))
            yamlConfiguration.set("Messages.LoreDeleted", "&2Lore deleted.");
        if(!yamlConfiguration.contains("Messages.InputCanceled"))
            yamlConfiguration.set("Messages.InputCanceled", "&cInput aborted.");
        if(!yamlConfiguration.contains("Messages.InputField"))
            yamlConfiguration.set("Messages.InputField", "&2Please enter the new lore:");
        if(!yamlConfiguration.contains("Messages.Template"))
            yamlConfiguration.set("Messages.Template", "&6Template");
        if(!yamlConfiguration.contains("Messages.NoPermission"))
            yamlConfiguration.set("Messages.NoPermission", "&cYou have no rights for that!");
        if(!yamlConfiguration.contains("Hover.Delete"))
            yamlConfiguration.set("Hover.Delete", "&cDelete");
        if(!yamlConfiguration.contains("Hover.Edit"))
            yamlConfiguration.set("Hover.Edit", "&8Edit");
        if(!yamlConfiguration.contains("Hover.Add"))
            yamlConfiguration.set("Hover.Add", "&2Add");

        try
        {
            yamlConfiguration.save(config);
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    private static void loadMessages()
    {
        // The path is the language name plus ".yml". When that file does not exist, for example
        // LanguageFile "French" with no French.yml, English.yml is used instead.
        File config = new File(Main.pl.getDataFolder().getPath(), "languages/" + LanguageFile + ".yml");
        if(!config.exists())
            config = new File(Main.pl.getDataFolder().getPath(), "languages/English.yml");
        YamlConfiguration yamlConfiguration = YamlConfiguration.loadConfiguration(config);
        NoPlayer = replace(yamlConfiguration.getString("Messages.NoPlayer"));
        NoItemInHand = replace(yamlConfiguration.getString("Messages.NoItemInHand"));
        LoreSet = replace(yamlConfiguration.getString("Messages.LoreSet"));
        LoreDeleted = replace(yamlConfiguration.getString("Messages.LoreDeleted"));
        InputCanceled = replace(yamlConfiguration.getString("Messages.InputCanceled"));
        InputField = replace(yamlConfiguration.getString("Messages.InputField"));
        Template = replace(yamlConfiguration.getString("Messages.Template"));
        HoverDelete = replace(yamlConfiguration.getString("Hover.Delete"));
        HoverEdit = replace(yamlConfiguration.getString("Hover.Edit"));
        HoverAdd = replace(yamlConfiguration.getString("Hover.Add"));
        NoPermission = replace(yamlConfiguration.getString("Messages.NoPermission"));
    }

    /**
     * Converts the stored text into chat text.
     */
    private static String replace(String Text)
    {
        // "&" becomes the Minecraft section sign for colour codes, the %ue%/%oe%/%ae% placeholders
        // become umlauts (upper case for %UE% and the like), and "#newline" becomes a line break.
        // For example, "&2Lore gel%oe%scht." turns into "§2Lore gelöscht.". The placeholders are
        // case-sensitive, so "%Ue%" stays as typed.
        return Text.replace("&", "§").replace("%ue%", "ü").replace("%UE%", "Ü").replace("%oe%", "ö").replace("%OE%", "Ö").replace("%ae%", "ä").replace("%AE%", "Ä").replace("#newline", "\n");
    }
}
