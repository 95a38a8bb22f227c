/*
 * Receives the BusLineResult of a bus line search.
 */
package unnamed;

import com.baidu.mapapi.search.busline.BusLineResult;

/**
 * 请求百度地图sdk是的回调接口
 */
public interface BusLineCallback {
    void onResult(BusLineResult result);
}
