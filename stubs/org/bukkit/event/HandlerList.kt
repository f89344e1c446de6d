// Stand-in for the server's org.bukkit.event.HandlerList: the listeners each plug-in registered.
package org.bukkit.event

import org.bukkit.plugin.Plugin

class HandlerList {
    companion object {
        val listeners = mutableMapOf<Plugin, MutableList<Any>>()

        @JvmStatic
        fun unregisterAll(plugin: Plugin) {
            listeners.remove(plugin)
        }
    }
}
