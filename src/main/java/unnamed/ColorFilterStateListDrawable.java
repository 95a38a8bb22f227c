/*
 * Shows one drawable in every state and tints it with tintColor in SRC_ATOP mode only while the
 * state set contains state_selected.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class ColorFilterStateListDrawable extends StateListDrawable {

    public int tintColor;

    public ColorFilterStateListDrawable(Drawable drawable, int tintColor) {
        this.tintColor = tintColor;
        addState(new int[]{android.R.attr.state_selected},drawable);
        // The empty state set matches any state, so the drawable also shows when not selected.
        addState(new int[]{},drawable);

    }

    @Override
    public boolean onStateChange(int[] stateSet) {
        boolean selected = false;
        for(int state : stateSet){
            if(state == android.R.attr.state_selected){
                selected = true;
            }
        }
        if(selected){
            super.setColorFilter(tintColor,PorterDuff.Mode.SRC_ATOP);
        }else{
            super.clearColorFilter();
        }
        return super.onStateChange(stateSet);
    }

    @Override
    public boolean isStateful() {
        // Reporting itself as stateful keeps onStateChange being called, so the tint follows
        // selection.
        return true;
    }

}
