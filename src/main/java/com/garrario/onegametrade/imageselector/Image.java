package com.garrario.onegametrade.imageselector;

import java.io.Serializable;

/** A picture to preview: path is the normal URL or file, high_path the full-size one if any. */
public class Image implements Serializable {
    private static final long serialVersionUID = 1L;

    public int type;
    public String path;
    public String high_path;
}
