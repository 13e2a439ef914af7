package progress

/** A ProgressListener to subclass. */
abstract class ProgressCallback : ProgressListener
