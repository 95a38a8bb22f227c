/*
 * Plain data record for one item on a Baidu map: a LatLng position with title, kind, size, color,
 * index, stacking order and visibility, all public and unchecked.
 */
package unnamed;

import com.baidu.mapapi.model.LatLng;

public class MapItem
{
    /**
     * Eleven integer codes from 0 to 10, each equal to the number in its name.
     */
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;
    public static final int TYPE_7 = 7;
    public static final int TYPE_8 = 8;
    public static final int TYPE_9 = 9;
    public static final int TYPE_10 = 10;
    
    // data
    public LatLng position;
    public String title;
    public int kind;
    public int width;
    public int height;
    public int color;
    public int index;
    public int zIndex;
    /**
     * Defaults to false, so a new item counts as hidden until this is set; position and title
     * start null and the ints start at 0.
     */
    public boolean visible;
}
