/*
 * Stand-in for PickerView's DefaultCenterDecoration (org.jaaksi.pickerview), not served; the code imports
 * it under this name: two lines above and below the centre item of a PickerView.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.jaaksi.pickerview.widget.PickerView;

public class CenterLineDecoration implements PickerView.CenterDecoration {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CenterLineDecoration(Context context) {
        paint.setColor(0xFFE5E5E5);
        paint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public CenterLineDecoration setLineColor(int color) {
        paint.setColor(color);
        return this;
    }

    public CenterLineDecoration setLineWidth(float width) {
        paint.setStrokeWidth(width);
        return this;
    }

    @Override
    public void drawIndicator(PickerView<?> picker, Canvas canvas, int left, int top, int right, int bottom) {
        canvas.drawLine(left, top, right, top, paint);
        canvas.drawLine(left, bottom, right, bottom, paint);
    }
}
