// Stand-in for Mojang's GameProfile: a player's id and name.
package com.mojang.authlib;

import java.util.UUID;

public class GameProfile {
    private final String name;

    public GameProfile(UUID id, String name) {
        // The id is dropped here. Mojang's profile keeps it and returns it from getId.
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
