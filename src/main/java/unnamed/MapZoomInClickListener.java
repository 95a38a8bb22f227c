/*
 * Zooms a map view in on each click: it reads the controller's current map state, adds 1 to its
 * zoom level and sets the state back, passing 300 with it.
 */
package unnamed;

import android.view.View;

import com.baidu.mapapi.map.WearMapView;

public class MapZoomInClickListener implements View.OnClickListener {
    public final WearMapView mMapView;

    public MapZoomInClickListener(WearMapView mapView){
        mMapView = mapView;
    }

    @Override
    public void onClick(View v) {
        MapState iv = WearMapView.vvd(mMapView).getMapController().getMapState();
        iv.zoomLevel += 1.0F;
        WearMapView.vvd(mMapView).getMapController().setMapState(iv,300);
    }
}
