/*
 * Draws each corpse crate as an item model picked from the mob id it carries, sliding it down from
 * a raised offset while the crate is young. Each frame reads ModConfig.current, picks a stack in
 * visualStack, applies offset, scale and yaw inside a saved matrix state, then hands off to the
 * base renderer.
 */
package com.belrolio.mobcorpse.client

import com.belrolio.mobcorpse.config.ModConfig
import com.belrolio.mobcorpse.entity.CorpseCrateEntity
import com.belrolio.mobcorpse.item.ModItems

import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_2246
import net.minecraft.class_2960
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_4608
import net.minecraft.class_5617
import net.minecraft.class_7833
import net.minecraft.class_811
import net.minecraft.class_897

class CorpseCrateRenderer(private val context: class_5617.class_5618) :
    class_897<CorpseCrateEntity>(context) {

    override fun method_3936(
        entity: CorpseCrateEntity,
        yaw: Float,
        tickDelta: Float,
        matrices: class_4587,
        vertexConsumers: class_4597,
        light: Int
    ) {
        val stack = visualStack(entity)
        val config = ModConfig.current
        matrices.method_22903()

        // The crate starts raised by its fall offset and slides down to rest over fallTicks.
        val fallTicks = config.visual_fall_ticks.toFloat().coerceAtLeast(1f)
        val visualOffset = if (config.enable_visual_fall) {
            val age = entity.field_6012 + tickDelta
            // With fallTicks 20 and age 5.5, progress is 0.275, so an offset of 8 draws at 5.8.
            // From age 20 on, progress clamps to 1 and the offset is 0. fallTicks is floored at 1
            // because sanitize allows 0.
            val progress = (age / fallTicks).coerceIn(0f, 1f)
            entity.getVisualFallOffset() * (1f - progress)
        } else {
            0f
        }
        // The offset is applied before scaling, so it is in unscaled units. The item is then
        // doubled and turned by 180 minus the entity's yaw.
        matrices.method_22904(0.0, visualOffset.toDouble(), 0.0)
        matrices.method_22905(2f, 2f, 2f)
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180f - entity.method_36454()))

        context.method_32168().method_23178(
            stack,
            class_811.field_4318,
            light,
            class_4608.field_21444,
            matrices,
            vertexConsumers,
            entity.method_37908(),
            entity.method_5628()
        )
        // Restores the state saved at the start so these transforms don't carry into super's
        // rendering.
        matrices.method_22909()
        super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light)
    }

    /**
     * Every crate uses the same fixed vanilla texture, whatever mob it holds.
     */
    override fun method_3931(entity: CorpseCrateEntity): class_2960 {
        return class_2960("minecraft", "textures/block/barrel_side.png")
    }

    /**
     * Six listed mob ids map to fixed stacks. Any other id gets the tombstone marker, or a fixed
     * default stack when the fallback is off.
     */
    private fun visualStack(entity: CorpseCrateEntity): class_1799 {
        return when (entity.getMobId()) {
            "minecraft:skeleton" -> class_1799(class_1802.field_8398)
            "minecraft:piglin" -> class_1799(class_1802.field_41304)
            "minecraft:zombie" -> class_1799(class_1802.field_8470)
            "minecraft:creeper" -> class_1799(class_1802.field_8681)
            "minecraft:wither_skeleton" -> class_1799(class_1802.field_8791)
            "minecraft:ender_dragon" -> class_1799(class_1802.field_8712)
            else -> if (ModConfig.current.use_tombstone_fallback) {
                class_1799(ModItems.TOMBSTONE_MARKER)
            } else {
                class_1799(class_2246.field_16328)
            }
        }
    }
}
