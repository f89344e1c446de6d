/*
 * Checks block handlers: they are registered by location in the shared BlockHandlerRegistry, a
 * container opens its inventory on interaction and its item carries the handler class and contents
 * into a new placement. A world's handlers are saved to and loaded from data/blocks.dat, and
 * controllers share the registry through Block.controller.
 */
package net.selratra

import java.io.File
import net.selratra.block.AbstractHandler
import net.selratra.block.BlockHandlerRegistry
import net.selratra.block.ContainerController
import net.selratra.block.ContainerHandler
import net.selratra.block.HANDLER_KEY
import net.selratra.block.buildHandlerItem
import net.selratra.block.controller
import net.selratra.block.getClass
import net.selratra.block.getInventory
import net.selratra.block.tag
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.World
import org.bukkit.block.Block
import org.bukkit.block.BlockFace
import org.bukkit.craftbukkit.entity.CraftPlayer
import org.bukkit.inventory.ItemStack
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.io.TempDir
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertIs
import kotlin.test.assertNull
import kotlin.test.assertSame
import kotlin.test.assertTrue

/**
 * Crate, Lamp and Safe add nothing, so each test exercises the base classes under distinct class
 * names that getClass can read back.
 */
class Crate(block: Block) : ContainerHandler(block)

class Lamp(block: Block) : AbstractHandler(block)

class Safe(block: Block) : ContainerController(block)

class BlockHandlerTest {
    @TempDir
    lateinit var folder: File
    private val world by lazy { World("handlers", folder) }
    private val player by lazy { CraftPlayer("builder", Location(world, 0.0, 64.0, 0.0)) }

    private fun chest(x: Int) = world.getBlockAt(x, 64, 0).apply { type = Material.CHEST; data = 2 }

    /**
     * The registry outlives each test, so its entries are cleared to keep handlers from earlier
     * tests out of lookups and counts.
     */
    @BeforeEach
    fun clear() = BlockHandlerRegistry.entries.clear()

    @Test
    fun `a handler is attached, opens its inventory and carries it in its item`() {
        val crate = Crate(chest(1))
        crate.setAt(crate.block)
        assertSame(crate, BlockHandlerRegistry.locate(crate.location))
        crate.inventory.setItem(0, ItemStack(Material.DIAMOND, 5))
        assertTrue(crate.onInteract(player, BlockFace.UP))
        assertSame(crate.inventory, player.openInventory)

        val item = crate.getItem()
        assertEquals(Material.CHEST, item.type)
        assertEquals(2, item.durability)
        assertEquals(Crate::class.java, item.tag.getClass(HANDLER_KEY))

        val placed = Crate(chest(2))
        placed.setAt(placed.location)
        assertSame(placed, BlockHandlerRegistry.locate(placed.location))
        // onPlace copies the contents stored in the item's tag, so the five diamonds reach the new
        // crate.
        assertTrue(placed.onPlace(player, item, BlockFace.UP))
        assertEquals(5, placed.inventory.getItem(0)?.amount)
        assertEquals(Material.DIAMOND, placed.inventory.getItem(0)?.type)

        val model = ItemStack(Material.STONE)
        // buildHandlerItem returns a tagged item while the model's own tag is not given the class.
        assertEquals(Lamp::class.java, buildHandlerItem(model, Lamp::class).tag.getClass(HANDLER_KEY))
        assertEquals("", model.tag.getString(HANDLER_KEY))
    }

    @Test
    fun `handlers of a world are saved and loaded with their state`() {
        val crate = Crate(chest(1)).apply { setAt(block) }
        crate.inventory.setItem(3, ItemStack(Material.DIAMOND, 2))
        Lamp(world.getBlockAt(5, 64, 0)).apply { setAt(block) }
        // A handler in another world, sharing the folder, checks that save and load touch only the
        // named world.
        val elsewhere = World("elsewhere", folder).getBlockAt(1, 64, 0).apply { type = Material.STONE }
        Lamp(elsewhere).setAt(elsewhere)

        BlockHandlerRegistry.save(world)
        assertTrue(File(folder, "data/blocks.dat").exists())
        BlockHandlerRegistry.entries.clear()
        BlockHandlerRegistry.load(world)

        val loaded = assertIs<Crate>(BlockHandlerRegistry.locate(crate.location))
        assertEquals(2, loaded.inventory.getItem(3)?.amount)
        // Only the crate comes back: the lamp in the other world is outside this save, and the
        // lamp whose block never got a type is not restored.
        assertEquals(1, BlockHandlerRegistry.entries.size)
    }

    @Test
    fun `saving a world with only air deletes its file`() {
        val crate = Crate(chest(1)).apply { setAt(block) }
        BlockHandlerRegistry.save(world)
        // With its only handler's block turned to air, the second save removes the file written by
        // the first.
        crate.block.type = Material.AIR
        BlockHandlerRegistry.save(world)
        assertFalse(File(folder, "data/blocks.dat").exists())
    }

    @Test
    fun `controllers join the handlers' registry`() {
        val block = chest(1)
        val safe = Safe(block)
        safe.setAt(block)
        assertSame(safe, block.controller)
        safe.inventory.setItem(0, ItemStack(Material.DIAMOND))
        val item = safe.getItem()
        assertEquals(Safe::class.java, item.tag.getClass(HANDLER_KEY))
        assertEquals(Material.DIAMOND, item.tag.getInventory("Container").getItem(0)?.type)

        BlockHandlerRegistry.save(world)
        BlockHandlerRegistry.entries.clear()
        BlockHandlerRegistry.load(world)
        val loaded = assertIs<Safe>(block.controller)
        assertEquals(Material.DIAMOND, loaded.inventory.getItem(0)?.type)

        val replaced = Safe(block)
        // The setter registers the new controller over the old one at the same location; the new
        // one starts with an empty inventory.
        block.controller = replaced
        assertSame(replaced, BlockHandlerRegistry.locate(block.location))
        assertNull(replaced.inventory.getItem(0))
    }
}
