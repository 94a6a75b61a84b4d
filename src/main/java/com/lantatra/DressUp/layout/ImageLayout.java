package com.lantatra.DressUp.layout;

import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A game's layout: its design size and its groups of images, read from the text file
 * assets_&lt;game&gt;/layout.txt. Lines starting with # are comments; the others are
 * "size w h", "group name zorder tag", or an item of the last group: "image x y w h".
 */
public class ImageLayout {
    public int w;
    public int h;
    public HashMap<String, ArrayList<ItemImage>> imageLayouts = new HashMap<String, ArrayList<ItemImage>>();

    public static ImageLayout getLayoutForGame(String game, Resources resources) {
        ImageLayout layout = new ImageLayout();
        String path = "assets_" + game + "/layout.txt";
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(resources.getAssets().open(path)));
            ArrayList<ItemImage> group = null;
            int zorder = 0;
            int tag = 0;
            String line;
            while ((line = reader.readLine()) != null) {
                String[] f = line.trim().split("\\s+");
                if (f[0].length() == 0 || f[0].startsWith("#")) {
                    continue;
                }
                if (f[0].equals("size")) {
                    layout.w = Integer.parseInt(f[1]);
                    layout.h = Integer.parseInt(f[2]);
                }
                else if (f[0].equals("group")) {
                    group = new ArrayList<ItemImage>();
                    zorder = Integer.parseInt(f[2]);
                    tag = Integer.parseInt(f[3]);
                    layout.imageLayouts.put(f[1], group);
                }
                else {
                    group.add(new ItemImage(f[0], Integer.parseInt(f[1]), Integer.parseInt(f[2]),
                            Integer.parseInt(f[3]), Integer.parseInt(f[4]), zorder, tag));
                }
            }
            reader.close();
        } catch (IOException e) {
            throw new RuntimeException("Cannot read " + path, e);
        }
        return layout;
    }
}
