/*
 * Single-method callback that hands over the clicked value of type T and can be written as a
 * lambda.
 */
package app.activity

fun interface ClickListener<T> {
    fun onClick(click: T)
}
