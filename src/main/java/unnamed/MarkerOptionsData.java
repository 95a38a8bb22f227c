/*
 * Mutable holder for one map marker: a category, an icon Point, a Baidu LatLng position, a title
 * and a snippet; the unset fields are null.
 */
package unnamed;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptionsData {
    public int type = 2;// marker category, 2 by default
    public Point icon = null ;
    public LatLng position = null;
    public String title = null;
    public String snippet = null;

}
