// Stand-in for Paper's IpBanList.
package org.bukkit.ban;

import java.net.InetAddress;

import org.bukkit.BanList;

public class IpBanList extends BanList<InetAddress> {
}
