/*
 * Holds the mod's settings with their defaults. Gson reads and writes these fields by name, so the
 * snake_case property names are the keys in mob_corpse.json, and ModConfig clamps the numbers
 * after loading.
 */
package com.belrolio.mobcorpse.config

data class MobCorpseConfig(
    var corpse_lifetime_ticks: Int = 4800,
    var enable_visual_fall: Boolean = true,
    var visual_fall_ticks: Int = 20,
    var max_visual_fall_offset: Float = 16f,
    var enable_random_rotation: Boolean = true,
    var min_entity_width: Float = 0.6f,
    var min_entity_height: Float = 0.6f,
    var blacklisted_entity_types: MutableList<String> = mutableListOf(
        "minecraft:cod",
        "minecraft:salmon",
        "minecraft:tropical_fish",
        "minecraft:pufferfish",
        "minecraft:tadpole"
    ),
    var use_tombstone_fallback: Boolean = true
)
