/*
 * A serializable plaza post: ids; like, dislike and share counts; is_like and is_dislike as ints;
 * image, content, poster nickname, headImg and created_at.
 */
package com.drarilia.wallpaper.model;

import java.io.Serializable;

/**
 * 广场动态
 */
public class PlazaModel implements Serializable {

    public int id;

    public int user_id;

    public int like;

    public int dislike;

    public int share;

    public int is_like;

    public int is_dislike;

    public String image;

    public String content;

    public String nickname;

    public String headImg;

    public String created_at;
}
