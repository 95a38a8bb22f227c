/*
 * Chainable parameters for a map search: keyword, centre location, zoom, paging and result scope.
 * Each setter returns this, so calls can be chained.
 */
package unnamed;

import com.baidu.mapapi.model.LatLng;

public class SearchOptions {
    //搜索关键字
    public String keyword = null;
    //附近搜索时，设置中心地址
    public LatLng location = null;
    //搜索区域范围
    public int zoomLevel = -1;
    //当前地图缩放大小
    public float zoom = 12F;
    //分页页码
    public int pageIndex = 0;
    //分页大小
    public int pageSize = 10;
    //搜索结果范围class
    public SearchScope scope = SearchScope.comprehensive;

    public SearchOptions() {
    }

    public SearchOptions keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    /**
     * Only needed for nearby searches, where it is the centre point.
     */
    public SearchOptions location(LatLng location) {
        this.location = location;
        return this;
    }

    public SearchOptions pageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public SearchOptions pageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public SearchOptions zoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
        return this;
    }

    /**
     * A null argument is ignored, so scope keeps its previous value, by default comprehensive.
     */
    public SearchOptions scope(SearchScope scope) {
        if (scope != null) {
            this.scope = scope;
        }
        return this;
    }
}
