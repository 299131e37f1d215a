/*
 * Status tags the result: success always has a null message, error always has one, and either may
 * carry data.
 */
package ru.tordarix.zhkh.data

/**
 * Result of a request handed to a screen: its status, the data it brought and, on error, the
 * message to show.
 */
data class Resource<out T>(val status: Status, val data: T?, val message: String?) {

    enum class Status {
        SUCCESS,
        ERROR
    }

    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null)

        fun <T> error(msg: String, data: T?): Resource<T> = Resource(Status.ERROR, data, msg)
    }
}
