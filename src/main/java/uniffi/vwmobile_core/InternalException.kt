package uniffi.vwmobile_core

/**
 * @suppress
 *
 * @constructor Creates a new [InternalException] with the given [message].
 */
public class InternalException(message: String) : kotlin.Exception(message)
