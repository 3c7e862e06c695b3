// Stand-in for the game (stubs/): the boxes drawn into one buffer this frame.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

public class VertexConsumer {
    public final List<Box> boxes = new ArrayList<>();

    public record Box(AABB box, float red, float green, float blue, float alpha) {
    }
}
