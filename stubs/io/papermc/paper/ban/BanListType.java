// Stand-in for Paper's BanListType.
package io.papermc.paper.ban;

public enum BanListType {
    PROFILE,
    IP
}
