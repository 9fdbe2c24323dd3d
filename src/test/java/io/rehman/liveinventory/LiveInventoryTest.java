/*
 * Drives the plug-in end to end through a StandInServer. Each test gets a fresh temporary plugins
 * folder, joins Alice and Bob, gives Alice 3 STONE, and only then enables the compiled plug-in
 * from target/classes. Tests feed console lines through run, which returns only the text those
 * lines printed, and they read inventory files through saved. Because the joins happen before
 * enable, the plug-in's join handling never sees Alice or Bob, so their files can only come from
 * what enabling does.
 */
package io.rehman.liveinventory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

class LiveInventoryTest {
	
	/**
	 * Alice's inventory as show prints it after setup: 3 STONE in slot 0 and nothing else, so
	 * ending with it proves that later items were dropped.
	 */
	private static final String ALICE = "Alice's live inventory (36 slots): [0] STONE x3\n";
	
	@TempDir
	File plugins;
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private StandInServer server;
	
	@BeforeEach
	void enableWithAliceAndBobOnline() throws Exception {
		// The constructor registers this server with Bukkit, so saved resolves names against this
		// test's players.
		server = new StandInServer(plugins, new PrintStream(output, true, "UTF-8"));
		run("join Alice", "join Bob", "give Alice STONE 3");
		server.enable(new File("target/classes"));
	}
	
	private String run(String... lines) throws Exception {
		// Clearing first keeps text from setup and from earlier calls out of the result.
		output.reset();
		for (String line : lines) {
			server.line(line);
		}
		return output.toString("UTF-8");
	}
	
	private String saved(String name) throws Exception {
		return Files.readString(plugins.toPath().resolve("LiveInventory/inventories/" + Bukkit.getOfflinePlayer(name).getUniqueId() + ".yml"));
	}
	
	@Test
	void enableSavesTheInventoriesOfPlayersOnline() throws Exception {
		assertTrue(saved("Alice").contains("type: STONE"));
	}
	
	@Test
	void joinCreatesAnEmptyFile() throws Exception {
		run("join Carol");
		assertEquals("", saved("Carol"));
	}
	
	@Test
	void noArgumentsShowsTheHelp() throws Exception {
		// The section signs are colour codes, and the "Alice: " prefix marks a message sent to
		// that player.
		assertTrue(run("as Alice inv").startsWith("Alice: \u00a7b\u00a7l=-=-= \u00a7lInventory Safe"));
	}
	
	@Test
	void saveAllAndSaveOne() throws Exception {
		assertTrue(run("give Alice DIRT 1", "as Bob inv save all").contains("Saved everyone's inventories!"));
		assertTrue(saved("Alice").contains("type: DIRT"));
		assertTrue(run("give Bob SAND 2", "as Alice inventory save bob").contains("Saved Bob's inventory!"));
		assertTrue(saved("Bob").contains("type: SAND"));
	}
	
	@Test
	void restoreAllAndRestoreOne() throws Exception {
		assertTrue(run("give Alice DIRT 1", "as Bob inv restore all", "show Alice").endsWith("from file!\n" + ALICE));
		assertTrue(run("give Alice DIRT 1", "as Bob inv restore Alice", "show Alice").endsWith("Restored Alice's inventory!\n" + ALICE));
	}
	
	@Test
	void openLiveOpensTheOtherPlayersInventory() throws Exception {
		assertTrue(run("as Bob inv open live Alice", "show Bob").endsWith("Bob has open " + ALICE));
	}
	
	@Test
	void openSavedShowsTheSavedItems() throws Exception {
		assertTrue(run("give Alice DIRT 1", "as Bob inv open saved Alice", "show Bob")
				.endsWith("discarded here!\nBob's live inventory (36 slots):\nBob has open Alice's Inventory (54 slots): [0] STONE x3\n"));
	}
	
	@Test
	void wrongArgumentsShowTheUsage() throws Exception {
		// Each entry is the arguments, a colon, then the word expected after /inv in the usage
		// line.
		String[] usages = { "open:open <live | saved>", "save:save", "restore:restore", "open live:open live", "open saved:open saved",
				"save a b:save", "restore a b:restore", "open x y:save" };
		for (String usage : usages) {
			String[] lineAndUsage = usage.split(":");
			assertTrue(run("as Alice inv " + lineAndUsage[0]).contains("Usage: /inv " + lineAndUsage[1] + " <player"), usage);
		}
	}
	
	@Test
	void theConsoleIsRefused() throws Exception {
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		StreamHandler handler = new StreamHandler(log, new SimpleFormatter());
		Logger.getLogger("LiveInventory").addHandler(handler);
		// Console messages would be printed, so empty output shows the refusal went only to the
		// log.
		assertEquals("", run("inv save all"));
		// StreamHandler buffers its output, so the log stays empty until it is flushed.
		handler.flush();
		assertTrue(log.toString().contains("WARNING: These commands cannot be used by the console!"));
	}
	
	@Test
	void tabCompletesEachWord() throws Exception {
		// The trailing space leaves an empty last word to complete, and the expected names follow
		// join order.
		assertEquals("[open, save, restore]\n[saved, live]\n[all, Alice, Bob]\n[Alice, Bob]\n[Alice, Bob]\n",
				run("tab Alice inv ", "tab Alice inv open ", "tab Alice inv save ", "tab Alice inv restore ", "tab Alice inv open saved "));
	}
	
	@Test
	void aPlayerWhoNeverJoinedIsAnError() throws Exception {
		String answers = run("as Alice inv save Nobody", "as Alice inv restore Nobody", "as Alice inv open saved Nobody");
		for (String verb : new String[] { "save", "restore", "open" }) {
			assertTrue(answers.contains("Cannot " + verb + " player's inventory - This player has never joined"), verb);
		}
	}
	
	@Test
	void yourselfOrAPlayerNotOnlineIsAnError() throws Exception {
		assertTrue(run("as Alice inv open live Alice").contains("You cannot open your own inventory!"));
		String answers = run("quit Bob", "as Alice inv open live Bob", "as Alice inv save Bob", "as Alice inv restore Bob");
		// Four pieces means the message appeared three times, once for each command after the
		// quit.
		assertEquals(4, answers.split("This player is not online at the moment").length);
	}
	
	@Test
	void nothingSavedLeavesTheInventoryAndOpensNothing() throws Exception {
		String answers = run("join Carol", "give Carol DIRT 1", "as Alice inv restore Carol", "as Alice inv open saved Carol", "show Carol", "show Alice");
		assertTrue(answers.contains("Error - Player does not have anything in their offline inventory!"));
		// Carol keeps her DIRT, and no "has open" line follows Alice's inventory, so nothing was
		// opened.
		assertTrue(answers.endsWith("Carol's live inventory (36 slots): [0] DIRT x1\n" + ALICE));
	}
}
