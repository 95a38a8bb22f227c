/*
 * Fluent builder for a nearby-search request: each setter stores its argument and returns this, so
 * calls can be chained. The location, sort type and date-range setters ignore null and keep the
 * previous value. The int setters store any value unchecked.
 */
package unnamed;

import com.baidu.mapapi.model.LatLng;

import java.util.Date;

public class NearbySearchOption {
    public LatLng location;
    /**
     * -1 is the default until setPageNum stores a value.
     */
    public int pageNum = -1;
    public int pageIndex = 0;
    public int pageCapacity = 10;
    public SortType sortType = SortType.distance_from_near_to_far;
    public Date startDate;
    public Date endDate;

    public NearbySearchOption setLocation(LatLng location) {
        if (location != null)
            this.location = location;
        return this;
    }

    public NearbySearchOption setPageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
        return this;
    }

    public NearbySearchOption setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public NearbySearchOption setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public NearbySearchOption setSortType(SortType sortType) {
        if (sortType != null)
            this.sortType = sortType;
        return this;
    }

    /**
     * The range is applied only when both ends are non-null, so passing one null end leaves both
     * the start and the end date unchanged.
     */
    public NearbySearchOption setDateRange(Date start, Date end) {
        if (start != null && end != null) {
            this.startDate = start;
            this.endDate = end;
        }
        return this;
    }
}
