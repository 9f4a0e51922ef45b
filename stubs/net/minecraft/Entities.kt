// Stand-in for Minecraft 1.20.1's entities and entity types (the host, not the mod's code).
package net.minecraft

import kotlin.math.floor

/** Entity. */
abstract class class_1297(private val type: class_1299<*>, private val world: class_1937) {
    @JvmField val field_6011 = class_2945()
    @JvmField var field_6012 = 0
    var x = 0.0
    var y = 0.0
    var z = 0.0
    private var yaw = 0f
    private var removed = false
    private val id = ++lastId

    init {
        method_5693()
    }

    protected open fun method_5693() {}
    protected open fun method_5749(nbt: class_2487) {}
    protected open fun method_5652(nbt: class_2487) {}
    open fun method_5688(player: class_1657, hand: class_1268) = class_1269.field_5811
    open fun method_5732() = false
    open fun method_5863() = false
    open fun method_5773() {
        field_6012++
    }

    fun method_5864() = type
    fun method_37908() = world
    fun method_5628() = id
    fun method_17681() = type.dimensions.width
    fun method_17682() = type.dimensions.height
    fun method_23318() = y
    fun method_24515() = class_2338(floor(x).toInt(), floor(y).toInt(), floor(z).toInt())
    fun method_36454() = yaw
    fun method_36456(yaw: Float) {
        this.yaw = yaw
    }
    fun method_31472() {
        removed = true
    }
    fun method_31481() = removed
    fun method_5858(other: class_1297) = listOf(x - other.x, y - other.y, z - other.z).sumOf { it * it }
    fun setPos(x: Double, y: Double, z: Double) {
        this.x = x
        this.y = y
        this.z = z
    }

    fun method_5775(stack: class_1799) = method_5699(stack, 0f)
    fun method_5699(stack: class_1799, yOffset: Float): class_1542? {
        if (stack.method_7960() || world.field_9236) return null
        return class_1542(world, x, y + yOffset, z, stack).also { world.spawnEntity(it) }
    }

    fun writeNbt(nbt: class_2487) = nbt.also { method_5652(it) }
    fun readNbt(nbt: class_2487) = method_5749(nbt)

    private companion object {
        var lastId = 0
    }
}

/** LivingEntity; [loot] stands for what its loot table gives. */
open class class_1309(type: class_1299<out class_1309>, world: class_1937) : class_1297(type, world) {
    val loot = mutableListOf<class_1799>()

    /**
     * This stub calls drop in any world, a client one included, while Minecraft's onDeath calls
     * drop only in a server world.
     */
    fun method_6078(source: class_1282) = method_16080(source)
    protected open fun method_16080(source: class_1282) = loot.forEach { method_5775(it.method_7972()) }
}

/** PlayerEntity. */
class class_1657(world: class_1937) : class_1309(TYPE, world) {
    val inventory = class_1661(this)
    var currentScreenHandler: class_1703? = null

    /**
     * Here the menu is opened with sync id 1 every time, while Minecraft's PlayerEntity opens
     * nothing and leaves opening to the server player.
     */
    fun method_17355(factory: class_3908) {
        currentScreenHandler = factory.createMenu(1, inventory, this)
    }
    fun closeHandledScreen() {
        currentScreenHandler?.method_7595(this)
        currentScreenHandler = null
    }

    private companion object {
        val TYPE = class_1299<class_1657>({ _, world -> class_1657(world) }, class_4048(0.6f, 1.8f))
    }
}

/** ArmorStandEntity. */
class class_1531(type: class_1299<out class_1531>, world: class_1937) : class_1309(type, world)

/** ItemEntity. */
class class_1542(world: class_1937, x: Double, y: Double, z: Double, val stack: class_1799) : class_1297(TYPE, world) {
    init {
        setPos(x, y, z)
    }

    private companion object {
        val TYPE = class_1299<class_1542>({ _, world -> class_1542(world, 0.0, 0.0, 0.0, class_1799.field_8037) }, class_4048(0.25f, 0.25f))
    }
}

/** EntityType. */
class class_1299<T : class_1297>(private val factory: class_4049<T>, val dimensions: class_4048) {
    /** EntityType.EntityFactory. */
    fun interface class_4049<T : class_1297> {
        fun create(type: class_1299<T>, world: class_1937): T
    }

    fun create(world: class_1937) = factory.create(this, world)
    fun method_20210(tag: class_6862<class_1299<*>>) = class_7923.field_41177.tags[tag]?.contains(this) == true
    fun method_47821(world: class_3218, pos: class_2338, reason: class_3730): T? = create(world).also {
        it.setPos(pos.x + 0.5, pos.y.toDouble(), pos.z + 0.5)
        world.spawnEntity(it)
    }
}

/** EntityDimensions. */
data class class_4048(val width: Float, val height: Float) {
    companion object {
        @JvmStatic
        fun method_18385(width: Float, height: Float) = class_4048(width, height)
    }
}

/** SpawnGroup. */
enum class class_1311 { field_17715 }

/** SpawnReason. */
enum class class_3730 { field_16461 }

/** Hand. */
enum class class_1268 { field_5808 }

/** ActionResult: PASS, SUCCESS, CONSUME. */
enum class class_1269 { field_5811, field_5812, field_21466 }

/** DamageSource. */
class class_1282

/** TrackedData. */
class class_2940<T>

/** TrackedDataHandler. */
class class_2941<T>

/** TrackedDataHandlerRegistry. */
object class_2943 {
    @JvmField val field_13326 = class_2941<String>()
    @JvmField val field_13320 = class_2941<Float>()
}

/** DataTracker. */
class class_2945 {
    private val values = HashMap<class_2940<*>, Any?>()

    /**
     * This stub overwrites a key that is already tracked, while Minecraft throws on one.
     */
    fun <T> method_12784(key: class_2940<T>, value: T) {
        values[key] = value
    }
    @Suppress("UNCHECKED_CAST")
    fun <T> method_12789(key: class_2940<T>) = values.getValue(key) as T
    fun <T> method_12778(key: class_2940<T>, value: T) {
        values[key] = value
    }

    companion object {
        /**
         * This stub ignores both arguments and gives a new key on each call, while Minecraft
         * numbers the keys per entity class.
         */
        @JvmStatic
        fun <T> method_12791(owner: Class<out class_1297>, handler: class_2941<T>) = class_2940<T>()
    }
}
