/*
 * Reports one job's outcome for a key: either a load failure or a ready resource.
 */
package unnamed;

public interface ResourceCallback {

    void onLoadFailed(h30<?> job, u10 key);

    void onResourceReady(h30<?> job, u10 key, l30<?> resource);
}
