// Stand-in for Minecraft's BlockState: a block in a world.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.properties.Property;
import java.util.HashMap;
import java.util.Map;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    // World generation (tumblestonelegends): property values, tags, solidity and survival.
    private final Map<Property<?>, Object> values = new HashMap<>();

    /** The state with the value set, or this state when its block has no such property. */
    public <T, V extends T> BlockState trySetValue(Property<T> property, V value) {
        if (!block.hasProperty(property)) return this;
        BlockState state = new BlockState(block);
        state.values.putAll(values);
        state.values.put(property, value);
        return state;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Property<T> property) {
        // Throws until trySetValue set it; in Minecraft every property of the block has a value.
        if (!values.containsKey(property)) throw new IllegalArgumentException("No value of " + property.getName() + " in " + this);
        return (T) values.get(property);
    }

    /** Whether the block's id is in the tag, as the mods' tag files say. */
    public boolean is(TagKey<Block> tag) {
        return TagLoader.ids(tag).contains(BuiltInRegistries.BLOCK.getKey(block));
    }

    public boolean isSolid() {
        return block.isSolid();
    }

    public boolean canSurvive(LevelReader level, BlockPos pos) {
        return block.canSurvive(this, level, pos);
    }
}
