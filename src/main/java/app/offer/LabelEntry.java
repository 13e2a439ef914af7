/*
 * Mutable pairing of a label with an int index that defaults to 0; not Serializable, unlike most
 * types here.
 */
package app.offer;

public class LabelEntry {

    public String label;
    public int index;

    public String getLabel() {
        return label;
    }

    public int getIndex() {
        return index;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
