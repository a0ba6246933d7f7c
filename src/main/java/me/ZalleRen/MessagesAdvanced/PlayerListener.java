package me.ZalleRen.MessagesAdvanced;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * sends what a player in PM mode chats to the player they are focused on, and to nobody else
 */
public class PlayerListener implements Listener{
	private MessagesAdvanced main;
	private PMTOCommand pm;
	
	public PlayerListener(MessagesAdvanced instance){
		this.main = instance;
		this.pm = new PMTOCommand(instance);
	}
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent event){
		Player p = event.getPlayer();
		if(!main.getIfInPMMODE(p)) return;
		// Cancelled before the target is looked up, so PM-mode chat never reaches public chat,
		// even when the focused player is offline and only the sender is told.
		event.setCancelled(true);
		Player target = main.getPlayerFocusFromThisPlayer(p);
		if(target != null){
			pm.message(p, new StringBuilder(event.getMessage()), target);
			main.logStream(p, event.getMessage(), target);
		} else{ p.sendMessage(ChatColor.DARK_RED + "Player is offline!"); }
	}
}
