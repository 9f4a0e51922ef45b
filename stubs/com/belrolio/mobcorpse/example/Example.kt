// The start example: plays the host's part (Fabric Loader and a Minecraft server and client, through
// the stand-ins in stubs/) to load Mob Corpse and run each of its jobs once, printing what happened.
package com.belrolio.mobcorpse.example

import com.belrolio.mobcorpse.config.ModConfig
import com.belrolio.mobcorpse.entity.CorpseCrateEntity
import com.belrolio.mobcorpse.entity.ModEntities
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.`object`.builder.v1.entity.FabricEntityTypeBuilder
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.*
import java.nio.file.Files

/** The entity type registered as minecraft:[path], made once. */
@Suppress("UNCHECKED_CAST")
fun <T : class_1309> mobType(path: String, width: Float, height: Float, factory: class_1299.class_4049<T>): class_1299<T> {
    val id = class_2960("minecraft", path)
    return class_7923.field_41177[id] as class_1299<T>? ?: class_2378.method_10230(
        class_7923.field_41177, id,
        FabricEntityTypeBuilder.create(class_1311.field_17715, factory).dimensions(class_4048.method_18385(width, height)).build()
    )
}

/** A mob of [type] at the given height over x = z = 0.5, with [loot], dying through the host's death path. */
fun killMob(world: class_3218, type: class_1299<out class_1309>, y: Double, vararg loot: class_1799) = type.create(world).apply {
    setPos(0.5, y, 0.5)
    world.spawnEntity(this)
    this.loot += loot
    method_6078(class_1282())
}

fun main() {
    val config = FabricLoader.getInstance().configDir.resolve("mob_corpse.json")
    Files.deleteIfExists(config)
    FabricLoader.getInstance().getEntrypoints("main", ModInitializer::class.java).forEach { it.onInitialize() }
    FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer::class.java).forEach { it.onInitializeClient() }
    println("registered ${class_7923.field_41177.method_10221(ModEntities.CORPSE_CRATE)}; default config written: ${Files.exists(config)}")

    val world = class_3218()
    world.setBlockState(class_2338(0, 63, 0), class_2246.STONE.defaultState)
    val zombie = mobType("zombie", 0.6f, 1.95f, ::class_1309)
    killMob(world, zombie, 68.0, class_1799(class_1802.ROTTEN_FLESH, 3), class_1799(class_1802.BONE))
    val crate = world.entities.filterIsInstance<CorpseCrateEntity>().single()
    val slots = (0 until crate.method_5439()).map(crate::method_5438).filter { !it.method_7960() }
    println("a zombie died at y 68: crate at (${crate.x}, ${crate.y}, ${crate.z}), fall offset ${crate.getVisualFallOffset()}, mob ${crate.getMobId()}, slots $slots")
    world.entities.clear()
    killMob(world, mobType("cod", 0.5f, 0.3f, ::class_1309), 64.0, class_1799(class_1802.BONE))
    println("a cod (blacklisted) died: ${world.entities.filterIsInstance<class_1542>().map { it.stack }} landed as items")

    world.entities.clear()
    killMob(world, zombie, 64.0, class_1799(class_1802.ROTTEN_FLESH, 3), class_1799(class_1802.BONE))
    val looted = world.entities.filterIsInstance<CorpseCrateEntity>().single()
    val player = class_1657(world).apply { setPos(2.0, 64.0, 0.0) }
    looted.method_5688(player, class_1268.field_5808)
    val screen = player.currentScreenHandler!!
    println("a player opens the crate: screen titled '${looted.method_5476()}'")
    val moved = screen.method_7601(player, 0)
    println("shift-click on crate slot 0 moved $moved into player slots ${player.inventory.main.indices.filter { !player.inventory.main[it].method_7960() }}")
    player.closeHandledScreen()

    Files.writeString(config, """{"corpse_lifetime_ticks": 20}""")
    ModConfig.load()
    repeat(20) { world.tick() }
    println("after 20 ticks (corpse_lifetime_ticks 20): crate removed ${looted.method_31481()}, landed ${world.entities.filterIsInstance<class_1542>().map { it.stack }}")

    val itemRenderer = class_918()
    val renderer = EntityRendererRegistry.get(ModEntities.CORPSE_CRATE).create(class_5617.class_5618(itemRenderer))
    for (mob in listOf("minecraft:zombie", "minecraft:pig")) {
        val drawn = ModEntities.CORPSE_CRATE.create(class_1937(true)).apply {
            setMobId(mob)
            setVisualFallOffset(16f)
            field_6012 = 5
        }
        renderer.method_3936(drawn, 0f, 0f, class_4587(), object : class_4597 {}, 15728880)
        val (stack, matrix) = itemRenderer.drawn.last()
        println("client draws a $mob crate at age 5 of 20 fall ticks: ${class_7923.field_41178.method_10221(stack.item)}, height ${matrix.m31()}")
    }
}
