/*
 * Plain options with defaults: mobile download off, progress shown, icon 0, empty path and name,
 * and the update not forced.
 */
package unnamed;

/**
 * How {@link UpdateDialog} downloads the new package: where to (downloadPath/fileName.apk),
 * whether over mobile data, with a progress notification, and whether the update is forced.
 */
public class DownloadConfig {
    public boolean allowMobileDownload = false;
    public boolean showProgress = true;
    public int notificationIcon = 0;
    public String downloadPath = "";
    public String fileName = "";
    public boolean forceUpdate = false;
}
