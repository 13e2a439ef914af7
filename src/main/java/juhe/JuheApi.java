package juhe;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import app.activity.Logger2;
import app.settings.PhoneInfoProvider;
import app.settings.ConfigValidator;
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
     * Saves the options (and the device info built from them), and checks the host's credentials; a failed check is logged and leaves the wall unstarted.
     */
    public static boolean start(Context context, MokuOptions options) {
        PhoneInfoProvider.getInstance().saveOptions(context, options);
        try {
            ConfigValidator.validate(context, PhoneInfoProvider.getInstance().getOptions(context));
            return true;
        } catch (ApiException e) {
            Logger2.log("JuheApi", "start refused: " + e.getMessage());
            return false;
        }
    }
}
