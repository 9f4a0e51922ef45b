/*
 * Defines an entity that holds a fixed 27-slot stack list and exposes it through the inventory and
 * menu interfaces it implements, so an interaction where field_9236 is false opens
 * CorpseScreenHandler over that same list. Stacks enter through addLoot, which merges into
 * matching slots, then fills the first empty slot, then hands any leftover to method_5775.
 * method_5437 refuses every slot, so direct placement is blocked. Each tick where field_9236 is
 * false, the age counter grows and the entity is removed once every slot is empty; after the
 * configured lifetime it drops what remains and is removed. Age, mob id, fall offset and slots
 * round-trip through NBT.
 */
package com.belrolio.mobcorpse.entity

import com.belrolio.mobcorpse.config.ModConfig
import com.belrolio.mobcorpse.screen.CorpseScreenHandler

import net.minecraft.class_1262
import net.minecraft.class_1263
import net.minecraft.class_1268
import net.minecraft.class_1269
import net.minecraft.class_1297
import net.minecraft.class_1299
import net.minecraft.class_1657
import net.minecraft.class_1661
import net.minecraft.class_1703
import net.minecraft.class_1799
import net.minecraft.class_1937
import net.minecraft.class_2371
import net.minecraft.class_2487
import net.minecraft.class_2561
import net.minecraft.class_2940
import net.minecraft.class_2943
import net.minecraft.class_2945
import net.minecraft.class_3908

