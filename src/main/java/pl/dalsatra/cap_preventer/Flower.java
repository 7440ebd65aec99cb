/*
 * Carries out the actions a config section lists for a flagged player, in a fixed order: kick,
 * ban, IP ban, then console commands. `FollowSteps` works on an online Bukkit `Player`.
 * `FollowSteps_Offline` works on a PacketEvents `User` that has no `Player` yet: it writes bans to
 * the ban lists directly and sends a configuration-phase disconnect itself. Every step is switched
 * by `<section>.<step>.active`.
 */
package pl.dalsatra.cap_preventer;

import com.destroystokyo.paper.profile.CraftPlayerProfile;
import com.github.retrooper.packetevents.PacketEvents;
import com.github.retrooper.packetevents.protocol.player.User;
import com.github.retrooper.packetevents.wrapper.configuration.server.WrapperConfigServerDisconnect;

import io.papermc.paper.ban.BanListType;

import java.time.Instant;

import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import static net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer.legacyAmpersand;
import static pl.dalsatra.cap_preventer.CapPreventer.CONFIG;

/**
 * Has no constants, so it only serves as a holder for the static methods.
 */
public enum Flower {;
    public static void FollowSteps(Player player, String section) {
        if (CONFIG.getBoolean(section + ".kick.active")) {
            player.kick(
                    PlainTextComponentSerializer.plainText()
                            .deserialize(CONFIG.getString(section + ".kick.message"))
            );
        }

        if (CONFIG.getBoolean(section + ".ban.active")) {
            // Null expiry and null source are passed; the last argument kicks the player only if
            // they are still online after the kick step.
            player.ban(CONFIG.getString(section + ".ban.message").replace("&", "§"), (Instant) null, null, player.isOnline());
        }

        if (CONFIG.getBoolean(section + ".banip.active")) {
            player.banIp(CONFIG.getString(section + ".banip.message").replace("&", "§"), (Instant) null, null, player.isOnline());
        }

        if (CONFIG.getBoolean(section + ".commands.active")) {
            // Commands are run as the console, with each `%player%` replaced by the player's name.
            CONFIG.getStringList(section + ".commands.enum")
                .forEach(cmd -> Bukkit.dispatchCommand(
                        Bukkit.getConsoleSender(),
                        cmd.replace("%player%", player.getName())
                ));
        }
    }

    public static void FollowSteps_Offline(User user, String section) {
        // Set to false once the ban step closes the connection, so the IP-ban step does not send a
        // second disconnect.
        boolean connected = true;

        if (CONFIG.getBoolean(section + ".ban.active")) {
            String message = CONFIG.getString(section + ".ban.message");

            // The ban list stores the `§` form of the message, while the disconnect packet is
            // built from the `&` form with the ampersand serializer.
            Bukkit.getServer().getBanList(BanListType.PROFILE)
                    .addBan(new CraftPlayerProfile(user.getUUID(), user.getName()), message.replace("&", "§"), (Instant)null, null);

            user.sendPacket(new WrapperConfigServerDisconnect(legacyAmpersand().deserialize(message)));
            user.closeConnection();
            // Drops the user from PacketEvents' tracking after the connection is closed.
            PacketEvents.getAPI().getProtocolManager().removeUser(user.getChannel());
            connected = false;
        }

        if (CONFIG.getBoolean(section + ".banip.active")) {
            String message = CONFIG.getString(section + ".banip.message");

            Bukkit.getServer().getBanList(BanListType.IP)
                    .addBan(user.getAddress().getAddress(), message.replace("&", "§"), (Instant)null, null);

            if (connected) {
                user.sendPacket(new WrapperConfigServerDisconnect(legacyAmpersand().deserialize(message)));
                user.closeConnection();
                PacketEvents.getAPI().getProtocolManager().removeUser(user.getChannel());
            }
        }

        if (CONFIG.getBoolean(section + ".commands.active")) {
            CONFIG.getStringList(section + ".commands.enum")
                    .forEach(cmd -> Bukkit.dispatchCommand(
                            Bukkit.getConsoleSender(),
                            cmd.replace("%player%", user.getName())
                    ));
        }
    }
}
