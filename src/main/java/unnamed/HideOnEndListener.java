/*
 * Animator listener that sets its view to INVISIBLE when an animation ends, so the view keeps its
 * layout space, then passes the end event to the adapter.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.baidu.mapapi.map.WearMapView;

/**
 * HideOnEndListener
 *
 */
public class HideOnEndListener extends AnimatorListenerAdapter
{
	
	public final WearMapView	mapView;
	
	public final View view;
	
	public HideOnEndListener(WearMapView mapView, View view)
	{
		super();
		this.mapView = mapView;
		this.view = view;
	}
	
	@Override
	public void onAnimationEnd(Animator animation)
	{
		this.view.setVisibility(View.INVISIBLE);super.onAnimationEnd(animation);
	}
}
