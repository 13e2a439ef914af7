package launcher

/** Where the launch screen goes once it knows whether the user has agreed to the privacy policy. */
sealed class LaunchAction {
    /** Agreed on an earlier launch: straight on to the splash ad and the main screen. */
    object NavigateToMainActivityAction : LaunchAction()

    /** Not agreed yet: the privacy dialog first. */
    object NavigateToPrivacyAction : LaunchAction()
}
