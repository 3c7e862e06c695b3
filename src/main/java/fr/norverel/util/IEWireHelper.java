package fr.norverel.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModList;

/**
 * Reconstruit les connexions de câbles Immersive Engineering après collage.
 * IE est optionnel : toutes les méthodes sont silencieuses si le mod est absent.
 */
public class IEWireHelper {

    private static final boolean IE_PRESENT =
            ModList.get().isLoaded("immersiveengineering");

    /**
     * Parcourt les TileEntities du NBT collé et recrée les connexions IE
     * entre les câbles placés dans le monde.
     */
    public static void reconnectWires(
            Level level,
            BlockPos destination,
            ListTag blockList,
            Rotation rotation,
            int sizeX, int sizeZ) {

        // Without Immersive Engineering the classes below do not exist, so this returns before any
        // reflection lookup.
        if (!IE_PRESENT) return;

        try {
            // Any reflection or IE failure is caught here, so the paste has already happened and
            // is kept even if wires cannot be restored.
            doReconnect(level, destination, blockList, rotation, sizeX, sizeZ);
        } catch (Exception e) {
            // On ne crash pas le jeu pour une erreur IE
            System.err.println("[NorveRel] Impossible de reconnecter les câbles IE : " + e.getMessage());
        }
    }

    private static void doReconnect(
            Level level,
            BlockPos destination,
            ListTag blockList,
            Rotation rotation,
            int sizeX, int sizeZ) throws Exception {

        // Classes are looked up by name so this file loads and runs without IE on the classpath; a
        // missing class throws and is caught by the caller.
        Class<?> wireNetClass = Class.forName(
                "blusunrize.immersiveengineering.api.wires.GlobalWireNetwork");
        Class<?> connClass = Class.forName(
                "blusunrize.immersiveengineering.api.wires.Connection");
        Class<?> connPointClass = Class.forName(
                "blusunrize.immersiveengineering.api.wires.ConnectionPoint");
        Class<?> wireTypeClass = Class.forName(
                "blusunrize.immersiveengineering.api.wires.WireType");

        // GlobalWireNetwork.getNetwork(level)
        Method getNetMethod = wireNetClass.getMethod("getNetwork", Level.class);
        // Static call, hence the null receiver; the network belongs to the given level.
        Object globalNet = getNetMethod.invoke(null, level);

        // Every entry is cast to CompoundTag; the paste path has already rejected lists holding
        // anything else.
        for (Tag entry : blockList) {
            CompoundTag e = (CompoundTag) entry;
            if (!e.contains("TileEntity")) continue;

            CompoundTag beTag = e.getCompound("TileEntity");
            // Only block entities whose saved data has a "connections" list take part; all others
            // are skipped.
            if (!beTag.contains("connections")) continue;

            // Position absolue de cette extrémité
            BlockPos rel = new BlockPos(e.getInt("RelX"), e.getInt("RelY"), e.getInt("RelZ"));
            // The same rotation and footprint as the block placement, so each wire end lands on
            // its pasted block.
            BlockPos rotRel = rotation.rotate(rel, sizeX, sizeZ);
            BlockPos fromPos = destination.offset(rotRel);

            // Selects compound entries; entries of any other type are not returned.
            ListTag connections = beTag.getList("connections", Tag.TAG_COMPOUND);
            for (Tag connTag : connections) {
                CompoundTag conn = (CompoundTag) connTag;

                // Position de l'autre extrémité, appliquer rotation
                int toRelX = conn.getInt("toX");
                int toRelY = conn.getInt("toY");
                int toRelZ = conn.getInt("toZ");
                BlockPos toRel = new BlockPos(toRelX, toRelY, toRelZ);
                // The far end goes through the same rotation as the near end, so a connection
                // between two pasted blocks keeps its length.
                BlockPos toRotRel = rotation.rotate(toRel, sizeX, sizeZ);
                BlockPos toPos = destination.offset(toRotRel);

                // WireType
                String wireTypeName = conn.getString("wireType");
                Method getWireType = wireTypeClass.getMethod("getValue", String.class);
                Object wireType = getWireType.invoke(null, wireTypeName);
                // An unknown wire type name skips only this connection; the others are still
                // added.
                if (wireType == null) continue;

                // Créer les ConnectionPoints
                Constructor<?> cpConstructor = connPointClass.getConstructor(
                        BlockPos.class, int.class);
                // The index values are passed through unchanged from the saved tag.
                Object cpFrom = cpConstructor.newInstance(fromPos, conn.getInt("fromIndex"));
                Object cpTo   = cpConstructor.newInstance(toPos, conn.getInt("toIndex"));

                // Créer la Connection
                Constructor<?> connConstructor = connClass.getConstructor(
                        connPointClass, connPointClass, wireTypeClass);
                Object connection = connConstructor.newInstance(cpFrom, cpTo, wireType);

                // Ajouter à GlobalWireNetwork
                Method addConn = globalNet.getClass().getMethod("addConnection", connClass);
                // The method is resolved on the runtime class of the network object, not on the
                // GlobalWireNetwork class.
                addConn.invoke(globalNet, connection);
            }
        }
    }
}
