/*
 * Integer.compare with the arguments swapped sorts in descending order, so an rssi of -50 comes
 * before -70 because -50 is larger.
 */
package com.yf.ymyk.bean.vp;

import com.inuker.bluetooth.library.search.SearchResult;

import java.util.Comparator;

/**
 * Orders Bluetooth scan results by signal strength, strongest (highest RSSI) first.
 */
public class DeviceCompare implements Comparator<SearchResult> {

    @Override
    public int compare(SearchResult o1, SearchResult o2) {
        return Integer.compare(o2.rssi, o1.rssi);
    }
}
