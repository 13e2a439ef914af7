package app.listener;

/**
 * A read or intro page whose state (ad, page config, over page, retry-install answer, page count)
 * the page flow reads when it routes to the next page; implemented by {@link BaseSpeechActivity}.
 */
public interface PageStateHolder {
}
