/*
 * Callback interface for a task's start, success, failure and integer progress updates.
 */
package unnamed;

public interface ProgressListener2 {
    /* 开始*/
    public void onStart();

    /* 成功*/
    public void onSuccess();

    /* 失败*/
    public void onFailed();

    /* 进度*/
    public void onProgress(int progress);
}
