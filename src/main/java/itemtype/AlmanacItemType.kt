package itemtype

/** The rows of the almanac list, in the order AlmanacFragment lays them out. */
enum class AlmanacItemType {
    INFO, AD, QUERY, VIP_AD, RECOMMEND
}
