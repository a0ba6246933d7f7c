// stand-in of the Bukkit API: a player of the stand-in server, whose messages go to standard output
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private boolean op;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public void sendMessage(String message) {
		System.out.println(name + ": " + message);
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	// ops have every permission, others those whose default in plugin.yml is true
	public boolean hasPermission(String permission) {
		// Ops get every permission here; Bukkit denies ops a permission whose default is false.
		return op || "true".equals(Bukkit.getServer().getPermissionDefault(permission));
	}
}
