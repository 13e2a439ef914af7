package app.settings;

import android.content.Context;
import android.text.TextUtils;

import exception.ApiException;
import model.MokuOptions;

/** The task wall's start check: the host must have given its options with a user, an app id and an app secret. */
public final class ConfigValidator {
    public static final int ERROR_NO_OPTIONS = 1001;
    public static final int ERROR_NO_USER = 1002;
    public static final int ERROR_NO_APP = 1003;

    private ConfigValidator() {
    }

    public static void validate(Context context, MokuOptions options) throws ApiException {
        if (context == null || options == null) throw new ApiException(ERROR_NO_OPTIONS, "MokuOptions not set");
        if (TextUtils.isEmpty(options.getString("userId", ""))) throw new ApiException(ERROR_NO_USER, "userId is empty");
        if (TextUtils.isEmpty(options.getString("appId", "")) || TextUtils.isEmpty(options.getString("appSecret", "")))
            throw new ApiException(ERROR_NO_APP, "appId or appSecret is empty");
    }
}
