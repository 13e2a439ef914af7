// Stand-in for the MSA OAID SDK's MdidSdkHelper (the SDK comes only from the MSA alliance).
// It needs a PEM certificate first (else 1008616, the certificate error); then it answers
// through the listener with ids derived from the package name and ANDROID_ID, the same on every
// call on one device, and returns 1008610.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {
    static final int INIT_OK = 1008610;
    static final int INIT_ERROR_CERT = 1008616;

    private static volatile boolean certReady;

    public static boolean InitCert(Context context, String pem) {
        certReady = pem != null && pem.contains("-----BEGIN CERTIFICATE-----")
                && pem.contains("-----END CERTIFICATE-----");
        return certReady;
    }

    public static int InitSdk(Context context, boolean debug, IIdentifierListener listener) {
        if (!certReady) return INIT_ERROR_CERT;
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = context.getPackageName() + "/" + androidId;
        final String oaid = id("oaid:" + seed);
        final String vaid = id("vaid:" + seed);
        final String aaid = id("aaid:" + seed);
        if (listener != null) {
            listener.onSupport(new IdSupplier() {
                public boolean isSupported() { return true; }
                public boolean isLimited() { return false; }
                public String getOAID() { return oaid; }
                public String getVAID() { return vaid; }
                public String getAAID() { return aaid; }
            });
        }
        return INIT_OK;
    }

    private static String id(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
