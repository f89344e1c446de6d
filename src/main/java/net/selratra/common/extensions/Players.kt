/*
 * Extension members on Bukkit players that wrap staff permission checks, server-internal packet
 * sending, economy balance, plot lookup, line-of-sight block targeting and cooldown registry
 * calls. Chat text for titles is wrapped in a JSON text component after escaping, then sent
 * through sendPacket over the player's connection. sendPacket, title and log return the player so
 * calls can be chained. The delay helpers pass the player and a string key to CooldownRegistry.
 */
package net.selratra.common.extensions

import com.intellectualcrafters.plot.`object`.Plot
import com.intellectualcrafters.plot.`object`.PlotPlayer
import java.io.File
import java.util.UUID
import kotlin.time.Duration
import net.md_5.bungee.api.chat.TextComponent
import net.minecraft.server.EntityPlayer
import net.minecraft.server.IChatBaseComponent
import net.minecraft.server.Packet
import net.minecraft.server.PacketListener
import net.minecraft.server.PacketPlayOutChat
import net.minecraft.server.PacketPlayOutTitle
import net.selratra.CooldownRegistry
import net.selratra.common.common.Notification
import net.selratra.common.extensions.constants.ECONOMY
import net.selratra.common.extensions.constants.PLAYER_REPOSITORY_FOLDER
import net.selratra.common.extensions.constants.SUBTITLE
import net.selratra.common.extensions.constants.TITLE
import net.selratra.common.time.Cooldown
import net.selratra.common.time.redefine
import org.bukkit.Material
import org.bukkit.OfflinePlayer
import org.bukkit.block.Block
import org.bukkit.craftbukkit.entity.CraftPlayer
import org.bukkit.entity.Player
import org.bukkit.inventory.ItemStack
import org.bukkit.util.BlockIterator

inline val Player.permissionLevel: PermissionLevel
    get() = PermissionLevel[this]

/**
 * Each staff and VIP check below also passes for any op, whether or not the permission node is
 * set.
 */
inline fun Player.isOperator() : Boolean {
    return this.player.hasPermission("walk.staff.high") || this.isOp
}

inline fun Player.isAdmin() : Boolean {
    return this.player.hasPermission("walk.staff.admin") || this.isOp
}

inline fun Player.isModerator() : Boolean {
    return this.player.hasPermission("walk.staff.mod") || this.isOp
}

inline fun Player.isSupport() : Boolean {
    return this.player.hasPermission("walk.staff") || this.isOp
}

inline fun Player.isVipWalk() : Boolean {
    return this.player.hasPermission("vip.walk") || this.isOp
}

/**
 * An unchecked cast, so a Player that is not a CraftPlayer throws ClassCastException here and in
 * handler and sendPacket.
 */
inline val Player.craftHandler: CraftPlayer
    get() = (this as CraftPlayer)

inline val Player.handler : EntityPlayer
    get() = craftHandler.handle

inline val OfflinePlayer.id : UUID
    get() = this.uniqueId

/**
 * The player's numeric address, read with no DNS lookup.
 */
inline val Player.ip : String
    get() = this.address.address.hostAddress

inline val OfflinePlayer.head : ItemStack
    get() = newItem(this.name)

inline val OfflinePlayer.repository : File
    get() = PLAYER_REPOSITORY_FOLDER.file("${this.id}.repository")

inline val Player.plots : List<Plot>
    get() = this.toPlotPlayer().plots.toList()

/**
 * Reads and writes go straight to ECONOMY on every access.
 */
inline var Player.balance: Double
    get() = ECONOMY.getBalance(this)
    set(value) {
        // The setter withdraws the whole current balance and then deposits the new value, so with
        // 30 held, setting 50 withdraws 30 and deposits 50.
        ECONOMY.withdrawPlayer(this, balance)
        ECONOMY.depositPlayer(this, value)
    }

fun Player.say(message: String) {
    chat(message)
}

/**
 * Bukkit returns the items that did not fit, keyed by argument index, so an empty map means all of
 * it was added.
 */
fun Player.giveItem(item: ItemStack): Map<Int, ItemStack> {
    return this.inventory.addItem(item)
}

fun Player.toPlotPlayer(): PlotPlayer {
    return PlotPlayer.wrap(this)
}

fun Player.sendPacket(packet: Packet<out PacketListener>) : Player {
    this.craftHandler.handle.playerConnection.sendPacket(packet)
    return this
}

/**
 * This function is responsible to send an action
 * message to the player, convert the message that is an object to string.
 * @return Player
 */
fun Player.action(message: Any) = sendPacket(
    PacketPlayOutChat(IChatBaseComponent.ChatSerializer.a("{\"text\":\"${message.toString().escapeJson()}\"}"), 2.toByte())
)

/**
 * This function is responsible to send the title
 * menu with title, subtitle.
 *
 * @return [Player]
 */
fun Player.title(title: String = "", subtitle: String = "", fadeIn: Int = 20, stay: Int = 40, fadeOut: Int = 20) : Player {

    this.sendPacket(
        PacketPlayOutTitle(TITLE, IChatBaseComponent.ChatSerializer.a("{\"text\":\"${title.escapeJson()}\"}"))
    )

    this.sendPacket(
        PacketPlayOutTitle(SUBTITLE, IChatBaseComponent.ChatSerializer.a("{\"text\":\"${subtitle.escapeJson()}\"}"))
    )

    // Timings are in ticks. The defaults of 20, 40 and 20 give about four seconds in total at 20
    // ticks per second.
    this.sendPacket(
        PacketPlayOutTitle(fadeIn, stay, fadeOut)
    )

    return this
}

fun Player.log(notification: Notification) : Player {
    notification.log(this)
    return this
}

fun Player.log(component: TextComponent) : Player {
    this.spigot().sendMessage(component)
    return this
}

fun Player.targetBlockAt(range: Int): Block? {
    val iter = BlockIterator(this, range)
    // The first block is taken without a type check. The loop then stops at the first non-air
    // block, and if none appears within range, the last block visited is returned.
    var lastBlock = iter.next()
    while (iter.hasNext()) {
        lastBlock = iter.next()
        if (lastBlock.type != Material.AIR) {
            break
        }
    }
    return lastBlock
}

fun Player.targetBlockAirAt(range: Int) : Block {
    // Returns only the iterator's first block, whatever its type.
    return BlockIterator(this, range).next()
}

fun Player.submitDelay(key: String, duration: Duration) {
    CooldownRegistry.submit(this, key, duration)
}

fun Player.locateDelay(key: String): Cooldown? {
    return CooldownRegistry.locate(this, key)
}

fun Player.delayDuration(key: String) : Long {
    // The remaining time is start plus duration minus now. For example, a start of 1000, a
    // duration of 5000 and a now of 4000 give 2000. It goes negative once the cooldown has passed,
    // and it is 0 when the key has no cooldown.
    return this.locateDelay(key)?.run { (this.startMillis + this.duration) - System.currentTimeMillis() } ?: 0L
}

fun Player.redefineDelay(key: String) {
    // Does nothing when the key has no cooldown.
    this.locateDelay(key)?.redefine()
}

fun Player.isDelayExpired(key: String) : Boolean {
    return CooldownRegistry.isExpired(this, key)
}

fun Player.removeDelay(key: String) {
    CooldownRegistry.remove(this, key)
}

/** Escapes backslashes and quotes so the text stays a single JSON string value. */
private fun String.escapeJson(): String = replace("\\", "\\\\").replace("\"", "\\\"")
