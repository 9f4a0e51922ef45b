// The start example: plays the host's part (Fabric Loader and a Minecraft server and client, through
// the stand-ins in stubs/) to load Mob Corpse and run each of its features once, printing what happened.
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
import org.joml.Matrix4f
import java.nio.file.Files

/** The entity type minecraft:[path], registered once. */
@Suppress("UNCHECKED_CAST")
fun <T : class_1309> mobType(path: String, width: Float, height: Float, factory: class_1299.class_4049<T>): class_1299<T> {
    val id = class_2960("minecraft", path)
    val type = FabricEntityTypeBuilder.create(class_1311.field_17715, factory).dimensions(class_4048.method_18385(width, height))
    return class_7923.field_41177[id] as class_1299<T>? ?: class_2378.method_10230(class_7923.field_41177, id, type.build())
}

/** A server world with stone at 0, 63, 0. */
fun ground() = class_3218().apply { setBlockState(class_2338(0, 63, 0), class_2246.STONE.defaultState) }

/** [mob] at height [y] over 0.5, 0.5, with [loot], dies through the host's death path. */
fun kill(mob: class_1309, y: Double, vararg loot: class_1799) = mob.apply {
    setPos(0.5, y, 0.5)
    method_37908().spawnEntity(this)
    this.loot += loot
    method_6078(class_1282())
}

fun crateIn(world: class_1937) = world.entities.filterIsInstance<CorpseCrateEntity>().single()
fun itemsIn(world: class_1937) = world.entities.filterIsInstance<class_1542>().map { it.stack.toString() }
fun contents(inventory: class_1263) = (0 until inventory.method_5439()).map(inventory::method_5438).filter { !it.method_7960() }.map { it.toString() }

/** What the client's item renderer is asked to draw for a [mob]'s crate 5 ticks into a 16 block fall. */
fun draw(mob: String): Pair<class_1799, Matrix4f> {
    val itemRenderer = class_918()
    val crate = ModEntities.CORPSE_CRATE.create(class_1937(true))
    crate.setMobId(mob)
    crate.setVisualFallOffset(16f)
    crate.field_6012 = 5
    EntityRendererRegistry.get(ModEntities.CORPSE_CRATE).create(class_5617.class_5618(itemRenderer))
        .method_3936(crate, 0f, 0f, class_4587(), object : class_4597 {}, 0)
    return itemRenderer.drawn.single()
}

fun main() {
    val loader = FabricLoader.getInstance()
    val config = loader.configDir.resolve("mob_corpse.json")
    Files.deleteIfExists(config)
    loader.getEntrypoints("main", ModInitializer::class.java).forEach { it.onInitialize() }
    loader.getEntrypoints("client", ClientModInitializer::class.java).forEach { it.onInitializeClient() }
    println("registered ${class_7923.field_41177.method_10221(ModEntities.CORPSE_CRATE)}; config written: ${Files.exists(config)}")

    val world = ground()
    val zombie = mobType("zombie", 0.6f, 1.95f, ::class_1309)
    kill(zombie.create(world), 68.0, class_1799(class_1802.ROTTEN_FLESH, 3), class_1799(class_1802.BONE))
    val crate = crateIn(world)
    println("a zombie dies at y 68: crate at ${crate.x}, ${crate.y}, ${crate.z}, fall offset ${crate.getVisualFallOffset()}, mob ${crate.getMobId()}, slots ${contents(crate)}")
    kill(mobType("cod", 0.5f, 0.3f, ::class_1309).create(world), 64.0, class_1799(class_1802.BONE))
    println("a cod (blacklisted) dies: ${itemsIn(world)} landed as items")

    val player = class_1657(world).apply { setPos(2.0, 64.0, 0.0) }
    crate.method_5688(player, class_1268.field_5808)
    println("a player opens the crate: '${crate.method_5476()}'")
    val moved = player.currentScreenHandler!!.method_7601(player, 0)
    println("shift-click on crate slot 0 moves $moved into player slot ${player.inventory.main.indexOfFirst { !it.method_7960() }}")
    player.closeHandledScreen()

    Files.writeString(config, """{"corpse_lifetime_ticks": 20}""")
    ModConfig.load()
    repeat(20) { world.tick() }
    println("after 20 ticks (corpse_lifetime_ticks 20): crate removed ${crate.method_31481()}, items ${itemsIn(world)}")

    for (mob in listOf("minecraft:zombie", "minecraft:pig")) {
        val (stack, matrix) = draw(mob)
        println("the client draws a $mob crate 5 of 20 ticks into a 16 block fall: $stack at height ${matrix.m31()}")
    }
}
