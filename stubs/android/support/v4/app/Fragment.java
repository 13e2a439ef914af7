package android.support.v4.app;

/**
 * Stand-in for the old Android support library's Fragment type, which no registry here serves. arouter-compiler
 * and arouter-api only test types against it; the app's own fragments are AndroidX ones.
 */
public class Fragment {
    public void setArguments(android.os.Bundle args) {
    }
}
