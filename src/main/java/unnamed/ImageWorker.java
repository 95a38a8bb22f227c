package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.yf.ymyk.chat.util.ImageCache;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * This class wraps up completing some arbitrary long running work when loading a bitmap to an
 * ImageView. It handles things like using an image cache, running the work in a background
 * thread and setting a placeholder image.
 */
public abstract class ImageWorker
{
    public static final String TAG = "ImageWorker";
    /**
     * Duration in milliseconds, as passed to TransitionDrawable.startTransition.
     */
    public static final int FADE_IN_TIME = 200;

    public static final int MESSAGE_CLEAR = 0;
    public static final int MESSAGE_INIT_DISK_CACHE = 1;
    public static final int MESSAGE_FLUSH = 2;
    public static final int MESSAGE_CLOSE = 3;

    public Resources resources;
    public Bitmap loadingBitmap;
    public ImageCache imageCache;
    public boolean fadeIn = true;
    public boolean exitTasksEarly = false;
    public boolean pauseWork = false;
    public final Object pauseWorkLock = new Object();

    /**
     * Two threads shared by every ImageWorker, so at most two bitmaps are processed at once across
     * instances.
     */
    public static final Executor THREAD_POOL_EXECUTOR = Executors.newFixedThreadPool(2);

    public ImageWorker(Context context)
    {
        resources = context.getResources();
    }

    /**
     * The main process method, which will be called by the ImageWorker in the AsyncTask background
     * thread.
     *
     * @param data The data to load the bitmap
     * @return The processed bitmap
     */
    public abstract Bitmap processBitmap(Object data);

    /**
     * Adds an ImageCache to this ImageWorker. This cache will be used for storing
     * Bitmaps according to the cache parameters.
     *
     * @param fragmentManager The system FragmentManager.
     * @param cacheParams     The cache parameters to use for the cache.
     */
    public void initCache(FragmentManager fragmentManager,
                          ImageCache.CacheParams cacheParams)
    {
        imageCache = ImageCache.findOrCreateCache(fragmentManager, cacheParams);
        new CacheAsyncTask().execute(MESSAGE_INIT_DISK_CACHE);
    }

    /**
     * Sets the target image that will be used while the image is still processing.
     *
     * @param resId The drawable resource to use as a placeholder.
     */
    public void setLoadingImage(int resId)
    {
        loadingBitmap = BitmapFactory.decodeResource(resources, resId);
    }

    /**
     * Sets the target image that will be used while the image is still processing.
     *
     * @param bitmap The bitmap to use as a placeholder.
     */
    public void setLoadingBitmap(Bitmap bitmap)
    {
        loadingBitmap = bitmap;
    }

    /**
     * Sets whether tasks should drop their results, and resumes any paused work.
     *
     * @param exitTasksEarly Boolean value;
     */
    public void setExitTasksEarly(boolean exitTasksEarly)
    {
        this.exitTasksEarly = exitTasksEarly;
        // Unpausing wakes waiting tasks, so they can see the exit flag and drop their work instead
        // of waiting forever.
        setPauseWork(false);
    }

    /**
     * Called when the processing is complete and the final bitmap should be set on the ImageView.
     */
    private void applyDrawableWithFade(ImageView imageView, Drawable bitmap)
    {
        // The loading bitmap is shown as background while the final drawable fades in over it.
        if (fadeIn) {
            // Transition drawable with a transparent drawable and the final bitmap
            final TransitionDrawable td =
                    new TransitionDrawable(new Drawable[]{
                            new ColorDrawable(android.R.color.transparent),
                            bitmap
                    });
            // Set background to loading bitmap
            imageView.setBackground(
                    new BitmapDrawable(resources, loadingBitmap));

            imageView.setImageDrawable(td);
            td.startTransition(FADE_IN_TIME);
        } else {
            imageView.setImageDrawable(bitmap);
        }
    }

