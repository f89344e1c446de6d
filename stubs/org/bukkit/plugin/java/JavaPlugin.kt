// Stand-in for the server's org.bukkit.plugin.java.JavaPlugin: the server hands in the
// description and calls the three hooks; resources come from the plug-in's class loader.
package org.bukkit.plugin.java

import java.io.InputStream
import org.bukkit.plugin.Plugin
import org.bukkit.plugin.PluginDescriptionFile

abstract class JavaPlugin : Plugin {
    override lateinit var description: PluginDescriptionFile

    val classLoader: ClassLoader get() = javaClass.classLoader

    fun getResource(name: String): InputStream? = classLoader.getResourceAsStream(name)

    open fun onLoad() {}

    open fun onEnable() {}

    open fun onDisable() {}
}
