package ads

/** One entry of the news feed. */
data class NewsItem(val title: String)
