// Stand-in for Minecraft 1.20.1's inventories, screen handlers and text (the host, not the mod's code).
package net.minecraft

import com.google.gson.JsonParser
import net.fabricmc.loader.api.FabricLoader

/** Inventory. */
interface class_1263 {
    fun method_5439(): Int
    fun method_5442(): Boolean
    fun method_5438(slot: Int): class_1799
    fun method_5434(slot: Int, amount: Int): class_1799
    fun method_5441(slot: Int): class_1799
    fun method_5447(slot: Int, stack: class_1799)
    fun method_5431()
    fun method_5443(player: class_1657): Boolean
    fun method_5448()
    fun method_5444() = 64
    fun method_5435(player: class_1657) {}
    fun method_5432(player: class_1657) {}
    fun method_5437(slot: Int, stack: class_1799) = true
}

/** PlayerInventory: 36 main slots, the hotbar first. */
class class_1661(@JvmField val field_7546: class_1657) : class_1263 {
    val main = class_2371.method_10213(36, class_1799.field_8037)

    /**
     * Counts only the 36 main slots; Minecraft's player inventory also holds armor and offhand
     * slots, so its size is 41.
     */
    override fun method_5439() = main.size
    override fun method_5442() = main.all { it.method_7960() }
    override fun method_5438(slot: Int) = main[slot]
    override fun method_5434(slot: Int, amount: Int) = class_1262.method_5430(main, slot, amount)
    override fun method_5441(slot: Int) = class_1262.method_5428(main, slot)
    override fun method_5447(slot: Int, stack: class_1799) {
        main[slot] = stack
    }
    /**
     * Does nothing here, where Minecraft's player inventory bumps its change counter.
     */
    override fun method_5431() {}
    /**
     * Always true here, while Minecraft refuses removed or distant players.
     */
    override fun method_5443(player: class_1657) = true
    override fun method_5448() = main.clear()
}

/** ScreenHandlerType. */
class class_3917 {
    companion object {
        @JvmField val field_17326 = class_3917()
    }
}

/** NamedScreenHandlerFactory. */
interface class_3908 {
    fun createMenu(syncId: Int, playerInventory: class_1661, player: class_1657): class_1703?
    fun method_5476(): class_2561
}

/** Slot. */
open class class_1735(val inventory: class_1263, val index: Int, x: Int, y: Int) {
    fun method_7677() = inventory.method_5438(index)
    fun method_7681() = !method_7677().method_7960()
    fun method_48931(stack: class_1799) {
        inventory.method_5447(index, stack)
        method_7668()
    }
    fun method_7668() = inventory.method_5431()
    open fun method_7680(stack: class_1799) = true
}

/** ScreenHandler. */
abstract class class_1703(type: class_3917?, syncId: Int) {
    @JvmField val field_7761 = mutableListOf<class_1735>()

    protected fun method_7621(slot: class_1735) = slot.also { field_7761.add(it) }
    abstract fun method_7597(player: class_1657): Boolean
    abstract fun method_7601(player: class_1657, slot: Int): class_1799
    open fun method_7595(player: class_1657) {}

    /** Merges [stack] into matching stacks, then puts the rest into an empty slot, from [start] or back from [end]. */
    protected fun method_7616(stack: class_1799, start: Int, end: Int, fromLast: Boolean): Boolean {
        val order = if (fromLast) end - 1 downTo start else start until end
        var moved = false
        for (target in order.map { field_7761[it].method_7677() }) {
            if (stack.method_7960()) break
            if (target.method_7960() || !class_1799.method_31577(stack, target)) continue
            val amount = minOf(stack.method_7947(), target.method_7914() - target.method_7947())
            if (amount <= 0) continue
            target.method_7933(amount)
            stack.method_7934(amount)
            moved = true
        }
        val slot = order.map { field_7761[it] }.firstOrNull { !it.method_7681() && it.method_7680(stack) }
        if (stack.method_7960() || slot == null) return moved
        // Puts the whole remainder into the empty slot, ignoring the slot's own item limit, which
        // Minecraft respects by splitting at that limit.
        slot.method_48931(stack.split(stack.method_7947()))
        return true
    }

    companion object {
        @JvmStatic
        fun method_17359(inventory: class_1263, expectedSize: Int) =
            require(inventory.method_5439() >= expectedSize) { "Container size ${inventory.method_5439()} is smaller than expected $expectedSize" }
    }
}

/** Text: a translatable key, resolved through the mods' lang files when shown. */
class class_2561 private constructor(private val key: String) {
    /**
     * Gives the en_us translation, or the bare key; in Minecraft, toString describes the text's
     * structure and getString resolves it.
     */
    override fun toString() = lang[key] ?: key

    companion object {
        private val lang = HashMap<String, String>().apply {
            for (mod in FabricLoader.getInstance().mods) {
                val file = ClassLoader.getSystemResourceAsStream("assets/${mod.get("id").asString}/lang/en_us.json") ?: continue
                file.reader().use { reader -> JsonParser.parseReader(reader).asJsonObject.entrySet().forEach { put(it.key, it.value.asString) } }
            }
        }

        @JvmStatic
        fun method_43471(key: String) = class_2561(key)
    }
}
