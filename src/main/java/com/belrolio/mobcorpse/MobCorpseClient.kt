/*
 * Registers CorpseCrateRenderer as the client-side renderer for the corpse crate entity type,
 * building a new one from each context the registry supplies.
 */
package com.belrolio.mobcorpse

import com.belrolio.mobcorpse.client.CorpseCrateRenderer
import com.belrolio.mobcorpse.entity.ModEntities

import net.fabricmc.api.ClientModInitializer
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry

object MobCorpseClient : ClientModInitializer {
    override fun onInitializeClient() {
        EntityRendererRegistry.register(ModEntities.CORPSE_CRATE) { context ->
            CorpseCrateRenderer(context)
        }
    }
}
