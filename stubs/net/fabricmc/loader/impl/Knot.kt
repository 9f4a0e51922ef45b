// Stand-in for Fabric Loader's Knot launcher (the host, not the mod's code). Made the JVM's system
// class loader, it defines the game's, Fabric API's and the mods' classes itself, each passed through
// the real Mixin library's transformer with the mixins that the mods' fabric.mod.json files list.
package net.fabricmc.loader.impl

import net.fabricmc.loader.api.FabricLoader
import org.objectweb.asm.ClassReader
import org.objectweb.asm.tree.ClassNode
import org.spongepowered.asm.launch.MixinBootstrap
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual
import org.spongepowered.asm.mixin.MixinEnvironment
import org.spongepowered.asm.mixin.Mixins
import org.spongepowered.asm.mixin.transformer.IMixinTransformer
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory
import org.spongepowered.asm.service.*
import java.net.URL

class KnotClassLoader(parent: ClassLoader) : ClassLoader(parent) {
    private val woven = listOf("net.minecraft.", "net.fabricmc.fabric.", "com.belrolio.")

    override fun loadClass(name: String, resolve: Boolean): Class<*> {
        if (woven.none { name.startsWith(it) }) return super.loadClass(name, resolve)
        synchronized(getClassLoadingLock(name)) {
            findLoadedClass(name)?.let { return it }
            val bytes = parent.getResourceAsStream(name.replace('.', '/') + ".class")?.use { it.readBytes() }
                ?: throw ClassNotFoundException(name)
            val transformed = KnotMixinService.transformer.transformClassBytes(name, name, bytes)
            return defineClass(name, transformed, 0, transformed.size)
        }
    }
}

class KnotMixinService : MixinServiceAbstract(), IClassProvider, IClassBytecodeProvider {
    override fun getName() = "Knot stand-in"
    override fun isValid() = true
    override fun getClassProvider() = this
    override fun getBytecodeProvider() = this
    override fun getTransformerProvider() = null
    override fun getClassTracker() = null
    override fun getAuditTrail() = null
    override fun getPlatformAgents() = emptyList<String>()
    override fun getPrimaryContainer() = ContainerHandleVirtual(getName())
    override fun getResourceAsStream(name: String) = ClassLoader.getSystemResourceAsStream(name)
    override fun offer(internal: IMixinInternal) {
        if (internal is IMixinTransformerFactory) factory = internal
        super.offer(internal)
    }

    override fun getClassPath() = emptyArray<URL>()
    override fun findClass(name: String) = findClass(name, true)
    override fun findClass(name: String, initialize: Boolean): Class<*> = Class.forName(name, initialize, ClassLoader.getSystemClassLoader())
    override fun findAgentClass(name: String, initialize: Boolean) = findClass(name, initialize)
    override fun getClassNode(name: String) = getClassNode(name, true)
    override fun getClassNode(name: String, runTransformers: Boolean) = ClassNode().also {
        val bytes = getResourceAsStream(name.replace('.', '/') + ".class") ?: throw ClassNotFoundException(name)
        bytes.use { stream -> ClassReader(stream).accept(it, 0) }
    }

    companion object {
        private var factory: IMixinTransformerFactory? = null

        val transformer: IMixinTransformer by lazy {
            MixinBootstrap.init()
            for (mod in FabricLoader.mods) mod.getAsJsonArray("mixins")?.forEach { Mixins.addConfiguration(it.asString) }
            val gotoPhase = MixinEnvironment::class.java.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase::class.java)
            gotoPhase.isAccessible = true
            gotoPhase(null, MixinEnvironment.Phase.INIT)
            gotoPhase(null, MixinEnvironment.Phase.DEFAULT)
            factory!!.createTransformer()
        }
    }
}

class KnotPropertyService : IGlobalPropertyService {
    private data class Key(val name: String) : IPropertyKey

    private val properties = HashMap<IPropertyKey, Any?>()

    override fun resolveKey(name: String): IPropertyKey = Key(name)
    @Suppress("UNCHECKED_CAST")
    override fun <T> getProperty(key: IPropertyKey) = properties[key] as T
    override fun setProperty(key: IPropertyKey, value: Any?) {
        properties[key] = value
    }
    @Suppress("UNCHECKED_CAST")
    override fun <T> getProperty(key: IPropertyKey, defaultValue: T) = (properties[key] ?: defaultValue) as T
    override fun getPropertyString(key: IPropertyKey, defaultValue: String?) = properties[key]?.toString() ?: defaultValue
}
