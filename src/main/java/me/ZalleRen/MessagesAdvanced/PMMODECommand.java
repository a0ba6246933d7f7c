/*
 * Lets a player enter or leave a PM talk mode, in which their chat is sent to one focused player,
 * by updating the name-to-name map kept in the plugin class. With one argument the command
 * toggles, entering or leaving depending on the current mode, and with two it uses an explicit on
 * or off flag. Any other argument count, or an unknown flag, ends in return false.
 */
package me.ZalleRen.MessagesAdvanced;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PMMODECommand implements CommandExecutor{
	private MessagesAdvanced main;

	public PMMODECommand(MessagesAdvanced instance){
		this.main = instance;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		// only players can use this command
		if(!(sender instanceof Player)){ sender.sendMessage(ChatColor.DARK_RED + "Only players can use this command!"); return true; }
		// The cast is safe only because of the instanceof check just above.
		Player p = (Player) sender;
		
		if(cmdLabel.equalsIgnoreCase("pmmode")){
			if(!p.hasPermission("messagesadvanced.user.pmmode")) {
				p.sendMessage(ChatColor.DARK_RED + "You are not allowed to use this command!"); return true;
			}
			
			if(args.length == 1){
				Player p2 = Bukkit.getServer().getPlayer(args[0]);
				// With one argument the command toggles: in PM mode it leaves regardless of which
				// name is given, but the name must still resolve to an online player unless the
				// focused player has gone offline.
				if(main.getIfInPMMODE(p) == true){
					// The false branch only removes p's entry, so p2 may be null here without
					// harm.
					if(p2 != null || main.getPlayerFocusFromThisPlayer(p) == null){ main.toggleTalkMode(p, p2, false);
					p.sendMessage(ChatColor.DARK_RED + "You are no longer speaking to this player. You may chat freely to the public.");
					} else{
						p.sendMessage(ChatColor.DARK_RED + "Player is offline!");
					} return true;
				} else{
					if(p2 != null){
					// The map is keyed by the sender's name, so entering again while in mode
					// replaces the old focus rather than adding a second one.
					main.toggleTalkMode(p, p2, true);
					p.sendMessage(ChatColor.GREEN + "You entered PM mode for player " + p2.getName());
					p.sendMessage(ChatColor.GREEN + "Anything you chat will be sent to them.");} else{ p.sendMessage(ChatColor.DARK_RED + "Player is offline!"); } return true;
					
				}
			} else if(args.length == 2){
				Player p2 = Bukkit.getServer().getPlayer(args[0]);
				// An unrecognised second argument matches neither branch and reaches the final
				// return false.
				if(args[1].equalsIgnoreCase("-f") || args[1].equalsIgnoreCase("-off")){
					// With Java precedence this reads p2 != null || (inMode && focus offline), so
					// "/pmmode Bob -off" works while Bob is online even if p was never in mode,
					// which just removes nothing.
					if(p2 != null || main.getIfInPMMODE(p) && main.getPlayerFocusFromThisPlayer(p) == null){ main.toggleTalkMode(p, p2, false);
					p.sendMessage(ChatColor.DARK_RED + "You are no longer speaking to this player. You may chat freely to the public.");
					}else{ p.sendMessage(ChatColor.DARK_RED + "Player is offline!"); } return true;
					
				} else if(args[1].equalsIgnoreCase("-t") || args[1].equalsIgnoreCase("-on")){
					// Unlike the one-argument form, -t/-on does not check the current mode, so it
					// can switch focus directly to another player.
					if(p2 != null){
					main.toggleTalkMode(p, p2, true);
					p.sendMessage(ChatColor.GREEN + "You have entered PM mode for player " + p2.getName());
					p.sendMessage(ChatColor.GREEN + "Anything you chat will be sent to them.");} else{ p.sendMessage(ChatColor.DARK_RED + "Player is offline!"); } return true;
					
				}
			} else if(args.length == 0) return false;
		}
		return false;
	}
}
