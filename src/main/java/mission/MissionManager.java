package mission;

import speech.util.ActivityStack;

/** The multi-step reward mission of the current ad; once given up, every SDK page closes. */
public class MissionManager {

    public static final class InstanceHolder {
        public static final MissionManager instance = new MissionManager();
    }

    public void onGivenUp() {
        ActivityStack.InstanceHolder.instance.finishAll();
    }
}
