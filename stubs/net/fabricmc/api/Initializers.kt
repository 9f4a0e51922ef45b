// Stand-in for Fabric Loader's entrypoint interfaces (the host, not the mod's code).
package net.fabricmc.api

interface ModInitializer {
    fun onInitialize()
}

interface ClientModInitializer {
    fun onInitializeClient()
}
