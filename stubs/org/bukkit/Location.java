// Stand-in for Paper's Location.
package org.bukkit;

public record Location(World world, double x, double y, double z) {
}
