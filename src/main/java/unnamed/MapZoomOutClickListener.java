/*
 * On a click, reads the map's current status, lowers its vva field by 1.0 and applies it again
 * with the argument 300.
 */
package unnamed;

import android.view.View;

import com.baidu.mapapi.map.MapView;

public class MapZoomOutClickListener implements View.OnClickListener {
	public final MapView mapView;

	public MapZoomOutClickListener(MapView view) {
		this.mapView = view;
	}

	@Override
	public void onClick(View view) {
		vv mapStatus = MapView.vvc(this.mapView).vvb().vve();
		mapStatus.vva -= 1.0f;
		MapView.vvc(this.mapView).vvb().b(mapStatus, 300);
	}
}
