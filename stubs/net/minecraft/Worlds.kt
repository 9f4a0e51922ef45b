// Stand-in for Minecraft 1.20.1's worlds and blocks (the host, not the mod's code).
package net.minecraft

/** World; a client's when [field_9236] holds. */
open class class_1937(@JvmField val field_9236: Boolean) {
    @JvmField val field_9229 = class_5819()
    val entities = mutableListOf<class_1297>()
    private val blocks = HashMap<class_2338, class_2680>()

    fun method_8320(pos: class_2338) = blocks[pos] ?: class_2246.AIR.defaultState
    fun setBlockState(pos: class_2338, state: class_2680) {
        blocks[pos] = state
    }
    fun spawnEntity(entity: class_1297) = entities.add(entity)
    fun tick() {
        entities.toList().forEach { it.method_5773() }
        entities.removeIf { it.method_31481() }
    }
}

/** ServerWorld. */
class class_3218 : class_1937(false)

/** Random. */
class class_5819 {
    private val random = java.util.Random()

    fun method_43057() = random.nextFloat()
}

/** BlockPos. */
data class class_2338(val x: Int, val y: Int, val z: Int) {
    fun method_10074() = class_2338(x, y - 1, z)
}

/** BlockState. */
class class_2680(private val solid: Boolean) {
    /**
     * World and position are ignored here, whereas Minecraft's check takes both into account.
     */
    fun method_26212(world: class_1937, pos: class_2338) = solid
}

/** Block. */
class class_2248(solid: Boolean) : class_1935 {
    val defaultState = class_2680(solid)
    private val item = class_1792(class_1792.class_1793())

    override fun method_8389() = item
}

/** Blocks: air, stone and the barrel. */
object class_2246 {
    @JvmField val AIR = class_2248(false)
    @JvmField val STONE = class_2248(true)
    @JvmField val field_16328 = class_2248(true)
}
