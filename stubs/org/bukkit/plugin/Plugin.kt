// Stand-in for the server's org.bukkit.plugin API: a plug-in and its description.
package org.bukkit.plugin

interface Plugin {
    val description: PluginDescriptionFile
}

class PluginDescriptionFile(val version: String)
