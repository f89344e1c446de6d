// Stand-in for the server's org.bukkit.inventory.meta.ItemMeta: keeps the item's custom tags.
package org.bukkit.inventory.meta

import net.minecraft.server.NBTTagCompound

class ItemMeta(val tag: NBTTagCompound = NBTTagCompound())
