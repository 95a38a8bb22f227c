package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A base {@link DataFetcher} for loading data
 * from local Android content {@link android.net.Uri}.
 *
 * @param <T> The type of data this fetcher will load.
 */
public abstract class AbstractLocalUriFetcher<T> implements DataFetcher<T> {
    /**
     * Tag passed to Log.isLoggable when opening the content fails.
     */
    public static final String TAG = "LocalUriFetcher";
    public final Uri uri;
    public final ContentResolver contentResolver;
    public T data;

    public AbstractLocalUriFetcher(ContentResolver contentResolver, Uri uri) {
        this.contentResolver = contentResolver;
        this.uri = uri;
    }

    @Override
    public final void loadData(@NonNull Priority priority, @NonNull DataCallback<? super T> callback) {
        try {
            // The opened object is kept in data so cleanup can close it later. Only
            // FileNotFoundException is caught here; any other exception thrown by open propagates
            // out of loadData.
            data = open(uri, contentResolver);
        } catch (FileNotFoundException e) {
            Log.isLoggable(TAG, Log.DEBUG);
            // On this path the callback gets the failure and onDataReady is never called.
            callback.onLoadFailed(e);
            return;
        }

        callback.onDataReady(data);
    }

    @Override
    public void cleanup() {
        // data stays null if open never succeeded, so nothing is closed then. Errors from close
        // are ignored.
        if (data != null) {
            try {
                close(data);
            } catch (IOException e) {
                // Do nothing.
            }
        }
    }

    /**
     * Opening runs synchronously inside loadData, so there is nothing here to interrupt.
     */
    @Override
    public void cancel() {
        // Do nothing.
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    /**
     * Create an object which contains the data referred to by the given URL
     * object.
     *
     * @param uri             A local content URI.
     * @param contentResolver the content resolver used to access the content.
     * @throws FileNotFoundException if the URL cannot be delivered.
     */
    public abstract T open(Uri uri, ContentResolver contentResolver) throws FileNotFoundException;

    /**
     * Releases the object returned by
     * {@link #open(android.net.Uri, android.content.ContentResolver)}.
     *
     * @param data The data to close.
     * @throws IOException if the data cannot be closed.
     */
    public abstract void close(T data) throws IOException;
}
