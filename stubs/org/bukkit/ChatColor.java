// stand-in of the Bukkit API: only the colours the plug-in uses
package org.bukkit;

public enum ChatColor {
	DARK_RED('4'), RED('c'), GREEN('a'), GOLD('6'), BLUE('9');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	// the section sign and the colour code, as a client reads it
	public String toString() {
		return "\u00a7" + code;
	}
}
