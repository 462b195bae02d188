// Stand-in for Cobblemon's Stats: the six permanent stats with their Showdown ids.
package com.cobblemon.mod.common.api.pokemon.stats;

public enum Stats {
    HP("hp"),
    ATTACK("atk"),
    DEFENCE("def"),
    SPECIAL_ATTACK("spa"),
    SPECIAL_DEFENCE("spd"),
    SPEED("spe");

    private final String showdownId;

    Stats(String showdownId) {
        this.showdownId = showdownId;
    }

    public String getShowdownId() {
        return showdownId;
    }
}
