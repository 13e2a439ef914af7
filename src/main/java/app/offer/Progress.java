/*
 * Serializable progress record: a finished flag defaulting to false and a count that may be null.
 */
package app.offer;

import java.io.Serializable;

public class Progress implements Serializable {

    // 是否完成
    public boolean finished;
    // 数量
    public Integer count;

    public Integer getCount() {
        return count;
    }

    public boolean isFinished() {
        return finished;
    }
}
