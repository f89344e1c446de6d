// Stand-in for the server's org.bukkit.material.MaterialData: a type with its data value.
package org.bukkit.material

import org.bukkit.Material

class MaterialData(val itemType: Material, val data: Byte)
