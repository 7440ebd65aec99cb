// Stand-in for Paper's API.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static final CommandSender CONSOLE = new CommandSender() {};
    private static Server server;

    public static Server getServer() {
        return server;
    }

    public static void setServer(Server value) {
        server = value;
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    public static CommandSender getConsoleSender() {
        return CONSOLE;
    }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        // Only prints and returns true; Paper actually runs the command.
        System.out.println("[server] console: " + commandLine);
        return true;
    }
}
