// Stands in for the push SDK's RegistrationState (bundled with the app as unnamed.*): the app id the
// app registered for push with, and whether it has unregistered since.
package unnamed;

public class RegistrationState {
    private final String appId;
    private final boolean unregistered;

    public RegistrationState(String appId, boolean unregistered) {
        this.appId = appId;
        this.unregistered = unregistered;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isUnregistered() {
        return unregistered;
    }
}
