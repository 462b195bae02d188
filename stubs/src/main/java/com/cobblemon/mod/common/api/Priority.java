// Stand-in for Cobblemon's Priority: the order a subscriber is called in; only the constant the mods use.
package com.cobblemon.mod.common.api;

public enum Priority {
    NORMAL
}
