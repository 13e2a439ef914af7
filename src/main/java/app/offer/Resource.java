/*
 * Serializable resource with a type code and a path; the TYPE constants define codes 0 to 5 for
 * text, image, video, link, file and other.
 */
package app.offer;

import java.io.Serializable;

/**
 * 资源
 */
public class Resource implements Serializable {

    public Integer type;
    public String path;

    /**
     * A null type matches none of these codes.
     */
    public static final Integer TYPE_TEXT = 0;
    public static final Integer TYPE_IMAGE = 1;
    public static final Integer TYPE_VIDEO =2;
    public static final Integer TYPE_LINK = 3;
    public static final Integer TYPE_FILE = 4;
    public static final Integer TYPE_OTHER = 5;

    public String getPath() {
        return path;
    }

    public Integer getType() {
        return type;
    }
}
