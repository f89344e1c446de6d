/*
 * Checks the extension functions on a test world and player: block data and neighbours by compass
 * direction, permission levels, repository files, heads, plots, balance, title and chat packets,
 * line-of-sight targets and the null helpers.
 */
package net.selratra

import com.intellectualcrafters.plot.`object`.Plot
import java.io.File
import net.md_5.bungee.api.chat.TextComponent
import net.milkbowl.vault.economy.Economy
import net.milkbowl.vault.economy.MemoryEconomy
import net.minecraft.server.PacketPlayOutChat
import net.minecraft.server.PacketPlayOutTitle
import net.selratra.block.tag
import net.selratra.common.common.Notification
import net.selratra.common.extensions.*
import net.selratra.common.extensions.constants.LOCATION_REPOSITORY_FOLDER
import net.selratra.common.extensions.constants.PLAYER_REPOSITORY_FOLDER
import org.bukkit.Bukkit
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.World
import org.bukkit.craftbukkit.entity.CraftPlayer
import org.bukkit.inventory.ItemStack
import org.bukkit.material.MaterialData
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertSame
import kotlin.test.assertTrue

class ExtensionsTest {
    private val world = World("extensions", File("target/extensions"))
    /**
     * Yaw -90 has the player look toward +x, along which the sight checks place their wall.
     */
    private val player = CraftPlayer("alex", Location(world, 0.5, 64.0, 0.5, yaw = -90f))

    @Test
    fun `block extensions`() {
        val block = world.getBlockAt(0, 64, 0)
        // The file name is the world and block coordinates joined by underscores, plus
        // ".repository".
        assertEquals(File(LOCATION_REPOSITORY_FOLDER, "extensions_0_64_0.repository"), block.repository)
        block.materialData = Material.STONE.newData(3)
        assertEquals(Material.STONE to 3.toByte(), block.type to block.data)
        // 300 does not fit a byte and wraps to 300 - 256 = 44.
        block.materialData(Material.CHEST, 300)
        assertEquals(Material.CHEST to 44.toByte(), block.materialData.let { it.itemType to it.data })
        // Each setter returns the block, so calls chain, and the last ones win.
        block.materialData(MaterialData(Material.DIAMOND, 1)).type(Material.STONE).data(2)
        assertEquals(Material.STONE to 2.toByte(), block.type to block.data)
        assertSame(world.getBlockAt(0, 66, 0), block.up(2))
        // getBlockAt gives the same instance for the same position, so identity is asserted;
        // down(-2) goes up 2.
        assertSame(block.up(2), block.down(-2))
        // North is -z, south +z, east +x and west -x; diagonals move the given count on both axes,
        // so southwest(2) reaches (-2, 64, 2).
        assertSame(world.getBlockAt(0, 64, -3), block.north(3))
        assertSame(world.getBlockAt(0, 64, 1), block.south())
        assertSame(world.getBlockAt(1, 64, 0), block.east())
        assertSame(world.getBlockAt(-1, 64, 0), block.west())
        assertSame(world.getBlockAt(-2, 64, 2), block.southwest(2))
        assertSame(world.getBlockAt(-1, 64, -1), block.northwest())
        assertSame(world.getBlockAt(1, 64, 1), block.southeast())
        assertSame(world.getBlockAt(1, 64, -1), block.northeast())
    }

