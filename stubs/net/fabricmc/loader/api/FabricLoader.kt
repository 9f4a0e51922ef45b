// Stand-in for Fabric Loader's API (the host, not the mod's code): the game directory's config/, and
// the mods' fabric.mod.json files on the class path with their entrypoints.
package net.fabricmc.loader.api

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.nio.file.Files
import java.nio.file.Path

object FabricLoader {
    val mods: List<JsonObject> = ClassLoader.getSystemResources("fabric.mod.json").toList().map { url ->
        url.openStream().reader().use { JsonParser.parseReader(it).asJsonObject }
    }

    val configDir: Path get() = Files.createDirectories(Path.of("config"))

    @JvmStatic
    fun getInstance() = this

    /** Each entry of [key] in the mods' "entrypoints"; adapter "kotlin" gives an object's INSTANCE. */
    fun <T> getEntrypoints(key: String, type: Class<T>): List<T> = mods.flatMap { mod ->
        mod.getAsJsonObject("entrypoints")?.getAsJsonArray(key)?.toList().orEmpty()
    }.map { entry ->
        val value = if (entry.isJsonObject) entry.asJsonObject.get("value").asString else entry.asString
        val kotlin = entry.isJsonObject && entry.asJsonObject.get("adapter")?.asString == "kotlin"
        val entryClass = Class.forName(value, true, ClassLoader.getSystemClassLoader())
        // Unlike Fabric, this stub reads no "Class::member" value, only class names.
        type.cast(if (kotlin) entryClass.getField("INSTANCE").get(null) else entryClass.getDeclaredConstructor().newInstance())
    }
}
