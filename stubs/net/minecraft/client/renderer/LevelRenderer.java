// Stand-in for the game (stubs/): records each line box, moved by the pose's translation, with its colour.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class LevelRenderer {
    public static void renderLineBox(PoseStack poseStack, VertexConsumer consumer, AABB box,
                                     float red, float green, float blue, float alpha) {
        Vec3 t = poseStack.translation();
        consumer.boxes.add(new VertexConsumer.Box(box.move(t.x, t.y, t.z), red, green, blue, alpha));
    }
}
