/*
 * Common startup: loads the config, registers entities and then items, and logs completion.
 */
package com.belrolio.mobcorpse

import com.belrolio.mobcorpse.config.ModConfig
import com.belrolio.mobcorpse.entity.ModEntities
import com.belrolio.mobcorpse.item.ModItems

import net.fabricmc.api.ModInitializer

import org.slf4j.LoggerFactory

object MobCorpseMod : ModInitializer {
    const val MOD_ID = "mob_corpse"

    private val logger = LoggerFactory.getLogger(MOD_ID)
    override fun onInitialize() {
        // Runs first so ModConfig.current reflects the file before entities and items register.
        ModConfig.load()
        ModEntities.register()
        ModItems.register()
        logger.info("Mob Corpse initialized")
    }
}
