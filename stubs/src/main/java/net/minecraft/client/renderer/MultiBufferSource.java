// Stand-in for Minecraft's MultiBufferSource: a vertex buffer per render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, VertexConsumer> buffers = new HashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            // Keeps one empty anonymous VertexConsumer per render type and has no endBatch, unlike
            // Minecraft's.
            return buffers.computeIfAbsent(renderType, type -> new VertexConsumer() {
            });
        }
    }
}