class CorpseCrateEntity(
    entityType: class_1299<out CorpseCrateEntity>,
    world: class_1937,
) : class_1297(entityType, world), class_1263, class_3908 {

    companion object {
        /**
         * Synced string holding the mob id; its default is registered in method_5693.
         */
        private val MOB_ID: class_2940<String> =
            class_2945.method_12791(CorpseCrateEntity::class.java, class_2943.field_13326)
        /**
         * Synced float; writes go through setVisualFallOffset, so values read from NBT are clamped
         * as well.
         */
        private val VISUAL_FALL_OFFSET: class_2940<Float> =
            class_2945.method_12791(CorpseCrateEntity::class.java, class_2943.field_13320)
        private const val INVENTORY_SIZE = 27
    }

    /**
     * Counted only in the tick branch where field_9236 is false, and saved as AgeTicks so the
     * lifetime carries over a reload.
     */
    private var ageTicks = 0
    /**
     * Fixed-size list of INVENTORY_SIZE slots prefilled with field_8037; slots are replaced but
     * never added or removed, so indexes 0 until 27 stay valid.
     */
    private val loot: class_2371<class_1799> = class_2371.method_10213(INVENTORY_SIZE, class_1799.field_8037)

    override fun method_5773() {
        super.method_5773()
        if (!method_37908().field_9236) {
            ageTicks++

            if (isLootEmpty()) {
                method_31472()
                return
            }

            // With corpse_lifetime_ticks of 6000, this fires on the 6000th counted tick; a value
            // of 0 or less fires on the first, because ageTicks is incremented before the test.
            if (ageTicks >= ModConfig.current.corpse_lifetime_ticks) {
                dropRemainingLoot()
                method_31472()
            }
        }
    }

    /**
     * Merges in three passes: top up non-empty slots that method_31577 matches, up to each one's
     * method_7914; put the rest into the first empty slot; pass any remainder to method_5775.
     * Example: a matching slot holding 20 with a limit of 64 and 50 incoming takes 44, leaving 6
     * for an empty slot.
     */
    fun addLoot(stack: class_1799) {
        if (stack.method_7960()) {
            return
        }
        val remaining = stack.method_7972()
        for (slot in 0 until method_5439()) {
            val existing = method_5438(slot)
            if (!existing.method_7960() && class_1799.method_31577(existing, remaining)) {
                if (existing.method_7947() < existing.method_7914()) {
                    val transferable = minOf(existing.method_7914() - existing.method_7947(), remaining.method_7947())
                    existing.method_7933(transferable)
                    remaining.method_7934(transferable)
                    if (remaining.method_7960()) {
                        method_5431()
                        return
                    }
                }
            }
        }

        for (slot in 0 until method_5439()) {
            if (method_5438(slot).method_7960()) {
                // method_5447 caps the count at method_5444, and zeroing remaining skips the final
                // pass.
                method_5447(slot, remaining.method_7972())
                remaining.method_7939(0)
                method_5431()
                return
            }
        }

        // Reached only when no slot was empty; the leftover is spawned only where field_9236 is
        // false.
        if (!remaining.method_7960() && !method_37908().field_9236) {
            method_5775(remaining)
        }
    }

    /**
     * Hands a copy of each non-empty slot to method_5775 and empties that slot, so removal
     * afterwards leaves no stacks behind.
     */
    private fun dropRemainingLoot() {
        for (slot in 0 until method_5439()) {
            val stack = method_5438(slot)
            if (!stack.method_7960()) {
                method_5775(stack.method_7972())
                method_5447(slot, class_1799.field_8037)
            }
        }
        method_5431()
    }

    private fun isLootEmpty(): Boolean {
        return loot.all { it.method_7960() }
    }

    /**
     * Registers defaults for both synced values; the getters and setters below depend on these
     * entries existing.
     */
    override fun method_5693() {
        field_6011.method_12784(MOB_ID, "")
        field_6011.method_12784(VISUAL_FALL_OFFSET, 0f)
    }

    /**
     * Reads the keys written by method_5652. Clearing first means slots missing from the tag end
     * up empty rather than keeping earlier stacks.
     */
    override fun method_5749(nbt: class_2487) {
        ageTicks = nbt.method_10550("AgeTicks")
        setMobId(nbt.method_10558("MobId"))
        setVisualFallOffset(nbt.method_10583("VisualFallOffset"))
        // Resets every slot to the empty stack.
        loot.clear()
        class_1262.method_5429(nbt, loot)
    }

    override fun method_5652(nbt: class_2487) {
        nbt.method_10569("AgeTicks", ageTicks)
        nbt.method_10582("MobId", getMobId())
        nbt.method_10548("VisualFallOffset", getVisualFallOffset())
        class_1262.method_5426(nbt, loot)
    }

    /**
     * Returns at once where field_9236 is true; otherwise it passes this entity to method_17355,
     * which obtains the menu through createMenu.
     */
    override fun method_5688(player: class_1657, hand: class_1268): class_1269 {
        if (method_37908().field_9236) {
            return class_1269.field_5812
        }

        player.method_17355(this)

        return class_1269.field_21466
    }

    override fun method_5476(): class_2561 {
        return class_2561.method_43471("entity.mob_corpse.corpse_crate")
    }

    /**
     * Passes this entity as the inventory, so the handler reads and changes the same loot list.
     */
    override fun createMenu(syncId: Int, playerInventory: class_1661, player: class_1657): class_1703 {
        return CorpseScreenHandler(syncId, playerInventory, this)
    }

    override fun method_5439(): Int {
        return INVENTORY_SIZE
    }

    override fun method_5442(): Boolean {
        return isLootEmpty()
    }

    /**
     * No bounds check; a slot outside 0 until INVENTORY_SIZE makes the list access throw.
     */
    override fun method_5438(slot: Int): class_1799 {
        return loot[slot]
    }

    /**
     * Delegates to class_1262.method_5430 and calls method_5431 only when something was taken.
     */
    override fun method_5434(slot: Int, amount: Int): class_1799 {
        val result = class_1262.method_5430(loot, slot, amount)
        if (!result.method_7960()) {
            method_5431()
        }
        return result
    }

    override fun method_5441(slot: Int): class_1799 {
        val result = class_1262.method_5428(loot, slot)
        if (!result.method_7960()) {
            method_5431()
        }
        return result
    }

    /**
     * The cap changes the stored stack object itself, since the list holds that same reference.
     */
    override fun method_5447(slot: Int, stack: class_1799) {
        loot[slot] = stack
        if (!stack.method_7960() && stack.method_7947() > method_5444()) {
            stack.method_7939(method_5444())
        }
        method_5431()
    }

    override fun method_5431() {
        // DefaultedList contents are persisted when saving entity data.
    }

    /**
     * Refuses once method_31481 reports true; otherwise allows use while method_5858 to the player
     * is at most 64.0.
     */
    override fun method_5443(player: class_1657): Boolean {
        if (method_31481()) {
            return false
        }
        return player.method_5858(this) <= 64.0
    }

    override fun method_5448() {
        // Resets every slot to the empty stack.
        loot.clear()
        method_5431()
    }

    override fun method_5437(slot: Int, stack: class_1799): Boolean {
        // Items cannot be put into the crate.
        return false
    }

    fun getMobId(): String {
        return field_6011.method_12789(MOB_ID)
    }

    /**
     * Stores the value unchanged, unlike setVisualFallOffset.
     */
    fun setMobId(value: String) {
        field_6011.method_12778(MOB_ID, value)
    }

    fun getVisualFallOffset(): Float {
        return field_6011.method_12789(VISUAL_FALL_OFFSET)
    }

    /**
     * Example: with a maximum of 1.5, 2.0 becomes 1.5 and -0.3 becomes 0. A negative maximum makes
     * coerceIn throw.
     */
    fun setVisualFallOffset(value: Float) {
        field_6011.method_12778(VISUAL_FALL_OFFSET, value.coerceIn(0f, ModConfig.current.max_visual_fall_offset))
    }

    override fun method_5732(): Boolean {
        return true
    }

    override fun method_5863(): Boolean {
        return true
    }
}
