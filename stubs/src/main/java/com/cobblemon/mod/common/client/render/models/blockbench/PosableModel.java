// Stand-in for Cobblemon's PosableModel: draws nothing, keeps what its last render was given.
package com.cobblemon.mod.common.client.render.models.blockbench;

import com.cobblemon.mod.common.client.render.models.blockbench.repository.RenderContext;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.world.entity.Entity;
import org.joml.Matrix4f;

public class PosableModel {
    public Matrix4f lastPose;
    public int lastLight;
    public int lastColor;

    public void setContext(RenderContext context) {
    }

    /**
     * Poses nothing in this stub, unlike Cobblemon's model, which moves its parts from the state's
     * animations.
     */
    public void applyAnimations(Entity entity, FloatingState state, float limbSwing, float limbSwingAmount, float ageInTicks, float headYaw, float headPitch) {
    }

    public void render(RenderContext context, PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        lastPose = new Matrix4f(poseStack.last().pose());
        lastLight = packedLight;
        lastColor = color;
    }

    public void setDefault() {
    }
}
