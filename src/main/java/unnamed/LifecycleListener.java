package unnamed;

/**
 * 生命周期回调
 */
public interface LifecycleListener {
    /**
     * 当执行 onStart 生命周期方法的时候回调
     */
    void onStart();

    /**
     * 当执行 onDestroy 生命周期方法的回调
     */
    void onDestroy();
}
