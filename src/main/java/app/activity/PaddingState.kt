package app.activity

/** A view's padding as it was before any window insets were applied (see [getPaddingState]). */
data class PaddingState(
    val paddingLeft: Int,
    val paddingTop: Int,
    val paddingRight: Int,
    val paddingBottom: Int,
    val paddingStart: Int,
    val paddingEnd: Int,
)
