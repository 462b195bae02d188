// Stand-in for Cobblemon Raid Dens' RaidCrystalBlockEntity: a crystal's boss, raid id, players and clears.
package com.necro.raid.dens.common.blocks.entity;

import com.necro.raid.dens.common.blocks.block.RaidCrystalBlock;
import com.necro.raid.dens.common.data.raid.RaidBoss;
import com.necro.raid.dens.common.raids.helpers.RaidHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class RaidCrystalBlockEntity extends BlockEntity {
    private final UUID uuid = UUID.randomUUID();
    private final List<UUID> players = new ArrayList<>();
    private RaidBoss raidBoss;
    private boolean active;
    private int clears;
    private int maxClears;

    public RaidCrystalBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public ResourceLocation getRaidBossLocation() {
        return raidBoss == null ? null : raidBoss.getId();
    }

    public RaidBoss getRaidBoss() {
        return raidBoss;
    }

    public void setRaidBoss(RaidBoss raidBoss) {
        this.raidBoss = raidBoss;
    }

    public boolean isActive(BlockState state) {
        return active && state.getBlock() instanceof RaidCrystalBlock;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** A max of 0 means no limit. */
    public boolean isAtMaxClears() {
        return maxClears > 0 && clears >= maxClears;
    }

    public void setMaxClears(int maxClears) {
        this.maxClears = maxClears;
    }

    /** A raid of this crystal won by the player. */
    public void addClear(Player player) {
        clears++;
        RaidHelper.addClearedRaid(uuid, player);
    }

    public UUID getUuid() {
        return uuid;
    }

    public List<UUID> getPlayers() {
        return players;
    }

    public int getPlayerCount() {
        return players.size();
    }
}
