// Stand-in for eu.dkaratzas android-inapp-update's InAppUpdateManager (not served).
// Play isn't there: no update is ever offered.
package eu.dkaratzas.android.inapp.update;

import android.app.Activity;
import com.telrotro.appupdate.InstallState;

public class InAppUpdateManager {

    public interface InAppUpdateHandler {
        void onInAppUpdateError(int code, Throwable error);

        void onInAppUpdateStatus(InstallState status);
    }

    private InAppUpdateManager() {
    }

    public static InAppUpdateManager Builder(Activity activity, int requestCode) {
        return new InAppUpdateManager();
    }

    public InAppUpdateManager resumeUpdates(boolean resumeUpdates) {
        return this;
    }

    public InAppUpdateManager mode(int mode) {
        return this;
    }

    public InAppUpdateManager snackBarMessage(String snackBarMessage) {
        return this;
    }

    public InAppUpdateManager snackBarAction(String snackBarAction) {
        return this;
    }

    public InAppUpdateManager handler(InAppUpdateHandler handler) {
        return this;
    }

    /**
     * Does nothing here and the handler passed to handler() is dropped, unlike the library, which
     * asks Google Play for an available update.
     */
    public void checkForAppUpdate() {
    }

    public void completeUpdate() {
    }
}
