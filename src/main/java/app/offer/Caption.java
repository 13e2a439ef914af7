/*
 * Serializable wrapper for a single caption text string.
 */
package app.offer;

import java.io.Serializable;

/**
 * 文案
 */
public class Caption implements Serializable {

    public String text;

    public String getText() {
        return text;
    }
}
