/*
 * Keeps a map view's scale bar text and padding in step with the map's zoom level. updateScale has
 * the only real body; each other listener callback is empty, and onTap returns false. All state is
 * read from and written back to the WearMapView through its static accessors.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.baidu.mapapi.map.WearMapView;

import javax.microedition.khronos.opengles.GL10;

public class ScaleBarListener implements MapEventListener {
    
    public final WearMapView mapView;
    
    public ScaleBarListener(WearMapView wearMapView) {
        this.mapView = wearMapView;
    }
    
    @Override
    public void updateScale() {
        // 若地图控制器或其状态为null，则不处理
        if (WearMapView.vvd(mapView) == null) {
            return;
        }
        if (WearMapView.vvd(mapView).vvb() == null) {
            return;
        }
        float zoomLevel = WearMapView.vvd(mapView).vvb().vve().vva;
        
        // 缩放级别变化时更新比例尺
        if (WearMapView.vvm(mapView) != zoomLevel) {
            // The zoom is cut to an int to look up the distance from the table vvc returns.
            int distance = (Integer) WearMapView.vvc().get((int) zoomLevel);
            int barWidth = (int) (distance / WearMapView.vvd(mapView).vvb().vve().vvm);
            
            // Half the computed width goes on each side, so the bar's padding grows with the
            // distance per unit.
            WearMapView.vvp(mapView).setPadding(barWidth / 2, 0, barWidth / 2, 0);
            String scaleText =
                    (distance >= 1000 ? String.format(" %d公里 ", distance / 1000) :
                            String.format(" %d米 ", distance));
            WearMapView.vvs(mapView).setText(scaleText);
            WearMapView.vvv(mapView).setText(scaleText);
            WearMapView.vva(mapView, zoomLevel);
        }
        // Layout is requested on every call that gets past the null checks, even when the zoom
        // level has not changed.
        mapView.requestLayout();
    }
    
    @Override
    public void onTouch(MotionEvent motionEvent) {
    
    }
    
    @Override
    public void onDrawFrame(GL10 gl10, MapStatus mapstatus) {
    
    }
    
    @Override
    public void onMapLoaded() {
    
    }
    
    @Override
    public void onSnapshot(Bitmap bitmap) {
    
    }
    
    @Override
    public void onMapClick(MapStatus mapstatus) {
    
    }
    
    @Override
    public void onMapDoubleClick(MapStatus mapstatus) {
    
    }
    
    @Override
    public void onMapStatus(MapStatus mapstatus) {
    
    }
    
    @Override
    public void onMarkerClick(PlanePoint mMarker) {
    
    }
    
    @Override
    public void onMarkerDrag(PlanePoint mMarker) {
    
    }
    
    @Override
    public void onMarkerDragEnd(PlanePoint mMarker) {
    
    }
    
    @Override
    public void onMarkerDragStart(PlanePoint mMarker) {
    
    }
    
    @Override
    public void onMarkerRemoved(PlanePoint mMarker) {
    
    }
    
    @Override
    public void onStart() {
    
    }
    
    @Override
    public void onStop() {
    
    }
    
    @Override
    public void onText(String s) {
    
    }
    
    @Override
    public void onToggle(boolean b) {
    
    }
    
    @Override
    public boolean onTap(String s) {
        return false;
    }
    
    @Override
    public void onResume() {
    
    }
}
