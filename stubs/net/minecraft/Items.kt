// Stand-in for Minecraft 1.20.1's items, stacks, inventories' lists and NBT (the host, not the mod's code).
package net.minecraft

/** ItemConvertible. */
interface class_1935 {
    fun method_8389(): class_1792
}

/** Item. */
class class_1792(settings: class_1793) : class_1935 {
    val maxCount = settings.maxCount

    override fun method_8389() = this

    /** Item.Settings. */
    class class_1793 {
        var maxCount = 64
    }
}

/** Items: the mod's heads, and what the example's and tests' mobs drop. */
object class_1802 {
    @JvmField val field_8398 = item("skeleton_skull")
    @JvmField val field_41304 = item("piglin_head")
    @JvmField val field_8470 = item("zombie_head")
    @JvmField val field_8681 = item("creeper_head")
    @JvmField val field_8791 = item("wither_skeleton_skull")
    @JvmField val field_8712 = item("dragon_head")
    @JvmField val ROTTEN_FLESH = item("rotten_flesh")
    @JvmField val BONE = item("bone")

    private fun item(path: String) =
        class_2378.method_10230(class_7923.field_41178, class_2960("minecraft", path), class_1792(class_1792.class_1793()))
}

/** ItemStack. */
class class_1799(item: class_1935, private var count: Int = 1) {
    val item = item.method_8389()

    /**
     * This stub has no air, so it checks only identity with the empty stack and the count, while
     * Minecraft also counts a stack of air as empty.
     */
    fun method_7960() = this === field_8037 || count <= 0
    fun method_7972() = if (method_7960()) field_8037 else class_1799(item, count)
    fun method_7947() = count
    fun method_7914() = item.maxCount
    fun method_7939(count: Int) {
        this.count = count
    }
    fun method_7933(amount: Int) {
        count += amount
    }
    fun method_7934(amount: Int) {
        count -= amount
    }
    fun split(amount: Int) = class_1799(item, minOf(amount, count)).also { count -= it.count }
    override fun toString() = "$count ${class_7923.field_41178.method_10221(item)}"

    companion object {
        @JvmField val field_8037 = class_1799(class_1792(class_1792.class_1793()), 0)

        @JvmStatic
        fun method_31577(stack: class_1799, other: class_1799) = stack.item === other.item
    }
}

/** DefaultedList: a fixed size list whose clear resets every slot to the default. */
class class_2371<E> private constructor(private val items: MutableList<E>, private val default: E) : java.util.AbstractList<E>() {
    override val size get() = items.size
    override fun get(index: Int) = items[index]
    override fun set(index: Int, element: E) = items.set(index, element)
    override fun clear() = items.fill(default)

    companion object {
        @JvmStatic
        fun <E> method_10213(size: Int, default: E) = class_2371(MutableList(size) { default }, default)
    }
}

/** Inventories. */
object class_1262 {
    @JvmStatic
    fun method_5426(nbt: class_2487, stacks: List<class_1799>) = nbt.apply {
        values["Items"] = stacks.indices.filter { !stacks[it].method_7960() }.map { slot ->
            class_2487().apply {
                method_10569("Slot", slot)
                method_10582("id", class_7923.field_41178.method_10221(stacks[slot].item).toString())
                method_10569("Count", stacks[slot].method_7947())
            }
        }
    }

    @JvmStatic
    fun method_5429(nbt: class_2487, stacks: MutableList<class_1799>) {
        // In this stub an absent Items list throws, while Minecraft reads it as empty; a Slot
        // outside the list's range also throws here, while Minecraft skips that entry.
        @Suppress("UNCHECKED_CAST")
        for (entry in nbt.values["Items"] as List<class_2487>) {
            val (namespace, path) = entry.method_10558("id").split(":")
            val item = class_7923.field_41178[class_2960(namespace, path)] ?: continue
            stacks[entry.method_10550("Slot")] = class_1799(item, entry.method_10550("Count"))
        }
    }

    @JvmStatic
    fun method_5430(stacks: List<class_1799>, slot: Int, amount: Int) =
        if (slot in stacks.indices && !stacks[slot].method_7960() && amount > 0) stacks[slot].split(amount) else class_1799.field_8037

    @JvmStatic
    fun method_5428(stacks: MutableList<class_1799>, slot: Int) =
        if (slot in stacks.indices) stacks.set(slot, class_1799.field_8037) else class_1799.field_8037
}

/** NbtCompound; an absent key reads as 0, "" or 0f. */
class class_2487 {
    val values = HashMap<String, Any>()

    fun method_10569(key: String, value: Int) {
        values[key] = value
    }
    fun method_10582(key: String, value: String) {
        values[key] = value
    }
    fun method_10548(key: String, value: Float) {
        values[key] = value
    }
    fun method_10550(key: String) = values[key] as? Int ?: 0
    fun method_10558(key: String) = values[key] as? String ?: ""
    fun method_10583(key: String) = values[key] as? Float ?: 0f
}
