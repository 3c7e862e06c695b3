/*
 * Item that records two block corners in its stack's custom data. A sneaking right click on a
 * block stores corner A, and a plain one stores corner B, each as three ints plus a presence flag.
 * getSelection turns the stored data into a pair of positions only when both flags are set, and
 * BlueprintItem and PreviewRenderer use it to copy and outline the area. The tooltip lists both
 * corners and, once both exist, the inclusive size on each axis and the block count. Corners can
 * be set in either order and overwritten on later clicks.
 */
package fr.norverel.item;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * Item "Wand of Cloning" :
 * - Shift + Clic Droit sur un bloc -> définit le coin A
 * - Clic Droit sur un bloc         -> définit le coin B
 * La sélection est persistee dans le NBT de l'itemstack.
 */
public class WandOfCloningItem extends Item {

    /**
     * These are the custom-data keys for corner A's coordinates; the B keys below mirror them.
     */
    public static final String NBT_AX = "CornerAX";
    public static final String NBT_AY = "CornerAY";
    public static final String NBT_AZ = "CornerAZ";
    public static final String NBT_BX = "CornerBX";
    public static final String NBT_BY = "CornerBY";
    public static final String NBT_BZ = "CornerBZ";
    /**
     * The flags mark which corners were set, since a coordinate of 0 cannot be told apart from a
     * missing key, which also reads as 0.
     */
    public static final String NBT_HAS_A = "HasCornerA";
    public static final String NBT_HAS_B = "HasCornerB";

    public WandOfCloningItem(Properties properties) {
        super(properties);
    }

