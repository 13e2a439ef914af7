package speech.util;

public class AppSingleton {

    /**
     * The instance is created on first access to this holder class.
     */
    public static class SingletonHolder {
        public static final AppSingleton instance = new AppSingleton();
    }
}
