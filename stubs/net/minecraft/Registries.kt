// Stand-in for Minecraft 1.20.1's registries, identifiers and tags (the host, not the mod's code).
package net.minecraft

/** Identifier. */
data class class_2960(val namespace: String, val path: String) {
    override fun toString() = "$namespace:$path"
}

/** Registry: entries by id, and the tags a data pack binds. */
class class_2378<T> {
    private val entries = LinkedHashMap<class_2960, T>()
    val tags = HashMap<class_6862<T>, Set<T>>()

    fun method_10221(entry: T): class_2960? = entries.entries.firstOrNull { it.value === entry }?.key
    operator fun get(id: class_2960) = entries[id]

    companion object {
        @JvmStatic
        fun <V, T : V> method_10230(registry: class_2378<V>, id: class_2960, entry: T): T {
            // A repeated id silently overwrites the entry here, whereas Minecraft's registry
            // throws.
            registry.entries[id] = entry
            return entry
        }
    }
}

/** RegistryKey. */
data class class_5321<T>(val id: class_2960)

/** TagKey. */
data class class_6862<T>(val registry: class_5321<out class_2378<T>>, val id: class_2960) {
    companion object {
        @JvmStatic
        fun <T> method_40092(registry: class_5321<out class_2378<T>>, id: class_2960) = class_6862(registry, id)
    }
}

/** Registries. */
object class_7923 {
    @JvmField val field_41177 = class_2378<class_1299<*>>()
    @JvmField val field_41178 = class_2378<class_1792>()
}

/** RegistryKeys. */
object class_7924 {
    @JvmField val field_41266 = class_5321<class_2378<class_1299<*>>>(class_2960("minecraft", "entity_type"))
}
