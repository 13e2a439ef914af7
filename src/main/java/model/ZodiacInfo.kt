package model

/**
 * The zodiac-match inputs: type 1 or 2 (the side the user picks on), the two zodiacs as positions
 * in VipToolsViewModel.zodiacNames(), and the birth month 1–12; null until picked.
 */
data class ZodiacInfo(
    var type: Int,
    var selfZodiac: Int? = null,
    var otherZodiac: Int? = null,
    var month: Int? = null
)