    /**
     * The actual AsyncTask that will asynchronously process the image.
     */
    public class BitmapWorkerTask extends AsyncTask<Void, Void, BitmapDrawable>
    {
        public Object data;
        public final WeakReference<ImageView> imageViewReference;

        public BitmapWorkerTask(Object _data, ImageView imageView)
        {
            data = _data;
            imageViewReference = new WeakReference<>(imageView);
        }

        @Override
        public BitmapDrawable doInBackground(Void... params)
        {
            // The cache key must match the one loadImage looks up: String.valueOf(data).
            final String key = String.valueOf(data);

            //Wait here if work is paused and the task is not cancelled
            synchronized (pauseWorkLock) {
                // Re-checks both conditions after every wake-up, since notifyAll wakes all waiting
                // tasks.
                while (pauseWork && !isCancelled()) {
                    try {
                        pauseWorkLock.wait();
                    } catch (InterruptedException e) {
                    }
                }
            }

            Bitmap bitmap = null;

            // Process only if the task is not cancelled, the view is still attached and tasks
            // should not exit early
            if (!isCancelled() && getAttachedImageView() != null
                    && !isExitTasksEarly(ImageWorker.this)) {
                bitmap = processBitmap(data);
            }

            // If the bitmap was processed and the image cache is available, then add the processed
            // bitmap to the cache for future use. Note we don't check if the task was cancelled
            // here, if it was, and the thread is still running, we may as well add the processed
            // bitmap to our cache as it might be used again in the future
            BitmapDrawable drawable = null;
            if (bitmap != null) {
                // Picks the drawable type stored in the cache and returned to the view.
                if (ImageUtils.usePlainDrawables()) {
                    drawable = new BitmapDrawable(resources, bitmap);
                } else {
                    drawable = new RecyclingBitmapDrawable(resources, bitmap);
                }

                if (imageCache != null) {
                    imageCache.addBitmapToCache(key, drawable);
                }
            }

            return drawable;
        }

        @Override
        public void onCancelled(BitmapDrawable value)
        {
            super.onCancelled(value);
            synchronized (pauseWorkLock) {
                // Wakes every task waiting on the pause lock; each re-checks its own loop
                // condition.
                pauseWorkLock.notifyAll();
            }
        }


        @Override
        public void onPostExecute(BitmapDrawable value)
        {
            // if cancel was called on this task or the "exit early" flag is set then we're done
            if (isCancelled() || isExitTasksEarly(ImageWorker.this)) {
                value = null;
            }

            // Returns null if the view was recycled for another task, so a stale result never
            // lands on it.
            final ImageView imageView = getAttachedImageView();
            if (value != null && imageView != null) {
                applyDrawable(ImageWorker.this, imageView, value);
            }
        }

        /**
         * Returns the ImageView associated with this task as long as the ImageView's task still
         * points to this task as well. Returns null otherwise.
         */
        private ImageView getAttachedImageView()
        {
            // The reference may be cleared. A null view yields no task, so this method then
            // returns null.
            final ImageView imageView = imageViewReference.get();
            final BitmapWorkerTask bitmapWorkerTask =
                    findBitmapWorkerTask(imageView);

            if (this == bitmapWorkerTask) {
                return imageView;
            }

            return null;
        }
    }

    /**
     * A custom Drawable that will be attached to the imageView while the work is in progress.
     * Contains a reference to the actual worker task, so that it can be stopped if a new binding
     * is required, and makes sure that only the last started worker task can bind its result.
     */
    public static class AsyncDrawable extends BitmapDrawable
    {
        /**
         * Weak, so the placeholder on screen does not keep a finished task reachable.
         */
        public final WeakReference<BitmapWorkerTask> bitmapWorkerTaskReference;

        public AsyncDrawable(Resources res, Bitmap bitmap, BitmapWorkerTask bitmapWorkerTask)
        {
            super(res, bitmap);
            bitmapWorkerTaskReference = new WeakReference<>(bitmapWorkerTask);
        }

        public BitmapWorkerTask getBitmapWorkerTask()
        {
            return bitmapWorkerTaskReference.get();
        }
    }

