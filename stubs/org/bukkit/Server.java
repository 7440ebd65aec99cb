// Stand-in for Paper's Server.
package org.bukkit;

import io.papermc.paper.ban.BanListType;

import org.bukkit.ban.IpBanList;
import org.bukkit.ban.ProfileBanList;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ProfileBanList profileBans = new ProfileBanList();
    private final IpBanList ipBans = new IpBanList();

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @SuppressWarnings("unchecked")
    public <B> B getBanList(BanListType<B> type) {
        return (B) (type == BanListType.PROFILE ? profileBans : ipBans);
    }
}
