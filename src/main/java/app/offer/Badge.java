/*
 * Serializable holder for a badge's label and icon URL, read through plain getters.
 */
package app.offer;

import java.io.Serializable;

public class Badge implements Serializable {

    public String label;
    public String iconUrl;

    public String getLabel() {
        return label;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
