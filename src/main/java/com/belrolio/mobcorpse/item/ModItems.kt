/*
 * Registers one object, TOMBSTONE_MARKER, with class_2378.method_10230 under the mob_corpse
 * namespace when ModItems is first initialized.
 */
package com.belrolio.mobcorpse.item

import net.minecraft.class_1792
import net.minecraft.class_2378
import net.minecraft.class_2960
import net.minecraft.class_7923

object ModItems {

    val TOMBSTONE_MARKER: class_1792 = class_2378.method_10230(
        class_7923.field_41178,
        id("tombstone_marker"),
        class_1792(class_1792.class_1793())
    )

    /**
     * Empty body; calling it only forces the object's initializer, so the registration above runs.
     */
    fun register() {}

    private fun id(path: String) = class_2960("mob_corpse", path)
}
