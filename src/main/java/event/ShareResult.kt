package event

/**
 * What WeChat reported for a sign-in, share or payment, posted under the "WXEntryActivity" key of
 * [LoginEventHub].
 */
abstract class ShareResult {

    /** A payment or share went through. */
    object Success : ShareResult()

    /** WeChat sign-in handed back an authorisation code. */
    class LoginStateRequest(val code: String) : ShareResult()

    class LoginStateResult(val message: String) : ShareResult()

    object LoginStateFailed : ShareResult()

    class LoginStateIdle(val message: String) : ShareResult()
}