    @Test
    fun `player permissions, handles, head, plots and balance`() {
        // With no permissions only MEMBER, which always passes, applies; permissionLevel is the
        // last level whose check passes.
        assertEquals(PermissionLevel.MEMBER, player.permissionLevel)
        assertFalse(player.isVipWalk())
        player.permissions += "walk.staff.mod"
        assertTrue(player.isModerator())
        assertFalse(player.isAdmin())
        assertEquals(PermissionLevel.MODERATOR, player.permissionLevel)
        // An operator passes every check, so the level jumps to OPERATOR.
        player.isOp = true
        assertTrue(player.isOperator() && player.isAdmin() && player.isSupport() && player.isVipWalk())
        assertEquals(PermissionLevel.OPERATOR, player.permissionLevel)

        assertSame(player, player.craftHandler)
        assertSame(player.handle, player.handler)
        assertEquals(player.uniqueId, player.id)
        assertEquals("127.0.0.1", player.ip)
        assertEquals(File(PLAYER_REPOSITORY_FOLDER, "${player.uniqueId}.repository"), player.repository)
        // The head is a skull item with durability 3, named by the SkullOwner tag.
        val head = player.head
        assertEquals(Material.SKULL_ITEM to 3.toShort(), head.type to head.durability)
        assertEquals("alex", head.tag.getString("SkullOwner"))

        val plot = Plot(player.uniqueId)
        Plot.plots += listOf(plot, Plot(CraftPlayer("bob", player.location).uniqueId))
        assertEquals(listOf(plot), player.plots)

        // An economy is registered before balance is used; 50 then 120 gives 120, so the setter
        // sets rather than adds.
        Bukkit.servicesManager.register(Economy::class.java, MemoryEconomy())
        player.balance = 50.0
        player.balance = 120.0
        assertEquals(120.0, player.balance)

        player.say("hello")
        assertEquals(listOf("hello"), player.chats)
        // No leftovers come back and the item lands in the first slot.
        assertTrue(player.giveItem(ItemStack(Material.DIAMOND)).isEmpty())
        assertEquals(Material.DIAMOND, player.inventory.getItem(0)?.type)
    }

    @Test
    fun `packets, messages and sight`() {
        // The text arrives unchanged, quotes and backslash included, in a chat packet with type
        // byte 2.
        player.action("say \"hi\" \\o/")
        // title sends three packets in order: title text, subtitle text, then the fade-in, stay
        // and fade-out times.
        player.title("Title", "Sub", 10, 20, 30)
        val packets = player.handle.playerConnection.sentPackets
        val chat = packets[0] as PacketPlayOutChat
        assertEquals("say \"hi\" \\o/" to 2.toByte(), chat.component.text to chat.type)
        val (title, subtitle, times) = packets.drop(1).map { it as PacketPlayOutTitle }
        assertEquals(PacketPlayOutTitle.EnumTitleAction.TITLE to "Title", title.action to title.component?.text)
        assertEquals(PacketPlayOutTitle.EnumTitleAction.SUBTITLE to "Sub", subtitle.action to subtitle.component?.text)
        assertEquals(listOf(10, 20, 30), listOf(times.fadeIn, times.stay, times.fadeOut))

        player.log(Notification("note")).log(TextComponent("text"))
        assertEquals(listOf("note", "text"), player.spigot().messages.map { (it as TextComponent).text })

        val wall = world.getBlockAt(3, 65, 0).apply { type = Material.STONE }
        assertSame(wall, player.targetBlockAt(10))
        // The air target is the player's own column at eye height, (0, 65, 0), not the air just
        // before the wall.
        assertSame(world.getBlockAt(0, 65, 0), player.targetBlockAirAt(10))
    }

    @Test
    fun `with only air in range the last block is the target`() {
        // With nothing solid within 5 blocks, the block at distance 5 is returned.
        assertSame(world.getBlockAt(5, 65, 0), player.targetBlockAt(5))
    }

    @Test
    fun `common helpers`() {
        val absent: String? = null
        // transform runs the block on the receiver and returns it; ifNonnull returns the receiver
        // too, and null without calling the block.
        assertEquals(listOf(1), mutableListOf<Int>().transform { add(1) })
        assertEquals("v", "v".nullable())
        assertEquals("v", "v".nonnull())
        assertEquals("d", absent.orElse("d"))
        assertEquals("v", "v".orElse("d"))
        assertEquals("d", absent.ifNull { "d" })
        assertEquals("v", "v".ifNull { error("not called") })
        var seen = ""
        assertEquals("v", "v".ifNonnull { seen = this })
        assertNull(absent.ifNonnull { error("not called") })
        assertEquals("v", seen)
        assertEquals(5, (5 as Any).cast<Int>())
        assertTrue(1.trues())
        assertFalse(1.falses())
        assertEquals(Unit, 1.unit())
    }
}
