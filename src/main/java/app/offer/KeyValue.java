/*
 * Mutable serializable pair of key and value strings; with no equals override, pairs compare by
 * identity.
 */
package app.offer;

import java.io.Serializable;

/**
 * 键值对
 */
public class KeyValue implements Serializable {

    public String key;
    public String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
