/*
 * Sealed outcome of a load: Success carries data, Error carries an exception, and Loading marks
 * work in progress. toString gives a readable form of each.
 */
package app.activity

sealed class Result<out R> {
    data class Success<out T>(val data: T) : Result<T>()

    data class Error(val exception: kotlin.Exception): Result<Nothing>()

    object Loading: Result<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
            Loading -> "Loading"
        }
    }
}
