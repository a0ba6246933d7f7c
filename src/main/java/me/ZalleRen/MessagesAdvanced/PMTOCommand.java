/*
 * Turns a player command into a private message to another online player and sends blue copies to
 * every online spying player except the sender. onCommand checks the label, the permission, the
 * argument count and the target, then hands the joined text to message, which delivers both sides
 * and calls broadcastToOp with the plugin's spy list.
 */
package me.ZalleRen.MessagesAdvanced;

import java.util.ArrayList;
import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * turns a player command into a private message between two players; then also sends the message to spying players
 */
public class PMTOCommand implements CommandExecutor{
	private MessagesAdvanced main;
	
	public PMTOCommand(MessagesAdvanced instance){
		this.main = instance;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		// only players can use this command
		if(!(sender instanceof Player)){ sender.sendMessage(ChatColor.RED + "Only players can use this command!"); return true; }
		Player p = (Player) sender;
		//command declaration
		if(!cmdLabel.equalsIgnoreCase("pm") && !cmdLabel.equalsIgnoreCase("tell") && !cmdLabel.equalsIgnoreCase("msg")) return false;
		//permission check
		if(p.hasPermission("messagesadvanced.user.pm")){
			if(args.length >= 2){
				// Words after the target name are rejoined with single spaces, so "/pm Bob hi
				// there" sends "hi there", because the split arguments have lost the original
				// spacing.
				StringBuilder message = new StringBuilder(args[1]);
				for(int i = 2; i < args.length; i++) message.append(" ").append(args[i]);
				Player target = Bukkit.getServer().getPlayer(args[0]);
				
				if(target != null){
					// Names are compared rather than Player objects, to refuse messaging oneself.
					if(!target.getName().equals(sender.getName())) message(p, message, target);
					else { p.sendMessage(ChatColor.RED + "You can not talk to yourself!"); }
				} else{p.sendMessage(ChatColor.RED + "You're trying to send a message to an offline player or a player that does not exist!"); return true; }
			//if wrong number of arguments
			} else { p.sendMessage(ChatColor.RED + "Invalid argument number!"); return true; }
		//if permission is false
		} else { p.sendMessage(ChatColor.RED + "I'm sorry. You do not have permission to operate this command."); }
		return true;
	}
	
	//send to the appropriate source
	void message(Player p, StringBuilder message, Player target){
		p.sendMessage(ChatColor.GOLD + "To " + target.getName() + ": " + message);
		target.sendMessage(ChatColor.GOLD + "From " + p.getName() + ": " + message);
		
		// The live spy list from the plugin is passed in, not a copy, so it reflects toggles made
		// up to this moment.
		broadcastToOp(p, message, target, main.getSpyers());
	}
	
	//Broadcast to spying players
	private void broadcastToOp(Player sender, StringBuilder message, Player receiver, ArrayList<String> spyers){
		for(Iterator<String> sendIter=spyers.iterator();sendIter.hasNext();){
			Player p = Bukkit.getServer().getPlayer(sendIter.next());
			// Offline spies stay in the list and are skipped here. Only the sender is excluded, so
			// a spying receiver also gets a blue copy.
			if (p != null && !sender.getName().equals(p.getName())) p.sendMessage(ChatColor.BLUE + sender.getName()+ "->" + receiver.getName() + ": " + message);
		}
	}
}
