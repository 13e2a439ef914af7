package app.selection;

import java.io.Serializable;

/** Base of a selection sent to the task wall server: which kind of items it picks. */
public class BaseSelection implements Serializable {
    public Integer type;
}
