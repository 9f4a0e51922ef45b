package com.belrolio.mobcorpse.screen

import net.minecraft.class_1263
import net.minecraft.class_1735
import net.minecraft.class_1799

class CorpseSlot(inventory: class_1263, index: Int, x: Int, y: Int) : class_1735(inventory, index, x, y) {
    // Corpse inventory is view-only; players can only move items out of it.
    override fun method_7680(stack: class_1799): Boolean = false
}
