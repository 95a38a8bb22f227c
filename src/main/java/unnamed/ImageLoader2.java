package unnamed;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * 图片加载引擎接口
 */
public interface ImageLoader2 {

    /**
     * 加载普通图片
     *
     * @param context   上下文
     * @param url       资源url
     * @param imageView imageView
     */
    void loadImage(@NonNull final Context context, @NonNull String url,
                   @NonNull final ImageView imageView);

    /**
     * 加载Gif图片
     *
     * @param context   上下文
     * @param url       资源url
     * @param imageView imageView
     */
    void loadGifImage(@NonNull final Context context, @NonNull String url,
                      @NonNull final ImageView imageView);

    /**
     * 加载长图
     *
     * @param context          上下文
     * @param url              资源url
     * @param imageView        imageView
     * @param subsamplingView  longImageView
     * @param imageLoadCallback 加载回调
     */
    void loadLongImage(@NonNull final Context context, @NonNull String url,
                       @NonNull final ImageView imageView, final SubsamplingScaleImageView subsamplingView, final ImageLoadCallback imageLoadCallback);

    /**
     * 加载图片列表图片
     *
     * @param context   上下文
     * @param url       资源url
     * @param imageView imageView
     */
    void loadFolderImage(@NonNull final Context context, @NonNull String url,
                         @NonNull final ImageView imageView);

    /**
     * 加载图片列表图片
     *
     * @param context      上下文
     * @param url          资源url
     * @param imageView    imageView
     */
    void loadGridImage(@NonNull final Context context, @NonNull String url,
                       @NonNull final ImageView imageView);

    /**
     * 加载长图（旧接口）
     *
     * @param context          上下文
     * @param url              资源url
     * @param imageView        imageView
     * @param longImageView    longImageView
     */
    @Deprecated
    void loadLongImageLegacy(@NonNull final Context context, @NonNull String url,
                       @NonNull final ImageView imageView, final SubsamplingScaleImageView longImageView);
}
