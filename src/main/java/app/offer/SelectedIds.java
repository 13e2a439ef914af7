/*
 * Serializable selection that records a list of integer ids, replaced as a whole by setIds.
 */
package app.offer;

import app.selection.BaseSelection;

import java.io.Serializable;
import java.util.List;

public class SelectedIds extends BaseSelection implements Serializable {

    public List<Integer> ids;

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }
}
