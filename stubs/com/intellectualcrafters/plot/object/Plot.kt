// Stand-in for PlotSquared 3's plot objects (no registry serves them): plots held per owner.
package com.intellectualcrafters.plot.`object`

import java.util.UUID
import org.bukkit.entity.Player

class Plot(val owner: UUID) {
    companion object {
        /** Every plot of the server. */
        val plots = mutableListOf<Plot>()
    }
}

class PlotPlayer(private val player: Player) {
    val plots get() = Plot.plots.filter { it.owner == player.uniqueId }.toSet()

    companion object {
        @JvmStatic
        fun wrap(player: Player) = PlotPlayer(player)
    }
}
