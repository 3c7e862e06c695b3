// Stand-in for the game (stubs/): what a buffer draws; only lines here.
package net.minecraft.client.renderer;

public final class RenderType {
    private static final RenderType LINES = new RenderType();

    public static RenderType lines() { return LINES; }
}
