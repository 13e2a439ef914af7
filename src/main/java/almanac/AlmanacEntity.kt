package almanac

/**
 * Common base of the almanac tables' rows (huangli, festival, HOUR_YI_JI_MAP, ji_xiong, BAI_ALL2,
 * CN_ZODIAC_MATCH, CN_ZODIAC_MONTH_MATCH). It holds no columns of its own.
 */
abstract class AlmanacEntity
