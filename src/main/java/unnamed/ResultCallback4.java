/*
 * DataResultCallback extension that delivers one BreathBreakRemindBean through onResult.
 */
package unnamed;

public interface ResultCallback4 extends DataResultCallback{
    void onResult(BreathBreakRemindBean BreathBreakRemindBean);

}
