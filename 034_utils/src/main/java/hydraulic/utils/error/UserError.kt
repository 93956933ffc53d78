package hydraulic.utils.error

/**
 * An error caused by the user's input or configuration, whose message is meant to be shown to them as it is.
 */
class UserError(message: String, cause: Throwable? = null) : RuntimeException(message, cause) {
    companion object {
        /** Throws a [UserError] with [message] unless [condition] holds. */
        @JvmStatic
        fun verify(condition: Boolean, message: String) {
            if (!condition) throw UserError(message)
        }
    }
}
