// Stand-in for Paper's ProfileBanList.
package org.bukkit.ban;

import com.destroystokyo.paper.profile.CraftPlayerProfile;

import org.bukkit.BanList;

public class ProfileBanList extends BanList<CraftPlayerProfile> {
}
