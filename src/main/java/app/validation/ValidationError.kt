package app.validation

/**
 * Raised when input does not have the expected form. The cause may be null.
 */
public open class ValidationError(
    message: String?,
    cause: Throwable?
) : IllegalArgumentException(message, cause)
