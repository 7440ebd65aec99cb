// Stand-in for ProtocolExtension's VariableAPI: on for all while the plug-in is enabled.
package pl.dalsatra.protocolextension.server;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public final class VariableAPI {
    public static boolean isActivated(Player player) {
        return Bukkit.getPluginManager().isPluginEnabled("ProtocolExtension");
    }
}
