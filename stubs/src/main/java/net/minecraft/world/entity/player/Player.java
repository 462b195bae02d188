// Stand-in for Minecraft's Player: a named living entity.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final String name;

    public Player(Level level, String name) {
        super(level);
        this.name = name;
    }

    @Override
    public Component getName() {
        return Component.literal(name);
    }

    /**
     * This builds a new profile on each call, while Minecraft keeps the one the player was made
     * with.
     */
    public GameProfile getGameProfile() {
        return new GameProfile(getUUID(), name);
    }
}
