package ie.welvitec.welvitec_android.livedata

/**
 * Wraps a value that a screen should act on once, such as a message or a navigation.
 */
class Event<out T>(private val content: T) {

    private var hasBeenHandled = false

    /**
     * Returns the content the first time, then null.
     */
    fun getContentIfNotHandled(): T? {
        // Every later call returns null, so a null content cannot be told apart from an event
        // already handled.
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }
}

fun <T> T.toEvent(): Event<T> = Event(this)
