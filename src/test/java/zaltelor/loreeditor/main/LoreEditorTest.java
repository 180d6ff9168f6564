/*
 * Drives the plugin end to end: each test gets its own temp folder as the server root, and run
 * starts a Server there on first use, loads the compiled plugin, feeds it command lines and
 * returns everything printed meanwhile. The server field is the shared state; setting it to null
 * makes the next run build a fresh Server, which enables the plugin again and rereads any files
 * changed in between.
 */
package zaltelor.loreeditor.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoreEditorTest
{
    /**
     * This folder is also the server root, so plugins/ and version.txt share it; JUnit makes a new
     * instance and folder for each test, so server starts as null every time.
     */
    @TempDir
    Path folder;
    private Server server;

    @BeforeEach
    void pointUpdateCheckHere() throws Exception
    {
        Files.writeString(folder.resolve("version.txt"), "1.0");
        // The property is JVM-wide and is read only when the check runs, so it must be set before
        // run starts a server; the resource id is appended after resource=.
        System.setProperty("loreeditor.updateUrl", folder.toUri() + "version.txt?resource=");
    }

    /** Starts the server if needed, runs the lines, returns what was printed. */
    private String run(String... lines) throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // Player and console senders print with println, so capturing System.out is how replies
        // are seen; finally restores it even when a command throws.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try
        {
            if(server == null)
            {
                server = new Server(folder.toFile());
                // Needs the compiled classes and plugin.yml under target/classes, relative to the
                // working directory.
                server.load(new File("target/classes"));
            }
            for (String line : lines)
                server.run(line);
        } finally
        {
            System.setOut(console);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private void hold(String... lore) throws Exception
    {
        // Player.hasPermission is true only for ops; PAPER lands in slot 0, and each lore line
        // goes in through the add command followed by its chat text.
        run("op", "give PAPER");
        for (String line : lore)
            run("/loreeditor add Steve", "chat " + line);
    }

    private List<String> lore()
    {
        return Bukkit.getPlayer("Steve").getItemInHand().getItemMeta().getLore();
    }

    @Test
    void enableWritesTheFilesAndLoadsTheChosenLanguage() throws Exception
    {
        run();
        Path data = folder.resolve("plugins/LoreEditor");
        assertEquals("LanguageFile: English\n", Files.readString(data.resolve("config.yml")));
        assertTrue(Files.exists(data.resolve("languages/English.yml")) && Files.exists(data.resolve("languages/German.yml")));
        assertTrue(Files.exists(folder.resolve("plugins/bStats/config.yml")));

        Files.writeString(data.resolve("config.yml"), "LanguageFile: German");
        server = null;
        // The new server starts Steve as non-op, so the refusal appears in the German text now
        // configured.
        assertTrue(run("/loreeditor").contains("[Steve] §cDu hast dafür keine Rechte!\n"));
    }

    @Test
    void pluginShowsTheVersion() throws Exception
    {
        assertTrue(run("/loreeditor plugin").contains("[Steve] §2Version: §61.0\n"));
    }

    @Test
    void listShowsTheClicksOfEachLineUnlessRefused() throws Exception
    {
        assertTrue(run("console loreeditor").contains("§4You can only do this as a player.\n"));
        assertTrue(run("/loreeditor").contains("[Steve] §cYou have no rights for that!\n"));
        assertTrue(run("op", "/loreeditor").contains("[Steve] §cTake an item in your hand.\n"));
        hold("one", "two");
        // Each part renders as text [click action value] (hover); the first line's up slot and the
        // last line's down slot are blank placeholders.
        assertTrue(run("/loreeditor").contains("[Steve] §4X  [RUN_COMMAND /loreeditor delete 0] (§cDelete)    [OPEN_URL ] ()"
                + " §6⬇  [RUN_COMMAND /loreeditor move 0 1] () one [RUN_COMMAND /loreeditor edit Steve 0] (§8Edit)\n"
                + "[Steve] §4X  [RUN_COMMAND /loreeditor delete 1] (§cDelete) §6⬆  [RUN_COMMAND /loreeditor move 1 0] ()"
                + " §6   [OPEN_URL ] () two [RUN_COMMAND /loreeditor edit Steve 1] (§8Edit)\n"
                + "[Steve] §a+ [RUN_COMMAND /loreeditor add Steve] (§2Add)\n"));
    }

    @Test
    void deleteRemovesTheLineButNotPastTheEnd() throws Exception
    {
        hold("a", "b", "c");
        assertTrue(run("/loreeditor delete 1").contains("[Steve] §2Lore deleted.\n"));
        // After the first delete only indices 0 and 1 remain, so index 2 is past the end and
        // changes nothing.
        run("/loreeditor delete 2");
        assertEquals(List.of("a", "c"), lore());
    }

    @Test
    void moveSwapsTwoLines() throws Exception
    {
        hold("a", "b", "c");
        run("/loreeditor move 2 1");
        assertEquals(List.of("a", "c", "b"), lore());
    }

    @Test
    void addTakesTheNextChatAsLastLineOrCancels() throws Exception
    {
        hold("a");
        assertTrue(run("/loreeditor add Steve").contains("[Steve] §2Please enter the new lore:\n"));
        String out = run("chat &cnew");
        assertTrue(out.contains("[Steve] §2Lore set.\n"));
        // The plugin cancels the chat event it consumes, so no <Steve> echo is printed; &c is
        // turned into the colour code §c.
        assertFalse(out.contains("<Steve>"));
        assertTrue(run("/loreeditor add Steve", "chat cancel").contains("[Steve] §cInput aborted.\n"));
        assertEquals(List.of("a", "§cnew"), lore());
    }

    @Test
    void editSuggestsTheOldTextAndReplacesTheLine() throws Exception
    {
        hold("a", "b");
        assertTrue(run("/loreeditor edit Steve 1").contains("[Steve] §6Template [SUGGEST_COMMAND b]\n"));
        run("chat &2c");
        assertEquals(List.of("a", "§2c"), lore());
    }

    @Test
    void switchingTheSlotAbortsTheInput() throws Exception
    {
        hold("a");
        // Changing slot aborts the pending edit, so the later chat is ordinary and echoed, and the
        // lore stays unchanged.
        assertTrue(run("/loreeditor edit Steve 0", "slot 1", "chat hello", "slot 0")
                .contains("[Steve] §cInput aborted.\n[Steve] <Steve> hello\n"));
        assertEquals(List.of("a"), lore());
    }

    @Test
    void updateCheckComparesTheServedVersion() throws Exception
    {
        assertTrue(run().contains("§2Keine Updates vorhanden!"));
        Files.writeString(folder.resolve("version.txt"), "1.1");
        // Dropping the server makes the next run load and enable the plugin again, which repeats
        // the check against the served 1.1.
        server = null;
        assertTrue(run().contains("§cEs sind Updates vorhanden!"));
    }
}
