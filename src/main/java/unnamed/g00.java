package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * Glide 4.12 under its shrunk names: d(context)/g(activity) = Glide.with, load, vvo(resId) =
 * load(drawable resource), vva = apply, I0 = into; vvd(context).vvg() = Glide.get(context)
 * .getBitmapPool(). Each hands on to com.bumptech.glide.
 */
public final class g00 {

    private final Glide glide;

    private g00(Glide glide) {
        this.glide = glide;
    }

    public static Manager d(Context context) {
        return new Manager(Glide.with(context));
    }

    public static Manager d(Fragment fragment) {
        return new Manager(Glide.with(fragment));
    }

    public static Manager g(Activity activity) {
        return new Manager(Glide.with(activity));
    }

    public static Manager g(FragmentActivity activity) {
        return new Manager(Glide.with(activity));
    }

    public static g00 vvd(Context context) {
        return new g00(Glide.get(context));
    }

    public BitmapPool vvg() {
        return glide.getBitmapPool();
    }

    /** Glide's RequestManager. */
    public static final class Manager {
        private final RequestManager manager;

        Manager(RequestManager manager) {
            this.manager = manager;
        }

        public Request load(String url) {
            return new Request(manager.load(url));
        }

        public Request vvo(@DrawableRes Integer resId) {
            return new Request(manager.load(resId));
        }
    }

    /** Glide's RequestBuilder. */
    public static final class Request {
        private final RequestBuilder<Drawable> builder;

        Request(RequestBuilder<Drawable> builder) {
            this.builder = builder;
        }

        public Request vva(RequestOptions options) {
            return new Request(builder.apply(options));
        }

        public ViewTarget<ImageView, Drawable> I0(ImageView view) {
            return builder.into(view);
        }
    }
}
