// Stand-in for Cobblemon's SpawnDetail: one entry of a spawn pool.
package com.cobblemon.mod.common.api.spawning.detail;

public abstract class SpawnDetail {
}
