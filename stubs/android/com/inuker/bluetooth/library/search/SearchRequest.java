// Stand-in for com.inuker.bluetooth.library.search.SearchRequest (inuker BluetoothKit, not served):
// what to scan for, how long and how often.
package com.inuker.bluetooth.library.search;

public class SearchRequest {
    public static final int SEARCH_TYPE_CLASSIC = 1;
    public static final int SEARCH_TYPE_BLE = 2;

    /** One entry per scan round: type and duration in ms. */
    public int[] types = new int[0];
    public int[] durations = new int[0];

    public static class Builder {
        private final java.util.List<int[]> tasks = new java.util.ArrayList<>();

        /** Scan BLE devices for duration ms, times rounds. */
        public Builder searchBluetoothLeDevice(int duration, int times) {
            for (int i = 0; i < times; i++) {
                tasks.add(new int[]{SEARCH_TYPE_BLE, duration});
            }
            return this;
        }

        /** One round. */
        public Builder searchBluetoothLeDevice(int duration) {
            return searchBluetoothLeDevice(duration, 1);
        }

        /** One round of classic discovery. */
        public Builder searchBluetoothClassicDevice(int duration) {
            tasks.add(new int[]{SEARCH_TYPE_CLASSIC, duration});
            return this;
        }

        public SearchRequest build() {
            SearchRequest request = new SearchRequest();
            request.types = new int[tasks.size()];
            request.durations = new int[tasks.size()];
            for (int i = 0; i < tasks.size(); i++) {
                request.types[i] = tasks.get(i)[0];
                request.durations[i] = tasks.get(i)[1];
            }
            return request;
        }
    }
}
