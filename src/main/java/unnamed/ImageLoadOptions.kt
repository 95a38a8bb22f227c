/*
 * Builds new Glide RequestOptions on every call. base sets a light-grey placeholder and error
 * drawable and caches all data on disk, and each public name returns base() either plain or with
 * one transform, circleCrop or fitCenter.
 */
package unnamed

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/**
 * The Glide request options of the app's pictures: pictures and goods keep their crop with a grey
 * placeholder, avatars and doctor photos are cut to a circle.
 */
class ImageLoadOptions {

    companion object {

        /**
         * A new object each time, so a caller that changes the options it got does not affect
         * other loads.
         */
        private fun base(): RequestOptions = RequestOptions()
            .placeholder(ColorDrawable(Color.LTGRAY))
            .error(ColorDrawable(Color.LTGRAY))
            .diskCacheStrategy(DiskCacheStrategy.ALL)

        /** Options of a circular picture; `options.circleCrop()` gives the same. */
        @JvmStatic
        val options: RequestOptions get() = base()

        /**
         * The options property above returns base() without a crop; only this function form adds
         * circleCrop.
         */
        @JvmStatic
        fun options(): RequestOptions = base().circleCrop()

        @JvmStatic
        fun defaultOptions(): RequestOptions = base()

        @JvmStatic
        fun imageOptions(): RequestOptions = base()

        @JvmStatic
        fun requestOptions(): RequestOptions = base()

        @JvmStatic
        fun placeholderOptions(): RequestOptions = base().circleCrop()

        /**
         * The only fitCenter variant: the whole picture is scaled to fit rather than cut.
         */
        @JvmStatic
        fun logoOptions(): RequestOptions = base().fitCenter()

        @JvmStatic
        fun circleCrop(): RequestOptions = base().circleCrop()

        @JvmStatic
        fun circleCropOptions(): RequestOptions = base().circleCrop()

        @JvmStatic
        fun circleCropTransform(): RequestOptions = base().circleCrop()

        @JvmStatic
        fun avatarOptions(): RequestOptions = base().circleCrop()

        @JvmStatic
        fun doctorImageOptions(): RequestOptions = base().circleCrop()

        @JvmStatic
        fun userImageOptions(): RequestOptions = base().circleCrop()
    }
}
