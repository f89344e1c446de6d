package net.selratra.common.extensions

import org.bukkit.entity.Player

/**
 * The staff and VIP levels, lowest first.
 */
enum class PermissionLevel(val check: (Player) -> Boolean) {
    MEMBER({ true }),
    VIP({ it.isVipWalk() }),
    SUPPORT({ it.isSupport() }),
    MODERATOR({ it.isModerator() }),
    ADMIN({ it.isAdmin() }),
    OPERATOR({ it.isOperator() });

    companion object {
        /** The highest level that the player passes. */
        operator fun get(player: Player) = values().last { it.check(player) }
    }
}