    /**
     * Returns true when a new task should start. A running task for equal data keeps going and the
     * call returns false. A task for other data is cancelled.
     */
    public static boolean cancelPotentialWork(Object data, ImageView imageView)
    {
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

        if (bitmapWorkerTask != null) {
            final Object bitmapData = bitmapWorkerTask.data;
            // If bitmapData is not yet set or it differs from the new data
            if (bitmapData == null || !bitmapData.equals(data)) {
                // Cancel previous task
                bitmapWorkerTask.cancel(true);
            } else {
                // The same work is already in progress
                return false;
            }
        }
        // No task associated with the ImageView, or an existing task was cancelled
        return true;
    }

    public static void cancelWork(ImageView imageView)
    {
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
        if (bitmapWorkerTask != null) {
            bitmapWorkerTask.cancel(true);
        }
    }

    public static BitmapWorkerTask findBitmapWorkerTask(ImageView imageView)
    {
        return getBitmapWorkerTask(imageView);
    }

    public static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView)
    {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }

        return null;
    }

    /**
     * Called when the processing is complete and the final drawable should be set on the ImageView.
     */
    public static void applyDrawable(ImageWorker imageWorker, ImageView imageView, Drawable drawable)
    {
        imageWorker.applyDrawableWithFade(imageView, drawable);
    }

    /**
     * If set to true, the image will fade-in once it has been loaded by the background thread.
     */
    public void setFadeIn(boolean fadeIn)
    {
        this.fadeIn = fadeIn;
    }

    public ImageCache getImageCache()
    {
        return imageCache;
    }

    public static boolean isExitTasksEarly(ImageWorker imageWorker)
    {
        return imageWorker.exitTasksEarly;
    }

    /**
     * Set whether the background processing thread should pause work.
     *
     * @param pauseWork true if the background work should be paused.
     */
    public void setPauseWork(boolean pauseWork)
    {
        // Set under the lock so waiters read it consistently. Only unpausing needs to wake them.
        synchronized (pauseWorkLock) {
            this.pauseWork = pauseWork;
            if (!pauseWork) {
                pauseWorkLock.notifyAll();
            }
        }
    }

    public class CacheAsyncTask extends AsyncTask<Object, Void, Void>
    {
        @Override
        public Void doInBackground(Object... params)
        {
            // Only clearing is handled in the background; other messages are ignored
            switch ((Integer) params[0]) {
                case MESSAGE_CLEAR:
                    clearCacheInternal();
                    break;
            }
            return null;
        }
    }

    public void clearCacheInternal()
    {
        if (imageCache != null) {
            imageCache.clearCache();
        }
    }

    public void closeCache()
    {
        new CacheAsyncTask().execute(MESSAGE_CLOSE);
    }

    public void clearCache()
    {
        new CacheAsyncTask().execute(MESSAGE_CLEAR);
    }

    public void flushCache()
    {
        new CacheAsyncTask().execute(MESSAGE_FLUSH);
    }

    public void loadImage(Object data, ImageView imageView)
    {
        // Null data leaves the view's current drawable untouched.
        if (data == null) {
            return;
        }

        BitmapDrawable bitmapDrawable = null;
        if (imageCache != null) {
            bitmapDrawable = imageCache.getBitmapFromCache(String.valueOf(data));
        }

        if (bitmapDrawable != null) {
            // Bitmap found in cache
            imageView.setImageDrawable(bitmapDrawable);
        } else if (cancelPotentialWork(data, imageView)) {
            final BitmapWorkerTask task = new BitmapWorkerTask(data, imageView);
            // The placeholder carries the task and must be on the view before execution. Later
            // loads use it to cancel the task, and the task uses it to confirm it still owns the
            // view.
            final AsyncDrawable asyncDrawable = new AsyncDrawable(resources, loadingBitmap, task);
            imageView.setImageDrawable(asyncDrawable);

            task.executeOnExecutor(THREAD_POOL_EXECUTOR);
        }
    }
}
