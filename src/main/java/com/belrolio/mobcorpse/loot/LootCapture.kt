package com.belrolio.mobcorpse.loot

import net.minecraft.class_1309
import net.minecraft.class_1799

object LootCapture {

    private val activeEntity = ThreadLocal<class_1309>()
    private val capturedLoot = ThreadLocal<MutableList<class_1799>>()

    // Begins capturing loot drops for [entity] on the current thread.
    // [end] returns the captured stacks and clears the capture state.
    @JvmStatic
    fun begin(entity: class_1309) {
        activeEntity.set(entity)
        capturedLoot.set(mutableListOf())
    }

    @JvmStatic
    fun capture(entity: class_1309, stack: class_1799): Boolean {
        val currentEntity = activeEntity.get() ?: return false
        val loot = capturedLoot.get() ?: return false
        // Identity comparison, so drops from any other entity on this thread are not captured.
        if (currentEntity !== entity) return false
        // Empty stacks are dropped, but the call still reports the drop as captured.
        if (!stack.method_7960()) loot.add(stack.method_7972())
        return true
    }

    @JvmStatic
    fun end(): List<class_1799> {
        // Copies again so later changes to captured stacks cannot reach the returned list.
        val loot = capturedLoot.get()?.map { it.method_7972() }.orEmpty()
        activeEntity.remove()
        capturedLoot.remove()
        return loot
    }
}
