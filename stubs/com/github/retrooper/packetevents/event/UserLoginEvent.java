// Stand-in for PacketEvents' UserLoginEvent.
package com.github.retrooper.packetevents.event;

import com.github.retrooper.packetevents.protocol.player.User;

public class UserLoginEvent {
    private final User user;

    public UserLoginEvent(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
