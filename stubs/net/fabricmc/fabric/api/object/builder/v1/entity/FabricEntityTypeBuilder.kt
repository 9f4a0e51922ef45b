// Stand-in for Fabric API's FabricEntityTypeBuilder (the host, not the mod's code). With no network
// here, the tracking settings change nothing.
package net.fabricmc.fabric.api.`object`.builder.v1.entity

import net.minecraft.class_1297
import net.minecraft.class_1299
import net.minecraft.class_1311
import net.minecraft.class_4048

class FabricEntityTypeBuilder<T : class_1297> private constructor(private val factory: class_1299.class_4049<T>) {
    private var dimensions = class_4048.method_18385(-1f, -1f)

    fun dimensions(dimensions: class_4048) = apply { this.dimensions = dimensions }
    fun trackRangeBlocks(range: Int) = this
    fun trackedUpdateRate(rate: Int) = this
    fun build() = class_1299(factory, dimensions)

    companion object {
        @JvmStatic
        fun <T : class_1297> create(group: class_1311, factory: class_1299.class_4049<T>) = FabricEntityTypeBuilder(factory)
    }
}
