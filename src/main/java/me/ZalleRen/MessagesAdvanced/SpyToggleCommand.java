/*
 * Toggles whether the calling player receives copies of private messages by adding or removing
 * their name in the plugin's spy list. It acts only for the "pmspy" label and the admin spytoggle
 * permission.
 */
package me.ZalleRen.MessagesAdvanced;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * A command allowing admins to spy on pm conversations
 */
public class SpyToggleCommand implements CommandExecutor{
	private MessagesAdvanced main;
	
	public SpyToggleCommand(MessagesAdvanced instance){
		this.main = instance;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		// only players can use this command
		if(!(sender instanceof Player)){ sender.sendMessage(ChatColor.DARK_RED + "Only players can use this command!"); return true; }
		Player p = (Player) sender;
		if (cmdLabel.equalsIgnoreCase("pmspy")){
            if (p.hasPermission("messagesadvanced.admin.spytoggle")){
            	// The membership check decides the direction, and because setSpyingBoolean adds
            	// without checking, it also keeps each name in the list at most once, so a single
            	// removal fully turns spying off.
            	if(main.getSpyers().contains(p.getName()) == false){ main.setSpyingBoolean(p, true);
                p.sendMessage(ChatColor.GREEN+"Toggled spying mode on"); }
            	else{ main.setSpyingBoolean(p, false);
            	p.sendMessage(ChatColor.DARK_RED+"Toggled spying mode off"); }
                return true;
            }
            p.sendMessage(ChatColor.DARK_RED+"Not enough permissions!");
            return true;
        }
		// Returning false for other labels lets the server show the command's usage text.
		return false;
	}
}