    // -----------------------------------------------------------------------
    // Tooltip
    // -----------------------------------------------------------------------

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context,
                                 List<Component> tooltip, TooltipFlag flag) {
        CompoundTag tag = getTag(stack);
        tooltip.add(Component.literal("\u00a77Shift + Clic Droit \u00a7f: d\u00e9finir coin \u00a7aA"));
        tooltip.add(Component.literal("\u00a77Clic Droit \u00a7f: d\u00e9finir coin \u00a7bB"));
        // Missing flags read as false, so a new wand shows both corners as not set.
        boolean hasA = tag.getBoolean(NBT_HAS_A);
        boolean hasB = tag.getBoolean(NBT_HAS_B);
        if (hasA) {
            BlockPos a = new BlockPos(tag.getInt(NBT_AX), tag.getInt(NBT_AY), tag.getInt(NBT_AZ));
            tooltip.add(Component.literal("\u00a7aCoin A\u00a7f: " + a.toShortString()));
        } else {
            tooltip.add(Component.literal("\u00a7aCoin A\u00a77: non d\u00e9fini"));
        }
        if (hasB) {
            BlockPos b = new BlockPos(tag.getInt(NBT_BX), tag.getInt(NBT_BY), tag.getInt(NBT_BZ));
            tooltip.add(Component.literal("\u00a7bCoin B\u00a7f: " + b.toShortString()));
        } else {
            tooltip.add(Component.literal("\u00a7bCoin B\u00a77: non d\u00e9fini"));
        }
        if (hasA && hasB) {
            BlockPos a = new BlockPos(tag.getInt(NBT_AX), tag.getInt(NBT_AY), tag.getInt(NBT_AZ));
            BlockPos b = new BlockPos(tag.getInt(NBT_BX), tag.getInt(NBT_BY), tag.getInt(NBT_BZ));
            // Sizes are inclusive on each axis: corners at x 2 and x 5 give 4 blocks. The count is
            // multiplied as a long, so 4x3x2 gives 24.
            int sx = Math.abs(b.getX() - a.getX()) + 1;
            int sy = Math.abs(b.getY() - a.getY()) + 1;
            int sz = Math.abs(b.getZ() - a.getZ()) + 1;
            tooltip.add(Component.literal("\u00a7eVolume\u00a7f: " + sx + "x" + sy + "x" + sz + " \u00a77(" + ((long) sx*sy*sz) + " blocs)"));
        }
    }

    // -----------------------------------------------------------------------
    // Interaction avec les blocs
    // -----------------------------------------------------------------------

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        Player player = context.getPlayer();
        BlockPos pos = context.getClickedPos();

        // Without a player the click is passed on; on the client SUCCESS is returned without
        // touching the stack, leaving the write to the server.
        if (player == null) return InteractionResult.PASS;
        if (level.isClientSide) return InteractionResult.SUCCESS;

        ItemStack stack = context.getItemInHand();
        // tag is a copy, so the corner writes below take effect only through setTag.
        CompoundTag tag = getTag(stack);

        // Sneaking decides which corner is set; the clicked block itself is stored, not the block
        // beside it.
        if (player.isShiftKeyDown()) {
            // Shift + Clic droit -> Coin A
            tag.putInt(NBT_AX, pos.getX());
            tag.putInt(NBT_AY, pos.getY());
            tag.putInt(NBT_AZ, pos.getZ());
            tag.putBoolean(NBT_HAS_A, true);
            player.sendSystemMessage(Component.literal("\u00a7a[NorveRel] \u00a7fCoin A d\u00e9fini : " + pos.toShortString()));
        } else {
            // Clic droit -> Coin B
            tag.putInt(NBT_BX, pos.getX());
            tag.putInt(NBT_BY, pos.getY());
            tag.putInt(NBT_BZ, pos.getZ());
            tag.putBoolean(NBT_HAS_B, true);
            player.sendSystemMessage(Component.literal("\u00a7b[NorveRel] \u00a7fCoin B d\u00e9fini : " + pos.toShortString()));
        }

        // Stores the updated copy on the stack; the other corner's keys, read earlier by getTag,
        // are kept.
        setTag(stack, tag);

        // The ready message is sent after every click once both corners exist, not only on the
        // click that completes the pair.
        if (tag.getBoolean(NBT_HAS_A) && tag.getBoolean(NBT_HAS_B)) {
            BlockPos a = new BlockPos(tag.getInt(NBT_AX), tag.getInt(NBT_AY), tag.getInt(NBT_AZ));
            BlockPos b = new BlockPos(tag.getInt(NBT_BX), tag.getInt(NBT_BY), tag.getInt(NBT_BZ));
            // Computed in long, so very large selections cannot overflow.
            long vol = (long) (Math.abs(b.getX()-a.getX())+1) * (Math.abs(b.getY()-a.getY())+1) * (Math.abs(b.getZ()-a.getZ())+1);
            player.sendSystemMessage(Component.literal("\u00a7e[NorveRel] \u00a7fS\u00e9lection pr\u00eate ! Volume : " + vol + " blocs."));
        }

        return InteractionResult.SUCCESS;
    }

    // -----------------------------------------------------------------------
    // Utilitaires NBT
    // -----------------------------------------------------------------------

    public static CompoundTag getTag(ItemStack stack) {
        // This uses the same copy-or-empty lookup as BlueprintItem.getTag, on the same custom-data
        // component.
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        return data == null ? new CompoundTag() : data.copyTag();
    }

    public static void setTag(ItemStack stack, CompoundTag tag) {
        // Overwrites the whole custom-data component with tag.
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    /** Retourne les 2 coins sélectionnés si les deux sont définis, sinon null. */
    public static BlockPos[] getSelection(ItemStack stack) {
        // Returns the corners as stored, A first and unsorted; callers take the min and max per
        // axis when they need a box, as PreviewRenderer does.
        CompoundTag tag = getTag(stack);
        if (!tag.getBoolean(NBT_HAS_A) || !tag.getBoolean(NBT_HAS_B)) return null;
        BlockPos a = new BlockPos(tag.getInt(NBT_AX), tag.getInt(NBT_AY), tag.getInt(NBT_AZ));
        BlockPos b = new BlockPos(tag.getInt(NBT_BX), tag.getInt(NBT_BY), tag.getInt(NBT_BZ));
        return new BlockPos[]{a, b};
    }
}
