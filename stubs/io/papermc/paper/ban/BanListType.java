// Stand-in for Paper's BanListType.
package io.papermc.paper.ban;

import org.bukkit.ban.IpBanList;
import org.bukkit.ban.ProfileBanList;

public final class BanListType<T> {
    public static final BanListType<ProfileBanList> PROFILE = new BanListType<>();
    public static final BanListType<IpBanList> IP = new BanListType<>();
}
