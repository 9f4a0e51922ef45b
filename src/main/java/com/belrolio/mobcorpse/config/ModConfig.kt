/*
 * Keeps one shared MobCorpseConfig in current, filled from mob_corpse.json in the loader's config
 * directory. Until load runs, current holds defaults. A missing file is created with defaults; an
 * existing one is parsed, then clamped.
 */
package com.belrolio.mobcorpse.config

import com.google.gson.GsonBuilder

import java.nio.file.Files

import net.fabricmc.loader.api.FabricLoader

object ModConfig {
    private val gson = GsonBuilder().setPrettyPrinting().create()
    private val configPath = FabricLoader.getInstance().configDir.resolve("mob_corpse.json")

    var current: MobCorpseConfig = MobCorpseConfig()
        private set

    fun load() {
        if (!Files.exists(configPath)) {
            saveDefault()
            return
        }

        // Gson yields null for an empty file, so that case falls back to defaults rather than
        // leaving current null.
        current = Files.newBufferedReader(configPath).use { reader ->
            gson.fromJson(reader, MobCorpseConfig::class.java) ?: MobCorpseConfig()
        }
        sanitize()
    }

    /**
     * Defaults are written without sanitizing, since they already sit inside the clamp ranges.
     */
    private fun saveDefault() {
        current = MobCorpseConfig()
        Files.newBufferedWriter(configPath).use { writer ->
            gson.toJson(current, writer)
        }
    }

    /**
     * For example, a visual_fall_ticks of 500 becomes 200 and a lifetime of 5 becomes 20. The
     * blacklist and booleans are left as read.
     */
    private fun sanitize() {
        current.corpse_lifetime_ticks = current.corpse_lifetime_ticks.coerceAtLeast(20)
        current.visual_fall_ticks = current.visual_fall_ticks.coerceIn(0, 200)
        current.max_visual_fall_offset = current.max_visual_fall_offset.coerceIn(0f, 64f)
        current.min_entity_width = current.min_entity_width.coerceIn(0f, 10f)
        current.min_entity_height = current.min_entity_height.coerceIn(0f, 10f)
    }
}
