/*
 * A serializable wallpaper category: id, title and its ImageModel list.
 */
package com.drarilia.wallpaper.model;

import java.io.Serializable;
import java.util.List;

/**
 * 壁纸分类
 */
public class ClassifyModel implements Serializable {

    public int id;

    public String title;

    public List<ImageModel> images;
}
