/*
 * Gives TokenStore its converter object; all behaviour comes from FfiConverterCallbackInterface.
 */
package uniffi.vwmobile_core

public object FfiConverterTypeTokenStore: FfiConverterCallbackInterface<TokenStore>()
