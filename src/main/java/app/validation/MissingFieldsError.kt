/*
 * Validation error carrying the missing fields plus an optional message and cause.
 */
package app.validation

public class MissingFieldsError(
    @JvmField public val missingFields: java.util.ArrayList<*>,
    message: String?,
    throwable: MissingFieldsError?
) : ValidationError(message, throwable)
