/*
 * Builds a menu of 27 CorpseSlot corpse slots followed by the player's 27 main and 9 hotbar slots
 * on an 18-pixel grid. Shift-click moves stacks only from corpse slots into player slots. The
 * corpse inventory gets method_5435 at construction and method_5432 on close.
 */
package com.belrolio.mobcorpse.screen

import net.minecraft.class_1263
import net.minecraft.class_1657
import net.minecraft.class_1661
import net.minecraft.class_1703
import net.minecraft.class_1735
import net.minecraft.class_1799
import net.minecraft.class_3917

class CorpseScreenHandler(
    syncId: Int,
    playerInventory: class_1661,
    private val corpseInventory: class_1263
) : class_1703(class_3917.field_17326, syncId) {

    init {
        class_1703.method_17359(corpseInventory, 27)
        corpseInventory.method_5435(playerInventory.field_7546)

        // corpse slots
        for (row in 0..2) {
            for (col in 0..8) {
                // Index is row-major 0..26; for example row 1, col 2 is index 11 at x 44, y 36.
                method_7621(CorpseSlot(corpseInventory, col + row * 9, 8 + col * 18, 18 + row * 18))
            }
        }
        
        // player main
        for (row in 0..2) {
            for (col in 0..8) {
                // The +9 skips playerInventory indices 0..8, which the hotbar loop below uses;
                // these become handler slots 27..53.
                method_7621(class_1735(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18))
            }
        }
        // player hotbar
        for (col in 0..8) {
            method_7621(class_1735(playerInventory, col, 8 + col * 18, 142))
        }
    }

    override fun method_7597(player: class_1657) = corpseInventory.method_5443(player)

    // Shift clicking only moves items from the corpse inventory into the player inventory.
    override fun method_7601(player: class_1657, slotIndex: Int): class_1799 {
        // Handler order is corpse 0..26, player main 27..53, hotbar 54..62.
        val clickedSlot = field_7761[slotIndex]
        if (!clickedSlot.method_7681()) return class_1799.field_8037

        val sourceStack = clickedSlot.method_7677()
        // Copied before the merge so the returned stack keeps the original count.
        val movedStack = sourceStack.method_7972()
        val corpseSize = 27
        if (slotIndex < corpseSize) {
            // corpse -> player
            if (!method_7616(sourceStack, corpseSize, field_7761.size, true)) return class_1799.field_8037
        } else {
            // player -> corpse is not allowed
            return class_1799.field_8037
        }

        // An empty source after merging means everything moved, so the slot is cleared.
        if (sourceStack.method_7960()) clickedSlot.method_48931(class_1799.field_8037) else clickedSlot.method_7668()
        return movedStack
    }

    override fun method_7595(player: class_1657) {
        super.method_7595(player)
        corpseInventory.method_5432(player)
    }
}
