/*
 * Ties a Bukkit plugin's lifecycle to overridable hooks and to service objects named in a bundled
 * services.json. onLoad runs load; onEnable builds and starts every listed service before calling
 * startup; onDisable unregisters this plugin's listeners, stops the services, runs shutdown and
 * cancels launched coroutines. Each instance also keeps a metadata map and a supervisor coroutine
 * context.
 */
package net.selratra.common

import io.github.uinnn.serializer.defaultJsonStrategyFormat
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.full.createInstance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.serialization.serializer
import net.jodah.expiringmap.ExpiringMap
import net.selratra.common.extensions.cast
import net.selratra.common.extensions.collections.emptyMutableList
import net.selratra.common.metadata.Metadatable
import net.selratra.common.service.Service
import org.bukkit.event.HandlerList
import org.bukkit.plugin.java.JavaPlugin

/**
 * A base class for creating a new plugin even using [CoroutineScope]
 * or [Metadatable].
 *
 */
abstract class Plugin : JavaPlugin(), Metadatable, CoroutineScope, Comparable<org.bukkit.plugin.Plugin> {

    /**
     * With no dispatcher, launched coroutines use Dispatchers.Default; they are cancelled on disable.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob()

    /**
     * Variable expiration lets each metadata entry carry its own lifetime rather than one shared
     * lifetime.
     */
    override var metadata: ExpiringMap<String, Any> = ExpiringMap.builder().variableExpiration().build()

    val services: MutableList<Service> = emptyMutableList()

    open fun load() {}

    open fun startup() {}

    open fun shutdown() {}

    /**
     * When services.json lists nothing, this returns before clearing, so any services already in
     * the list stay in place.
     */
    fun startupServices() {
        val rawServices = rawServices
        if (rawServices.isEmpty())
            return
        // Clearing first keeps a second enable from adding a duplicate set of instances.
        services.clear()
        services.addAll(rawServices.map {
            // Classes load and initialise through the plugin's own class loader; a Kotlin object
            // is used as is, otherwise a no-argument constructor builds a new instance.
            val clazz = Class.forName(it, true, classLoader).kotlin
            (clazz.objectInstance ?: clazz.createInstance()).cast<Service>()
        })
        // Services start in file order, and only once every one has been built.
        services.forEach(Service::startup)
    }

    fun shutdownServices() {
        services.forEach(Service::shutdown)
    }

    /** The qualified class names listed in the bundled services.json, or an empty list if it is absent. */
    val rawServices: List<String>
        get() = getResource("services.json")?.bufferedReader()?.use { it.readText() }
            ?.let { defaultJsonStrategyFormat.decodeFromString(defaultJsonStrategyFormat.serializersModule.serializer<List<String>>(), it) }
            ?: listOf()

    /**
     * Versions compare as plain strings, so "1.10" sorts before "1.9" because '1' precedes '9'.
     */
    override fun compareTo(other: org.bukkit.plugin.Plugin): Int =
        description.version.compareTo(other.description.version)

    override fun onLoad() {
        load()
    }

    override fun onEnable() {
        startupServices()
        startup()
    }

    override fun onDisable() {
        // Listeners go first, so this plugin's handlers get no further events while services are
        // being torn down.
        HandlerList.unregisterAll(this)
        shutdownServices()
        shutdown()
        // Only child jobs are cancelled; the SupervisorJob itself stays active.
        coroutineContext.cancelChildren()
    }

}
