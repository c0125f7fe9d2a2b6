/*
 * A serializable wallpaper: the image Glide loads, its id, like count and favourite flag.
 */
package com.drarilia.wallpaper.model;

import java.io.Serializable;

/**
 * 壁纸图片
 */
public class ImageModel implements Serializable {

    public String image;

    public String image_id;

    public int like;

    public boolean collect;
}
