// Stand-in for Minecraft's DirectionalBlock: a block whose states face one of six directions.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.Property;

public abstract class DirectionalBlock extends Block {
    public static final Property<Direction> FACING = new Property<>("facing");

    @Override
    public boolean hasProperty(Property<?> property) {
        return property == FACING;
    }
}
