/*
 * Drives Server.main with scripted input lines and checks what is printed to standard output for
 * private messages and their aliases, PM mode, spying and reload. Each run call starts a new
 * server that loads the plug-in, plays the lines in order and disables the plug-in at end of
 * input. Because Player.sendMessage prints "name: message", assertions match "name: " followed by
 * the colour code and the text.
 */
package me.ZalleRen.MessagesAdvanced;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.junit.Test;

/**
 * types lines into the stand-in server, as the start does, and reads what players are sent
 */
public class MessagesAdvancedTest{
	// the server's logger, held so that its handler stays; log lines go to the output too
	private static final Logger LOG = Logger.getLogger("Minecraft");
	static{
		// Registered once per JVM in a static block; publish reads System.out on each call, so
		// records land in whichever buffer run has installed at that moment.
		LOG.addHandler(new Handler(){
			public void publish(LogRecord r){ System.out.println("log: " + r.getMessage()); }
			public void flush(){}
			public void close(){}
		});
	}
	
	/**
	 * Lines are joined with no trailing newline; readLine still returns the last one, then null
	 * ends the loop and disables the plug-in.
	 */
	private static String run(String... lines) throws Exception{
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes("UTF-8")));
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try{ Server.main(new String[0]); } finally{ System.setOut(old); }
		// Decoded as UTF-8, the same encoding the PrintStream wrote, so the section sign in
		// ChatColor codes compares equal.
		return out.toString("UTF-8");
	}
	
	private static int count(String out, String line){
		// With limit -1 trailing empty pieces are kept, so the piece count is always matches plus
		// one: "xAyA" split on "A" gives x, y and "" for 2. Pattern.quote makes the searched text
		// literal.
		return out.split(Pattern.quote(line), -1).length - 1;
	}
	
	@Test
	public void pmGoesToTargetAndSpies() throws Exception{
		// Server.command lowercases the command name, so "/MSG" still resolves, and getPlayer
		// lowercases names, so "ALICE" is alice herself.
		String out = run("join alice", "join bob", "join carol", "op carol", "carol /pmspy",
				"alice /pm bob see you at spawn", "alice /tell bob two", "alice /MSG bob three", "carol /pm bob four",
				"alice /pm dave hi", "alice /pm ALICE hi", "alice /pm bob");
		assertTrue(out.contains("alice: " + ChatColor.GOLD + "To bob: see you at spawn"));
		assertTrue(out.contains("bob: " + ChatColor.GOLD + "From alice: see you at spawn"));
		assertTrue(out.contains("carol: " + ChatColor.BLUE + "alice->bob: see you at spawn"));
		assertTrue(out.contains("bob: " + ChatColor.GOLD + "From alice: two"));
		assertTrue(out.contains("bob: " + ChatColor.GOLD + "From alice: three"));
		assertTrue(out.contains("bob: " + ChatColor.GOLD + "From carol: four"));
		assertFalse(out.contains("carol->bob"));
		assertTrue(out.contains("alice: " + ChatColor.RED + "You're trying to send a message to an offline player"));
		assertTrue(out.contains("alice: " + ChatColor.RED + "You can not talk to yourself!"));
		assertTrue(out.contains("alice: " + ChatColor.RED + "Invalid argument number!"));
	}
	
	@Test
	public void pmModeSendsChatPrivately() throws Exception{
		// Bare "/pmmode alice" toggles, so the second call leaves PM mode; "-on" and "-off" set it
		// outright.
		String out = run("join alice", "join bob", "join carol", "bob /pmmode alice", "bob hello there",
				"bob /pmmode alice", "bob first", "bob /pmmode alice -on", "bob secret", "bob /pmmode alice -off",
				"bob second", "bob /pmmode", "bob /pmmode dave", "bob /pmmode alice", "quit alice", "bob lonely");
		assertTrue(out.contains("bob: " + ChatColor.GREEN + "You entered PM mode for player alice"));
		assertTrue(out.contains("alice: " + ChatColor.GOLD + "From bob: hello there"));
		assertTrue(out.contains("log: [MessagesAdvanced] bob(bob) -> alice(alice)"));
		assertFalse(out.contains("<bob> hello there"));
		assertTrue(out.contains("carol: <bob> first"));
		assertTrue(out.contains("bob: " + ChatColor.GREEN + "You have entered PM mode for player alice"));
		assertTrue(out.contains("alice: " + ChatColor.GOLD + "From bob: secret"));
		assertFalse(out.contains("<bob> secret"));
		assertTrue(out.contains("carol: <bob> second"));
		// The executor returned false, so PluginCommand printed the usage with the typed label in
		// place of "<command>".
		assertTrue(out.contains("bob: /pmmode <player> [-t|-on|-f|-off]"));
		// The chat after alice quits gives one of these, and it is still cancelled, so nobody sees
		// "<bob> lonely".
		assertEquals(2, count(out, "bob: " + ChatColor.DARK_RED + "Player is offline!"));
		assertFalse(out.contains("<bob> lonely"));
	}
	
	@Test
	public void pmSpyIsForOps() throws Exception{
		String out = run("join alice", "join bob", "join carol", "op carol", "bob /pmspy", "carol /pmspy",
				"alice /pm bob one", "carol /pmspy", "alice /pm bob two");
		assertTrue(out.contains("bob: " + ChatColor.DARK_RED + "Not enough permissions!"));
		assertFalse(out.contains("bob: " + ChatColor.BLUE));
		assertTrue(out.contains("carol: " + ChatColor.GREEN + "Toggled spying mode on"));
		assertTrue(out.contains("carol: " + ChatColor.BLUE + "alice->bob: one"));
		assertTrue(out.contains("carol: " + ChatColor.DARK_RED + "Toggled spying mode off"));
		assertFalse(out.contains("alice->bob: two"));
	}
	
	@Test
	public void reloadIsForOpsAndClearsSpies() throws Exception{
		String out = run("join alice", "join bob", "op alice", "alice /pmspy", "bob /msgadvreload",
				"bob /pmmode alice", "alice /msgadvreload", "bob hi");
		assertTrue(out.contains("bob: " + ChatColor.DARK_RED + "Not enough permissions!"));
		assertTrue(out.contains("alice: " + ChatColor.GREEN + "Reloaded plugin!"));
		// Enabled at start and on reload, disabled on reload and at end of input.
		assertEquals(2, count(out, "log: [MessagesAdvanced] 1.0 enabled"));
		assertEquals(2, count(out, "log: [MessagesAdvanced] 1.0 disabled"));
		// Exactly one copy shows that bob's PM mode outlives the reload and that only one listener
		// hears the chat.
		assertEquals(1, count(out, "alice: " + ChatColor.GOLD + "From bob: hi"));
		assertFalse(out.contains("bob->alice"));
	}
}
