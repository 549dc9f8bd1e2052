// Stand-in for eu.dkaratzas android-inapp-update's InAppUpdateManager (not served), with the obfuscated names its
// callers use: h(Activity,int) = Builder, z = resumeUpdates, v = mode, C/B = snackbar message/action, t = handler,
// p() = checkForAppUpdate, s() = completeUpdate. Play isn't there: no update is ever offered.
package eu.dkaratzas.android.inapp.update;

import android.app.Activity;
import com.telrotro.appupdate.InstallState;

public class InAppUpdateManager {

    /** InAppUpdateHandler. */
    public interface e {
        void onInAppUpdateError(int code, Throwable error);

        void onInAppUpdateStatus(InstallState status);
    }

    private InAppUpdateManager() {
    }

    public static InAppUpdateManager h(Activity activity, int requestCode) {
        return new InAppUpdateManager();
    }

    public InAppUpdateManager z(boolean resumeUpdates) {
        return this;
    }

    public InAppUpdateManager v(int mode) {
        return this;
    }

    public InAppUpdateManager C(String snackBarMessage) {
        return this;
    }

    public InAppUpdateManager B(String snackBarAction) {
        return this;
    }

    public InAppUpdateManager t(e handler) {
        return this;
    }

    public void p() {
    }

    public void s() {
    }
}
