// Stand-in for the game (stubs/): a stack of translations.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.world.phys.Vec3;

public class PoseStack {
    private final Deque<Vec3> poses = new ArrayDeque<>();

    public PoseStack() { poses.push(new Vec3(0, 0, 0)); }

    public void pushPose() { poses.push(poses.peek()); }

    public void popPose() { poses.pop(); }

    public void translate(double x, double y, double z) {
        Vec3 t = poses.pop();
        poses.push(new Vec3(t.x + x, t.y + y, t.z + z));
    }

    /**
     * The game's PoseStack has no such method; it exposes a full matrix through last(), whereas
     * this one keeps only the summed translation.
     */
    public Vec3 translation() { return poses.peek(); }
}
