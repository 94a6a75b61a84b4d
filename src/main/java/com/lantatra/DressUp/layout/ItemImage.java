package com.lantatra.DressUp.layout;

/**
 * One image of a game's layout, in design units: its place, its group's place (zorder) and the
 * layer it is drawn on (tag, from 1).
 */
public class ItemImage {
    public String imageName;
    public int x;
    public int y;
    public int w;
    public int h;
    public int zorder;
    public int tag;

    public ItemImage(String imageName, int x, int y, int w, int h, int zorder, int tag) {
        this.imageName = imageName;
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.zorder = zorder;
        this.tag = tag;
    }
}
