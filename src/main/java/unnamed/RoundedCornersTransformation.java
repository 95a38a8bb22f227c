/*
 * Bitmap transformation that center-crops the source to the w:h aspect ratio at source resolution.
 * It draws the crop into an ARGB_8888 bitmap with four separately set corner radii, scaling the
 * radii from target size to crop size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import java.security.MessageDigest;

public class RoundedCornersTransformation implements b20<Bitmap> {
    public a40 bitmapPool;

    public float bottomLeftRadius;
    public float bottomRightRadius;

    public boolean hasBottomLeft;


    public boolean hasBottomRight;
    public boolean hasTopLeft;
    public boolean hasTopRight;
    public float topLeftRadius;
    public float topRightRadius;


    public RoundedCornersTransformation(Context context, float topLeftRadius, float bottomLeftRadius, float topRightRadius, float bottomRightRadius) {
        // The Glide bitmap pool supplies a reusable output bitmap and is handed on with the
        // result.
        this.bitmapPool = Glide.get(context).getBitmapPool();


        this.topLeftRadius = topLeftRadius;
        if (this.topLeftRadius != 0.0f) {
            this.hasTopLeft = true;
        }
        this.bottomLeftRadius = bottomLeftRadius;
        if (this.bottomLeftRadius != 0.0f) {
            this.hasBottomLeft = true;
        }
        this.topRightRadius = topRightRadius;
        if (this.topRightRadius != 0.0f) {
            this.hasTopRight = true;
        }

        this.bottomRightRadius = bottomRightRadius;
        if (this.bottomRightRadius != 0.0f) {
            this.hasBottomRight = true;
        }
    }

    @Override
    @NonNull
    public r30<Bitmap> vva(@NonNull Context unused, @NonNull r30<Bitmap> source, int w, int h) {
        int width;
        int height;
        Bitmap source2 = source.get();
        // Wider target: keep the source width and derive the height. If that height overflows the
        // source, keep the source height and derive the width instead. Example: source 1000x400
        // with target 400x200 first gives a height of 500, which is too tall, so the crop becomes
        // 800x400.
        if (w > h) {
            float scale = (float) h / w;
            width = source2.getWidth();
            height = (int) (source2.getWidth() * scale);
            if (height > source2.getHeight()) {
                height = source2.getHeight();
                width = (int) (source2.getHeight() * ((float) w / h));
            }
        } else if (w < h) {
            float scale2 = (float) w / h;
            height = source2.getHeight();
            width = (int) (source2.getHeight() * scale2);
            if (width > source2.getWidth()) {
                width = source2.getWidth();
                height = (int) (source2.getWidth() * ((float) h / w));
            }
        } else {
            // A square target takes the largest centered square; for example, a 1000x800 source
            // gives 800x800.
            width = Math.min(source2.getWidth(), source2.getHeight());
            height = width;
        }
        // Radii are given at target size, and multiplying by height/h moves them to crop size.
        // Example: a crop 400 high for h = 200 doubles a radius of 10 to 20.
        float topLeft = this.topLeftRadius * ((float) height / h);
        float bottomLeft = this.bottomLeftRadius * ((float) height / h);
        float topRight = this.topRightRadius * ((float) height / h);
        float bottomRight = this.bottomRightRadius * ((float) height / h);
        Bitmap resultBitmap = this.bitmapPool.vvf(width, height, Bitmap.Config.ARGB_8888);
        // When the pool returns no bitmap, a new one is allocated.
        if (resultBitmap == null) {
            resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source2, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // dx and dy are half the surplus on each axis, and shifting the shader by them centers the
        // crop. Example: source width 1000 with crop width 800 gives dx = 100.
        int dx = (source2.getWidth() - width) / 2;
        int dy = (source2.getHeight() - height) / 2;
        if (!(dx == 0 && dy == 0)) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-dx, -dy);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight());
        Path path = new Path();
        // Radii are given as x,y pairs clockwise from top-left (top-left, top-right, bottom-right,
        // bottom-left), with equal x and y so the corners are circular.
        path.addRoundRect(rectF, new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft}, Path.Direction.CW);
        canvas.drawPath(path, paint);
        return t60.vve(resultBitmap, this.bitmapPool);
    }

    @Override
    public void vvb(@NonNull MessageDigest messageDigest) {
    }

}
