package juhe;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import app.activity.Logger2;
import app.settings.PhoneInfoProvider;
import app.settings.TaskManager;
import exception.ApiException;
import model.MokuOptions;

/** The host's entrance to the Moku task wall: asks for the phone permission, then starts it with the host's options. */
public final class JuheApi {
    public static final int REQUEST_CODE = 0x4d4b;

    private JuheApi() {
    }

    /** Asks for the phone-state permission the task wall reads the device ids with. */
    public static void requestPermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE);
    }

    /**
     * Saves the options (and the device info built from them), checks the host's credentials and gives the task wall's manager; a failed check is logged and gives null.
     */
    public static TaskManager start(Context context, MokuOptions options) {
        PhoneInfoProvider.getInstance().saveOptions(context, options);
        try {
            return TaskManager.initAndGetInstance(context);
        } catch (ApiException e) {
            Logger2.log("JuheApi", "start refused: " + e.getMessage());
            return null;
        }
    }
}
