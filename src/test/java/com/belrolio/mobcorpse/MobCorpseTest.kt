/*
 * Drives Mob Corpse end to end: each test loads a config, builds a server world with one stone
 * block at 0, 63, 0, kills a mob over it through the host's death path, then checks the crate
 * entity, its inventory, its NBT or what the client renderer draws. The config helper writes
 * mob_corpse.json and reloads ModConfig. The reset before each test writes an empty file, so every
 * test starts from the defaults.
 */
package com.belrolio.mobcorpse

import com.belrolio.mobcorpse.config.*
import com.belrolio.mobcorpse.entity.*
import com.belrolio.mobcorpse.example.*
import com.belrolio.mobcorpse.item.ModItems
import net.fabricmc.api.*
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.*
import java.nio.file.Files
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.*

class MobCorpseTest {
    private val configFile = FabricLoader.getInstance().configDir.resolve("mob_corpse.json")
    private val zombie = mobType("zombie", 0.6f, 1.95f, ::class_1309)
    // Several tests share this stack; kill puts it in the loot list and the drop path hands out
    // copies, so its count stays 5 from test to test.
    private val bone = class_1799(class_1802.BONE, 5)

    private fun config(json: String) {
        Files.writeString(configFile, json)
        ModConfig.load()
    }

    // An empty file loads as the defaults (checked below), so nothing a previous test wrote
    // carries over.
    @BeforeEach
    fun defaults() = config("")

