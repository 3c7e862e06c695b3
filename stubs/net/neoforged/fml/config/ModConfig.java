// Stand-in for the loader (stubs/): the config kinds; each loads from config/<modid>-<type>.toml.
package net.neoforged.fml.config;

/**
 * Unlike NeoForge, no CLIENT or SERVER kinds.
 */
public class ModConfig {
    public enum Type { COMMON }
}
