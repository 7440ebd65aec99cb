// Stand-in for Paper's CraftPlayerProfile.
package com.destroystokyo.paper.profile;

import java.util.UUID;

public record CraftPlayerProfile(UUID id, String name) {
}
