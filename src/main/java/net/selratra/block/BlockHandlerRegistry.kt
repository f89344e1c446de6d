/*
 * Persists each world's block handlers to data/blocks.dat under the world folder. save writes one
 * compound per handler, keyed by the handler's coordinate string. Each compound holds the handler
 * class under HANDLER_KEY plus whatever the handler's own save adds. load reverses this: it
 * rebuilds each handler reflectively, lets it read its tag, then submits it under its block's
 * location.
 */
package net.selratra.block

import net.minecraft.server.NBTTagCompound
import net.selratra.common.extensions.file
import net.selratra.common.registry.ConcurrentRegistry
import net.selratra.nbt.Tags

import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.World
import org.bukkit.block.Block

object BlockHandlerRegistry : ConcurrentRegistry<Location, IBlockHandler>() {

    fun save(world: World) {
        val file = file(world.worldFolder, "data/blocks.dat")

        // Handlers in other worlds, and handlers whose block is now air (for example, a mined
        // block), are left out.
        val blocks = filterKeys { it.world == world && it.block.type != Material.AIR }
        if (blocks.isEmpty()) {
            // With nothing left to store, the old file is deleted so that load does not bring back
            // stale handlers.
            if (file.exists()) file.delete()
            return
        }

        val compound = NBTTagCompound()
        blocks.forEach { (key, value) ->
            val tag = NBTTagCompound()
            // A handler's own save writes into this same tag, so it should not reuse HANDLER_KEY.
            tag.setClass(HANDLER_KEY, value.javaClass)
            value.save(tag)
            compound.set(key.toCoordinate().toString(), tag)
        }
        Tags.save(compound, file)
    }

    fun load(world: World) {
        val file = file(world.worldFolder, "data/blocks.dat")
        if (!file.exists()) return

        val tag = Tags.load(file)
        tag.keys().forEach { key ->
            val blockTag = tag.getCompound(key)
            val block = Location.from(world, key).block
            val type = blockTag.getClass(HANDLER_KEY)
            // Every handler class needs a public constructor taking only a Block. Otherwise
            // getConstructor throws NoSuchMethodException, and the entries after it are not
            // loaded.
            val constructor = type.getConstructor(Block::class.java)
            val handler = constructor.newInstance(block) as IBlockHandler
            handler.load(blockTag)
            submit(block.location, handler)
        }
    }

}
