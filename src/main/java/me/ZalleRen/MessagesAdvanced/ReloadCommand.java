/*
 * Lets a permitted player reload this plugin by disabling and re-enabling it through the server's
 * plugin manager. It answers only when the command label is "msgadvreload". Otherwise it returns
 * false.
 */
package me.ZalleRen.MessagesAdvanced;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

/**
 * A command allowing admins to reload the MessagesAdvanced plugin.
 */
public class ReloadCommand implements CommandExecutor{
    private MessagesAdvanced main;
	
	public ReloadCommand(MessagesAdvanced instance){
		this.main = instance;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		// only players can use this command
		if(!(sender instanceof Player)){ sender.sendMessage(ChatColor.DARK_RED + "Only players can use this command!"); return true; }
		Player p = (Player) sender;
		if (cmdLabel.equalsIgnoreCase("msgadvreload")){
            if (p.hasPermission("messagesadvanced.admin.reload")){
                PluginManager pm = main.getServer().getPluginManager();
                // Disabling runs onDisable, which clears the spy list, so every spy must toggle
                // again afterwards.
                pm.disablePlugin(this.main);
                // Enabling runs onEnable again, which re-registers the listener and all command
                // executors.
                pm.enablePlugin(this.main);
                p.sendMessage(ChatColor.GREEN+"Reloaded plugin!");
                return true;
            }
            p.sendMessage(ChatColor.DARK_RED+"Not enough permissions!");
            return true;
        }
		return false; 
	}
}
