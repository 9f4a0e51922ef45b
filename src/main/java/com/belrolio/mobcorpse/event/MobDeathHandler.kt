package com.belrolio.mobcorpse.event

import com.belrolio.mobcorpse.config.ModConfig
import com.belrolio.mobcorpse.entity.ModEntities
import com.belrolio.mobcorpse.entity.ModEntityTypeTags
import net.minecraft.class_1309
import net.minecraft.class_1531
import net.minecraft.class_1657
import net.minecraft.class_1799
import net.minecraft.class_2338
import net.minecraft.class_3218
import net.minecraft.class_3730
import net.minecraft.class_7923

object MobDeathHandler {

    /**
     * Returns true if a corpse should be spawned for this entity.
     * Players, armor stands, blacklisted or tagged entity types and entities smaller
     * than the configured size in both dimensions are ignored; only server worlds qualify.
     */
    fun shouldCreateCorpse(entity: class_1309): Boolean {
        if (entity is class_1657) return false
        if (entity is class_1531) return false

        val config = ModConfig.current
        // Registry id as text, matched against the configured blacklist entries.
        val entityId = class_7923.field_41177.method_10221(entity.method_5864()).toString()

        if (entityId in config.blacklisted_entity_types) return false
        if (entity.method_5864().method_20210(ModEntityTypeTags.NO_CORPSE)) return false

        // An entity is skipped only when it is below both minimums; one dimension at or above its
        // minimum is enough to keep it.
        if (entity.method_17681() < config.min_entity_width &&
            entity.method_17682() < config.min_entity_height
        ) return false

        // Checked last, so spawnCorpse may cast the world to a server world once this returns
        // true.
        return entity.method_37908() is class_3218
    }

    //Spawns a corpse entity at the mob's position with the supplied loot.
    fun spawnCorpse(entity: class_1309, loot: List<class_1799>) {
        if (!shouldCreateCorpse(entity)) return

        val world = entity.method_37908() as class_3218
        val mobId = class_7923.field_41177.method_10221(entity.method_5864()).toString()
        val groundPos = findGroundPos(entity)
        // A null spawn result means no corpse, and the loot passed in is not placed anywhere.
        val corpse = ModEntities.CORPSE_CRATE.method_47821(
            world,
            groundPos,
            class_3730.field_16461
        ) ?: return

        if (ModConfig.current.enable_random_rotation) {
            corpse.method_36456(world.field_9229.method_43057() * 360f)
        }

        if (ModConfig.current.enable_visual_fall) {
            // Difference between the mob's height and the corpse's landing height, e.g. 104.0 -
            // 100.0 gives an offset of 4.
            val visualOffset = (entity.method_23318() - corpse.method_23318()).toFloat()
            corpse.setVisualFallOffset(visualOffset)
        } else {
            corpse.setVisualFallOffset(0f)
        }

        corpse.setMobId(mobId)
        for (stack in loot) corpse.addLoot(stack)
    }

    /**
     * Steps downward from the entity's block position (up to 9 blocks below it)
     * looking for the first solid block. Returns the position directly above that
     * block, or the entity's own block position if none is found within range.
     */
    private fun findGroundPos(entity: class_1309): class_2338 {
        var pos = entity.method_24515()
        val world = entity.method_37908()

        // Checks at most 9 blocks below the starting position, so longer falls fall back to the
        // mob's own block.
        repeat(9) {
            val below = pos.method_10074()
            if (world.method_8320(below).method_26212(world, below)) {
                // Returns the air position above the solid block, not the solid block itself.
                return pos
            }
            pos = below
        }

        return entity.method_24515()
    }
}
