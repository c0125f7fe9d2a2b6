/*
 * A serializable status: text, an optional image and created_at as display text.
 */
package com.drarilia.wallpaper.model;

import java.io.Serializable;

/**
 * 个人动态
 */
public class PersonalState implements Serializable {

    public String content;

    public String image;

    public String created_at;
}
