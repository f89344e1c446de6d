// Stand-in for Vault's economy API (no registry serves it), with a small in-memory provider that
// the example and the tests register with the stand-in server.
package net.milkbowl.vault.economy

import org.bukkit.OfflinePlayer

interface Economy {
    fun getBalance(player: OfflinePlayer): Double

    fun withdrawPlayer(player: OfflinePlayer, amount: Double)

    fun depositPlayer(player: OfflinePlayer, amount: Double)
}

class MemoryEconomy : Economy {
    private val balances = mutableMapOf<java.util.UUID, Double>()

    override fun getBalance(player: OfflinePlayer) = balances[player.uniqueId] ?: 0.0

    override fun withdrawPlayer(player: OfflinePlayer, amount: Double) {
        balances[player.uniqueId] = getBalance(player) - amount
    }

    override fun depositPlayer(player: OfflinePlayer, amount: Double) {
        balances[player.uniqueId] = getBalance(player) + amount
    }
}