    @Test
    fun `main entrypoint registers the crate and the marker and writes the default config`() {
        // The file exists because the reset before the test wrote it, and deleting it lets the
        // entrypoint write the default file afresh.
        Files.delete(configFile)
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer::class.java).single().onInitialize()
        assertSame(ModEntities.CORPSE_CRATE, class_7923.field_41177[class_2960("mob_corpse", "corpse_crate")])
        assertSame(ModItems.TOMBSTONE_MARKER, class_7923.field_41178[class_2960("mob_corpse", "tombstone_marker")])
        assertTrue(Files.readString(configFile).contains("\"corpse_lifetime_ticks\": 4800"))
    }

    @Test
    fun `config clamps what is read, keeps defaults for left out keys, and an empty file gives the defaults`() {
        // Worked clamp: a lifetime of 5 rises to 20, and a fall offset of 100 drops to 64; keys
        // that are left out keep their defaults.
        config("""{"corpse_lifetime_ticks": 5, "max_visual_fall_offset": 100, "enable_visual_fall": false}""")
        assertEquals(MobCorpseConfig(corpse_lifetime_ticks = 20, max_visual_fall_offset = 64f, enable_visual_fall = false), ModConfig.current)
        config("")
        assertEquals(MobCorpseConfig(), ModConfig.current)
    }

    @Test
    fun `a dying mob's drops go into one crate on the ground below it`() {
        val world = ground()
        // The zombie dies at y 68 over stone whose top is 64, so the crate lands at 64 with a
        // visual fall offset of 68 − 64 = 4, and the stacks keep their drop order.
        kill(zombie.create(world), 68.0, class_1799(class_1802.ROTTEN_FLESH, 3), bone)
        val crate = crateIn(world)
        assertEquals(emptyList<String>(), itemsIn(world))
        assertEquals(64.0, crate.y)
        assertEquals("minecraft:zombie", crate.getMobId())
        assertEquals(4f, crate.getVisualFallOffset())
        assertEquals(listOf("3 minecraft:rotten_flesh", "5 minecraft:bone"), contents(crate))
        // Nine blocks above the stone, the crate stays at the death height 73, so the test expects
        // ground that far below not to be found.
        assertEquals(73.0, crateIn(kill(zombie.create(ground()), 73.0, bone).method_37908()).y)
        config("""{"enable_visual_fall": false, "enable_random_rotation": false}""")
        val still = crateIn(kill(zombie.create(ground()), 68.0, bone).method_37908())
        assertEquals(listOf(0f, 0f), listOf(still.getVisualFallOffset(), still.method_36454()))
    }

    @Test
    fun `excluded mobs drop as usual and get no crate, a mob below only one minimum gets one`() {
        val tagged = mobType("sheep", 0.9f, 1.3f, ::class_1309)
        // Tagging the sheep tests exclusion by tag next to the player, armor stand, cod and
        // silverfish cases.
        class_7923.field_41177.tags[ModEntityTypeTags.NO_CORPSE] = setOf(tagged)
        val excluded = listOf<(class_1937) -> class_1309>(
            ::class_1657, mobType("armor_stand", 0.5f, 2f, ::class_1531)::create, mobType("cod", 0.5f, 0.3f, ::class_1309)::create,
            tagged::create, mobType("silverfish", 0.4f, 0.3f, ::class_1309)::create
        )
        for (mob in excluded) {
            val world = ground()
            kill(mob(world), 64.0, bone)
            assertEquals(listOf("5 minecraft:bone"), itemsIn(world))
        }
        // In a client world nothing but the zombie itself may appear: no crate and no item entity.
        val client = class_1937(true)
        kill(zombie.create(client), 64.0, bone)
        assertTrue(client.entities.none { it !is class_1309 })
        val world = ground()
        // The bat, 0.5 by 0.9, is under just one size minimum, as the test's name states, and that
        // alone does not exclude it.
        kill(mobType("bat", 0.5f, 0.9f, ::class_1309).create(world), 64.0, bone)
        assertEquals(listOf("5 minecraft:bone"), contents(crateIn(world)))
    }

    @Test
    fun `a player opens the crate and shift-clicks its loot out, and the emptied crate goes on the next tick`() {
        val world = ground()
        val crate = crateIn(kill(zombie.create(world), 64.0, bone).method_37908())
        val player = class_1657(world).apply { setPos(8.5, 64.0, 0.5) }
        assertEquals(class_1269.field_21466, crate.method_5688(player, class_1268.field_5808))
        val screen = player.currentScreenHandler!!
        assertEquals("Corpse Crate", crate.method_5476().toString())
        assertEquals("5 minecraft:bone", screen.method_7601(player, 0).toString())
        assertEquals(listOf("5 minecraft:bone"), contents(player.inventory))
        // A shift-click from index 62 gives an empty stack and leaves the player's bone where it
        // was.
        assertTrue(screen.method_7601(player, 62).method_7960())
        assertEquals(listOf("5 minecraft:bone"), contents(player.inventory))
        assertFalse(screen.field_7761[0].method_7680(bone))
        // Reach check: at 8.0 blocks the squared distance is 64 and the player may use the crate;
        // at 8.1 it is 65.61 and the player may not.
        assertTrue(screen.method_7597(player))
        player.setPos(8.6, 64.0, 0.5)
        assertFalse(screen.method_7597(player))
        player.closeHandledScreen()
        // The emptied crate goes on the next tick, not at the moment its last slot is taken.
        world.tick()
        assertTrue(crate.method_31481() && crate !in world.entities)
    }

    @Test
    fun `at the end of its lifetime a crate drops what is left and goes`() {
        config("""{"corpse_lifetime_ticks": 20}""")
        val world = ground()
        val crate = crateIn(kill(zombie.create(world), 64.0, bone).method_37908())
        // With a lifetime of 20, the crate outlasts 19 ticks; the 20th tick drops the bones as an
        // item and removes the crate.
        repeat(19) { world.tick() }
        assertFalse(crate.method_31481())
        world.tick()
        assertEquals(listOf("5 minecraft:bone"), itemsIn(world))
        assertTrue(crate.method_31481())
    }

    @Test
    fun `a crate read back from NBT keeps its age, mob id, clamped fall offset and items by slot`() {
        val world = ground()
        val crate = crateIn(kill(zombie.create(world), 72.0, class_1799(class_1802.ROTTEN_FLESH), bone).method_37908())
        // This empties slot 0 by taking its single rotten flesh, so the bone in slot 1 shows that
        // slots are restored by index; the tick that follows makes the age 1.
        crate.method_5434(0, 1)
        world.tick()
        // The saved offset is 72 − 64 = 8, and reading it back under a maximum of 5 clamps it to
        // 5.
        config("""{"max_visual_fall_offset": 5}""")
        val copy = ModEntities.CORPSE_CRATE.create(world).apply { readNbt(crate.writeNbt(class_2487())) }
        assertEquals(1, copy.writeNbt(class_2487()).method_10550("AgeTicks"))
        assertEquals("minecraft:zombie", copy.getMobId())
        assertEquals(5f, copy.getVisualFallOffset())
        assertEquals("5 minecraft:bone", copy.method_5438(1).toString())
    }

    @Test
    fun `addLoot tops up matching stacks first and drops what overflows a full crate`() {
        val world = ground()
        val crate = ModEntities.CORPSE_CRATE.create(world)
        crate.addLoot(class_1799(class_1802.BONE, 60))
        crate.addLoot(class_1799(class_1802.BONE, 10))
        // 60 + 10 bones: the first slot fills to 64 and the other 6 start a new slot.
        assertEquals(listOf("64 minecraft:bone", "6 minecraft:bone"), contents(crate))
        repeat(25) { crate.addLoot(class_1799(class_1802.ROTTEN_FLESH, 64)) }
        // Two bone slots plus 25 full flesh slots fill the crate, so these 3 flesh cannot go in,
        // not even next to the 6 bones, and they land as an item.
        crate.addLoot(class_1799(class_1802.ROTTEN_FLESH, 3))
        assertEquals(listOf("3 minecraft:rotten_flesh"), itemsIn(world))
    }

    @Test
    fun `client entrypoint registers the renderer, which draws a zombie's head part way down its fall, scaled 2x`() {
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer::class.java).single().onInitializeClient()
        val (stack, matrix) = draw("minecraft:zombie")
        assertSame(class_1802.field_8470, stack.item)
        // Height 12 for an offset of 16 at age 5 fits 16 × (1 − 5 / 20), a fall spread over 20
        // ticks.
        assertEquals(12f, matrix.m31())
        assertEquals(2f, matrix.m11(), 1e-5f)
    }

    @Test
    fun `an unlisted mob is drawn as the tombstone marker, or a barrel, and with no visual fall at height 0`() {
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer::class.java).single().onInitializeClient()
        assertSame(ModItems.TOMBSTONE_MARKER, draw("minecraft:pig").first.item)
        config("""{"use_tombstone_fallback": false, "enable_visual_fall": false}""")
        val (stack, matrix) = draw("minecraft:pig")
        // With the tombstone fallback off, an unlisted mob is drawn as the barrel block's item,
        // and with visual fall off it is drawn at height 0.
        assertSame(class_2246.field_16328.method_8389(), stack.item)
        assertEquals(0f, matrix.m31())
    }
}
