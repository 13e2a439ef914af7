package state;

import events.StateEvent;

/** Calendar-side name of the main screen's state events. */
public final class MainState {
    private MainState() {
    }

    /** A day was picked on the calendar. */
    public static final class Refresh {
        public static final StateEvent INSTANCE = new StateEvent.Loaded();

        private Refresh() {
        }
    }
}
