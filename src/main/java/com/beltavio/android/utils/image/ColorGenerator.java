package com.beltavio.android.utils.image;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gives each key a colour of its palette; the same key always gets the same colour, and new keys take
 * the palette's colours in turn, so up to its size keys all look different.
 */
public class ColorGenerator {

    public static final ColorGenerator MATERIAL = new ColorGenerator(Arrays.asList(
            0xffe57373, 0xfff06292, 0xffba68c8, 0xff9575cd, 0xff7986cb, 0xff64b5f6, 0xff4fc3f7,
            0xff4dd0e1, 0xff4db6ac, 0xff81c784, 0xffaed581, 0xffff8a65, 0xffd4e157, 0xffffd54f,
            0xffffb74d, 0xffa1887f, 0xff90a4ae
    ));

    private final List<Integer> mColors;

    private final Map<Object, Integer> mAssigned = new HashMap<>();

    private ColorGenerator(List<Integer> colors) {
        mColors = colors;
    }

    public synchronized int getColor(Object key) {
        Integer color = mAssigned.get(key);
        if (color == null) {
            color = mColors.get(mAssigned.size() % mColors.size());
            mAssigned.put(key, color);
        }
        return color;
    }
}
