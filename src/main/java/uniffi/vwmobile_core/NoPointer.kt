/*
 * Declares a singleton object that has no members or state.
 */
package uniffi.vwmobile_core

object NoPointer
