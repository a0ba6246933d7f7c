// stand-in of the Bukkit API: a command that plugin.yml declares
package org.bukkit.command;

public class PluginCommand extends Command {
	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String usage) {
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	// runs the executor; when it returns false the sender is shown the usage
	public void execute(CommandSender sender, String label, String[] args) {
		// Unlike Bukkit, no permission check runs first.
		if (!executor.onCommand(sender, this, label, args)) sender.sendMessage(usage.replace("<command>", label));
	}
}
