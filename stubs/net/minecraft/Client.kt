// Stand-in for Minecraft 1.20.1's client rendering (the host, not the mod's code). Nothing is drawn:
// the item renderer keeps what it is asked to draw.
package net.minecraft

import org.joml.Matrix4f
import org.joml.Quaternionf

/** EntityRendererFactory. */
fun interface class_5617<T : class_1297> {
    fun create(context: class_5618): class_897<T>

    /** EntityRendererFactory.Context. */
    class class_5618(private val itemRenderer: class_918) {
        fun method_32168() = itemRenderer
    }
}

/** EntityRenderer. */
abstract class class_897<T : class_1297>(context: class_5617.class_5618) {
    /**
     * Minecraft's EntityRenderer.render can draw a name label; this stub's draws nothing.
     */
    open fun method_3936(entity: T, yaw: Float, tickDelta: Float, matrices: class_4587, vertexConsumers: class_4597, light: Int) {}
    abstract fun method_3931(entity: T): class_2960
}

/** VertexConsumerProvider. */
interface class_4597

/** OverlayTexture. */
object class_4608 {
    const val field_21444 = 10 shl 16
}

/** ModelTransformationMode. */
enum class class_811 { field_4318 }

/** RotationAxis. */
fun interface class_7833 {
    fun rotation(radians: Float): Quaternionf
    fun rotationDegrees(degrees: Float) = rotation(Math.toRadians(degrees.toDouble()).toFloat())

    companion object {
        @JvmField val field_40716 = class_7833 { Quaternionf().rotationY(it) }
    }
}

/** MatrixStack. */
class class_4587 {
    private val stack = ArrayDeque(listOf(Matrix4f()))

    fun peek() = stack.last()
    fun method_22903() = stack.addLast(Matrix4f(stack.last()))
    fun method_22909() = stack.removeLast()
    fun method_22904(x: Double, y: Double, z: Double) {
        stack.last().translate(x.toFloat(), y.toFloat(), z.toFloat())
    }
    fun method_22905(x: Float, y: Float, z: Float) {
        stack.last().scale(x, y, z)
    }
    fun method_22907(rotation: Quaternionf) {
        stack.last().rotate(rotation)
    }
}

/** ItemRenderer: keeps each stack it is asked to draw, with the matrix it is drawn with. */
class class_918 {
    val drawn = mutableListOf<Pair<class_1799, Matrix4f>>()

    fun method_23178(
        stack: class_1799, mode: class_811, light: Int, overlay: Int, matrices: class_4587,
        vertexConsumers: class_4597, world: class_1937?, seed: Int
    ) {
        drawn += stack to Matrix4f(matrices.peek())
    }
}
