/*
 * Wraps a Glide RequestManager: with picks the manager of a Context or Fragment, and load and
 * loadImage return Glide's RequestBuilder for the caller to finish. The static loadImage does all
 * of it in one call: it builds the URL, picks options from ImageLoadOptions and loads straight
 * into the view.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * Picture loading through Glide: {@code ImageLoader.with(ctx).load(url)} is Glide's request
 * (apply options, into a view); loadImage loads a picture into a view in one call.
 */
public final class ImageLoader {

    private final RequestManager manager;

    private ImageLoader(RequestManager manager) {
        this.manager = manager;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(Glide.with(context));
    }

    public static ImageLoader with(Fragment fragment) {
        return new ImageLoader(Glide.with(fragment));
    }

    public RequestBuilder<Drawable> load(String url) {
        return manager.load(url);
    }

    /**
     * Same request as load(String).
     */
    public RequestBuilder<Drawable> loadImage(String url) {
        return manager.load(url);
    }

    /** A drawable or mipmap of the app. */
    public RequestBuilder<Drawable> loadImage(Integer resId) {
        return manager.load(resId);
    }

    /**
     * Loads baseUrl + url into the view, cut to a circle when circle is set.
     */
    public static void loadImage(Context context, String url, String baseUrl, ImageView view, boolean circle) {
        // Without a context or a view, nothing is loaded and no placeholder is set.
        if (context == null || view == null) {
            return;
        }
        // A null part counts as empty: base "img/" and url "a.png" give "img/a.png", and a null
        // url gives just "img/".
        String full = (baseUrl == null ? "" : baseUrl) + (url == null ? "" : url);
        RequestOptions options = circle ? ImageLoadOptions.circleCrop() : ImageLoadOptions.defaultOptions();
        Glide.with(context).load(full).apply(options).into(view);
    }
}
