/*
 * Declares the entity type tag key mob_corpse:no_corpse, whose members come from tag data.
 */
package com.belrolio.mobcorpse.entity

import net.minecraft.class_1299
import net.minecraft.class_2960
import net.minecraft.class_6862
import net.minecraft.class_7924

object ModEntityTypeTags {
    val NO_CORPSE: class_6862<class_1299<*>> =
        class_6862.method_40092(class_7924.field_41266, class_2960("mob_corpse", "no_corpse"))
}
