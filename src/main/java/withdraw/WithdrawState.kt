package withdraw

/** Outcome of a withdrawal request on the get-money screen. */
sealed class WithdrawState {
    /** The request did not go through (network or a refusal without review). */
    class Failed(val message: String) : WithdrawState()

    /** Accepted and waiting for review. */
    object Reviewing : WithdrawState()

    /** Refused by the backend, with its reason. */
    class Rejected(val message: String) : WithdrawState()
}
