// Stand-in for Cobblemon's PoseType: only the poses the mods ask for.
package com.cobblemon.mod.common.entity;

public enum PoseType {
    STAND
}
