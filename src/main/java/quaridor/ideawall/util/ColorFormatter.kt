/*
 * Builds a "#AARRGGBB" color string from a color int and an alpha.
 */
package quaridor.ideawall.util

class ColorFormatter {
    var first = 1
        private set
    var second = 2
        private set
    var third = 3
        private set
    var fourth = 4
        private set

    fun toHexColor(color: Int, alpha: Int): String {

        // E.g. color 0xFF3366CC with alpha 128: the mask keeps 3366cc and alpha becomes 80, giving
        // "#803366cc".
        val colorValue = String.format("%06x", color and 0x00FFFFFF)
        val formattedAlpha = String.format("%02X", alpha)
        return "#$formattedAlpha$colorValue"

    }
}
