/*
 * Registers the corpse crate entity type under the mob_corpse namespace when ModEntities is first
 * loaded. It is sized 0.75 by 0.35, tracked within 32 blocks and updated at a rate of 10.
 */
package com.belrolio.mobcorpse.entity

import net.fabricmc.fabric.api.`object`.builder.v1.entity.FabricEntityTypeBuilder
import net.minecraft.class_1299
import net.minecraft.class_1311
import net.minecraft.class_2378
import net.minecraft.class_2960
import net.minecraft.class_4048
import net.minecraft.class_7923

object ModEntities {
    val CORPSE_CRATE: class_1299<CorpseCrateEntity> = class_2378.method_10230(
        class_7923.field_41177,
        id("corpse_crate"),
        FabricEntityTypeBuilder
            .create(class_1311.field_17715, ::CorpseCrateEntity)
            .dimensions(class_4048.method_18385(0.75f, 0.35f))
            .trackRangeBlocks(32)
            .trackedUpdateRate(10)
            .build(),
    )

    fun register() {
        // Forces class initialization.
    }

    /**
     * Builds identifiers in the mob_corpse namespace, used for the registration above.
     */
    fun id(path: String): class_2960 {
        return class_2960("mob_corpse", path)
    }
}
