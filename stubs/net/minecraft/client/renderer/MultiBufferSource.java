// Stand-in for the game (stubs/): buffers by render type; endBatch hands a frame's boxes to whoever draws.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, VertexConsumer> buffers = new HashMap<>();
        public Consumer<List<VertexConsumer.Box>> output = boxes -> {};

        public VertexConsumer getBuffer(RenderType type) {
            return buffers.computeIfAbsent(type, t -> new VertexConsumer());
        }

        /**
         * Passes a copy of the buffered boxes to output and clears them, where the game would draw
         * the batch.
         */
        public void endBatch(RenderType type) {
            VertexConsumer buffer = getBuffer(type);
            output.accept(new ArrayList<>(buffer.boxes));
            buffer.boxes.clear();
        }
    }
}
