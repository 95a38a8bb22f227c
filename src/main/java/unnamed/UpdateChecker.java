/*
 * Checks a remote version service for a newer update package and, when one exists, reuses or
 * downloads a zip into a fixed folder on external storage, verifies its MD5 and hands it to
 * ZipInstaller. checkUpdate starts a background thread that runs checkVersion, which fetches and
 * parses the server JSON, compares versions and reports to whichever listener the constructor was
 * given. Download and install only run when a progress listener is present, so a checker built
 * with only a check callback just reports the result. Failures reach the progress listener as
 * numeric codes: 13 for unusable server data, 14 for no newer version, 15 for a missing file and
 * 16 for an MD5 mismatch.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import com.brirotro.sdk.common.utils.VersionUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateChecker {
    /**
     * Computed once when the class loads; it ends with a separator so file names can be appended
     * directly.
     */
    public static final String SDK_DIR = Environment.getExternalStorageDirectory() + File.separator + "vpsdk" + File.separator;
    public Context context;
    public AppInfo appInfo;
    public UpdateProgressListener progressListener;
    public UpdateCheckCallback checkCallback;

    /**
     * Only one of progressListener and checkCallback is set by each constructor; the other stays
     * null, which is why every use of them is null-checked.
     */
    public UpdateChecker(Context context, AppInfo appInfo, UpdateProgressListener progressListener) {
        this.context = context;
        this.appInfo = appInfo;
        this.progressListener = progressListener;
    }

    public UpdateChecker(Context context, AppInfo appInfo, UpdateCheckCallback checkCallback) {
        this.context = context;
        this.appInfo = appInfo;
        this.checkCallback = checkCallback;
    }

    /**
     * 下载服务器文件
     */
    private void downloadFile(String url, final String savePath, final String md5) {
        DiagLog.log("下载服务器文件");
        HttpApiClient httpApiClient = new HttpApiClient();
        try {
            // When the client reports completion, the saved file goes through verifyFile, which
            // reports error 15 or 16 or installs it.
            httpApiClient.downloadFile(url, savePath, new DownloadCallback() {
                @Override
                public void onProgress(float progress) {
                    if (progressListener != null) {
                        progressListener.onProgress(progress);
                    }
                }

                @Override
                public void onFinish() {
                    DiagLog.log("下载完成");
                    //下载完成以后判断是否要安装
                    verifyFile(savePath, md5);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // A failed download leaves no file to verify, which is reported as 15 like a missing file.
            if (progressListener != null) {
                progressListener.onError(15);
            }
        }
    }

    private boolean isVersionInfoValid(VersionInfo versionInfo) {
        return isNotEmpty(versionInfo.getDeviceType()) &&
                isNotEmpty(versionInfo.getNewUrl()) &&
                isNotEmpty(versionInfo.getNewVersion()) &&
                isNotEmpty(versionInfo.getNewSize()) &&
                isNotEmpty(versionInfo.getNewMd5());
    }

    /**
     * Only the VersionUtils comparison decides the result; the integer codes are computed just for
     * the log line.
     */
    private boolean isNewerVersion(String localVersion, String newVersion) {
        int localVersionCode = versionToInt(localVersion);
        int netVersionCode = versionToInt(newVersion);
        boolean isVersionNew = VersionUtils.compareVersion(newVersion, localVersion) > 0;
        if (isVersionNew) {
            DiagLog.log("网络版本大于本地版本，需要更新");
        } else {
            DiagLog.log("网络版本大于本地版本，不需要更新");
        }
        DiagLog.log(
                "localVersion=" + localVersionCode +
                        ",netVersion=" + netVersionCode +
                        ",isVersionNew=" + isVersionNew
        );
        return isVersionNew;
    }

    private void checkVersion(String localVersion, Map<String, String> params) {
        HttpApiClient httpApiClient = new HttpApiClient();
        // The request runs synchronously on the thread started by checkUpdate, so every listener
        // call made from here happens on that background thread.
        String jsonStr = httpApiClient.get("Version/GetVersionForSport", params);
        DiagLog.log("jsonStr:" + jsonStr);
        VersionInfo versionInfo = parseVersionInfo(jsonStr);
        if (isVersionInfoValid(versionInfo)) {
            //有新版本判断当前版本是否小于最新版本
            boolean isVersionNew = isNewerVersion(localVersion, versionInfo.getNewVersion());
            if (null != progressListener) {
                progressListener.onUpdateInfo(
                        parseIntSafe(versionInfo.getDeviceType()),
                        versionInfo.getNewVersion(),
                        versionInfo.getDes()
                );
            }
            if (null != checkCallback) {
                checkCallback.onCheckResult(
                        parseIntSafe(versionInfo.getDeviceType()),
                        versionInfo.getNewVersion(),
                        versionInfo.getDes(),
                        isVersionNew
                );
            }
            if (isVersionNew && null != progressListener) {
                //下载文件
                String localSavePath = SDK_DIR + versionInfo.getDeviceType() + "_" + versionInfo.getNewVersion() + ".zip";
                // Both parts come from the server, so a value holding ".." could resolve outside
                // the folder; such a path is logged and nothing is downloaded.
                if (!isInsideSdkDir(localSavePath)) {
                    DiagLog.log("保存路径不在SDK目录内:" + localSavePath);
                    return;
                }
                String md5 = versionInfo.getNewMd5();
                // The && chain short-circuits, so a missing or stale cached file goes straight to
                // download without verifyFile reporting 15 or 16; a cached file with the right MD5
                // is installed without downloading again.
                boolean valid = fileExists(localSavePath) && checkMd5(localSavePath, md5) && verifyFile(localSavePath, md5);
                if (!valid) {
                    downloadFile(versionInfo.getNewUrl(), localSavePath, md5);
                }
            } else {
                if (null != progressListener) {
                    progressListener.onError(14);
                }
                if (null != checkCallback) {
                    checkCallback.onCheckResult(
                            parseIntSafe(versionInfo.getDeviceType()),
                            versionInfo.getNewVersion(),
                            versionInfo.getDes(),
                            isVersionNew
                    );
                }
            }
        } else {
            //没有新版本
            DiagLog.log("服务器无最新版本");
            if (null != progressListener) {
                progressListener.onError(13);
            }
            if (null != checkCallback) {
                checkCallback.onCheckResult(
                        appInfo.getDeviceType(),
                        appInfo.getVersion(),
                        "",
                        false
                );
            }
        }
    }

    /**
     * The comparison ignores case, so an upper-case hex digest from the server matches a
     * lower-case local one.
     */
    private boolean checkMd5(String localSavePath, String md5) {
        String localMd5 = Md5Util.fileMd5(localSavePath);
        if (localMd5.toLowerCase().equals(md5.toLowerCase())) {
            DiagLog.log("本地文件MD5一致");
            return true;
        } else {
            DiagLog.log("本地文件MD5不一致");
            return false;
        }
    }

    /**
     * 检查本地文件验证是否是本地升级文件
     */
    private boolean verifyFile(String localSavePath, String md5) {
        DiagLog.log("校验文件");
        boolean exists = fileExists(localSavePath);
        boolean md5OK = false;
        if (exists) {
            md5OK = checkMd5(localSavePath, md5);
            if (md5OK) {
                DiagLog.log("校验文件无误");
                if (null != progressListener) {
                    progressListener.onFileVerified(localSavePath);
                }
                new ZipInstaller(context, appInfo, progressListener).install();
            } else {
                if (null != progressListener) {
                    progressListener.onError(16);
                }
            }
        } else {
            if (null != progressListener) {
                progressListener.onError(15);
            }
        }
        return exists && md5OK;
    }

    /**
     * Every getString runs before any setter, so a missing key or malformed JSON leaves the
     * VersionInfo exactly as constructed, and isVersionInfoValid then judges those default values.
     */
    private VersionInfo parseVersionInfo(String jsonStr) {
        VersionInfo versionInfo = new VersionInfo();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONObject json = jsonObject.getJSONObject("Version3");
            String deviceType = json.getString("DeviceType");
            String newVersion = json.getString("NewVersion");
            String md5 = json.getString("NewMD5");
            String url = json.getString("NewUrl");
            String newSize = json.getString("NewSize");
            String des = json.getString("Des");
            versionInfo.setDeviceType(deviceType);
            versionInfo.setNewVersion(newVersion);
            versionInfo.setNewMD5(md5);
            versionInfo.setNewUrl(url);
            versionInfo.setNewSize(newSize);
            versionInfo.setDes(des);
            DiagLog.log(versionInfo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return versionInfo;
    }

    /**
     * Joins the dotted parts and reads them as one number, so "1.2.10" becomes 1210.
     */
    private int versionToInt(String version) {
        String[] split = version.split("\\.");
        String _versionStr = "";
        for (int i = 0; i < split.length; i++) {
            _versionStr += split[i];
        }
        int versionInt = parseIntSafe(_versionStr);
        return versionInt;
    }

    private boolean isInsideSdkDir(String filePath) {
        try {
            // getCanonicalPath drops the trailing separator and resolves "..", so the separator is
            // added back to stop a sibling such as "vpsdk2" from passing the prefix test.
            String base = new File(SDK_DIR).getCanonicalPath() + File.separator;
            return new File(filePath).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private boolean fileExists(String filePath) {
        // As a side effect this creates the SDK folder if it is absent; mkdir makes only the last
        // level and its result is ignored.
        File FileDir = new File(SDK_DIR);
        if (!FileDir.exists()) {
            FileDir.mkdir();
        }
        File file = new File(filePath);
        if (file.exists()) {
            DiagLog.log("本地文件存在文件");
            return true;
        } else {
            DiagLog.log("本地文件不存在文件");
            return false;
        }
    }

    /**
     * Returns 0 for null, empty or unparsable text; parsing as float first accepts decimals, so
     * "2.7" yields 2, and the float-to-int cast clamps values beyond the int range.
     */
    private int parseIntSafe(String data) {
        int isMust = 0;
        if (isNotEmpty(data)) {
            try {
                isMust = (int) Float.valueOf(data).floatValue();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return isMust;
    }

    private boolean isNotEmpty(String str) {
        return str != null && !str.equals("");
    }

    /**
     * Returns at once; the result arrives later through the listener or callback.
     */
    public void checkUpdate() {
        final Map<String, String> params = new HashMap<>();
        params.put("type", "android");
        params.put("devicetype", String.valueOf(appInfo.getDeviceType()));
        params.put("testVersion", appInfo.getTestVersion());
        new Thread(new Runnable() {
            @Override
            public void run() {
                checkVersion(appInfo.getVersion(), params);
            }
        }).start();
    }
}
