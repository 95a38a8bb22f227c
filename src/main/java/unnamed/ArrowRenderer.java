/*
 * Draws a chevron whose tip sits below the given center: two 1 dp stroked lines run from that tip
 * up and out to the left and the right.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 箭头图标的绘制
 * 
 *
 */

public class ArrowRenderer implements Renderer {

		
	@Override
	public void drawSymbol(Canvas canvas, SymbolDataSet scaledSize, ImageGeometry geometry, float cX, float cY, Paint paint) {
		float width = ((float) scaledSize.getSymbolSize()) / 2;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(DisplayUtils.dpToPx(1f));
		// Halving and then doubling makes each arm's offset equal the full symbol size, for
		// example 12 for size 12.
		width = width * 2;
		canvas.drawLine(cX, cY + width, cX + width, cY, paint);
		canvas.drawLine(cX, cY + width, cX - width, cY, paint);
	}
}
