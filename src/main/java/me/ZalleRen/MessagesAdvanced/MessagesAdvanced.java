package me.ZalleRen.MessagesAdvanced;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * plugin enabling one-to-one chats
 */
public class MessagesAdvanced extends JavaPlugin{
	/**
	 * Logs through the server's shared logger, so each message carries its own
	 * "[MessagesAdvanced]" prefix.
	 */
	private Logger log = Bukkit.getLogger();
	/**
	 * Spy list keyed by player name; it is a list, so a name added twice must be removed twice to
	 * stop spying.
	 */
	private ArrayList<String> spying = new ArrayList<String>();
	/**
	 * Maps a player's name to the name of the player they are focused on in PM mode; at most one
	 * focus per player.
	 */
	private Map<String, String> talkMode = new HashMap<String, String>();
	
	/**
	 * what goes on onDisable
	 */
	public void onDisable(){
		// Clearing here means spies must toggle spying on again after a disable or reload.
		this.spying.clear();
		log.info("[MessagesAdvanced] The spying chart has been cleared.");
		log.info("[MessagesAdvanced] " + this.getDescription().getVersion() + " disabled");
	}
	
	/**
	 * what goes on onEnable
	 */
	public void onEnable(){
		this.getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
		this.getCommand("pmto").setExecutor(new PMTOCommand(this));
		this.getCommand("pmmode").setExecutor(new PMMODECommand(this));
		this.getCommand("messagesadvancedreload").setExecutor(new ReloadCommand(this));
		this.getCommand("spytoggle").setExecutor(new SpyToggleCommand(this));
		log.info("[MessagesAdvanced] " + this.getDescription().getVersion() + " enabled");
	}
	
	/**
	 * store players in a log system
	 * @param sender
	 * @param message
	 * @param receiver
	 */
	public void logStream(Player sender, String message, Player receiver){
		log.info("[MessagesAdvanced] " + sender.getName() + "("+sender.getDisplayName() +") -> " + receiver.getName() + "(" + receiver.getDisplayName() + ")");
	}
	
	/**
	 * 
	 * @param p Player object
	 * @param newbool Decide if this player is spying on private messages. To turn off spying for this player it MUST be set to false; else true.
	 */
	public void setSpyingBoolean(Player p, boolean newbool){
		// Only the first matching name is removed by remove(Object).
		if(newbool == true) this.spying.add(p.getName());
		else this.spying.remove(p.getName());		
	}
	/**
	 * 
	 * @return The names of the players spying on private messages
	 */
	public ArrayList<String> getSpyers(){
		// Returns the live list, so callers see and can change the stored names.
		return this.spying;
	}
	/**
	 * 
	 * @param p1 The player who is entering or exiting PM Talk Mode
	 * @param p2 The player whom P1 is speaking to
	 * @param allowToEnter True if that player is entering mode. Else, set it to False.
	 */
	public void toggleTalkMode(Player p1, Player p2, boolean allowToEnter){
		// Entering again overwrites the previous focus; the second player is stored by name only.
		if(allowToEnter) this.talkMode.put(p1.getName(), p2.getName());
		else this.talkMode.remove(p1.getName());
	}
	
	/**
	 * 
	 * @param p Player object
	 * @return Is this player in PM Mode?
	 */
	public boolean getIfInPMMODE(Player p){
		if(this.talkMode.containsKey(p.getName())) return true;
		return false;
	}
	
	/**
	 * 
	 * @param p The player who is currently in TalkMode
	 * @return The Player whom this player is speaking to
	 */
	public Player getPlayerFocusFromThisPlayer(Player p){
		// Returns null when the focused player is offline or the player has no focus.
		return this.getServer().getPlayer(talkMode.get(p.getName()));
	}
}
