/*
 * Collects device facts for reporting: build fields come straight from Build, while identifiers
 * and network state come from system services and the network interface list. The single shared
 * instance holds no state, so its methods can be called in any order. Reads that throw or return
 * null mostly fall back to "" instead of null, and getNetworkType answers "NONE" when there is no
 * connection.
 */
package util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** What the device says about itself; each read that the system refuses gives "". */
public final class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    private DeviceInfo() {
    }

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing TelephonyManager or a null operator name gives ""; otherwise the name is
        // fetched again for the result.
        return tm == null || tm.getNetworkOperatorName() == null ? "" : tm.getNetworkOperatorName();
    }

    public String getAndroidId(Context context) {
        // When ANDROID_ID is absent the result is "" rather than null.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The Wi-Fi interface's hardware address, e.g. "02:00:00:00:00:00". */
    public String getMacAddress(Context context) {
        try {
            // Only the interface named wlan0 with a hardware address is formatted, and the first
            // such match returns at once; with no match the method falls through to "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (!"wlan0".equals(ni.getName()) || mac == null) continue;
                StringBuilder b = new StringBuilder();
                // Each byte becomes two uppercase hex digits joined by colons, so bytes 0x0A, 0xFF
                // give "0A:FF"; the colon is left out before the first byte because the builder is
                // still empty then.
                for (byte x : mac) b.append(b.length() == 0 ? "" : ":").append(String.format("%02X", x));
                return b.toString();
            }
        } catch (Exception e) {
            // no interface list
        }
        return "";
    }

    /** "WIFI", "MOBILE", another transport name, or "NONE" without a connection. */
    @SuppressLint("MissingPermission")
    public String getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // A missing ConnectivityManager, no active network or one that is not connected yet
            // all report "NONE".
            if (info == null || !info.isConnected()) return "NONE";
            // The type name is upper-cased, so "mobile" becomes "MOBILE"; a null name gives "".
            return info.getTypeName() == null ? "" : info.getTypeName().toUpperCase();
        } catch (SecurityException e) {
            // Without the network-state permission the call throws SecurityException, and the
            // answer is "".
            return "";
        }
    }

    /** The first IPv4 address of an interface that is up and not loopback. */
    public String getIpAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Interfaces that are down or loopback are skipped, and IPv6 addresses are passed
                // over, so the first IPv4 address in listing order wins.
                if (!ni.isUp() || ni.isLoopback()) continue;
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address) return address.getHostAddress();
                }
            }
        } catch (Exception e) {
            // no interface list
        }
        return "";
    }

    /** The phone's IMEI where the system still hands it out (it refuses ordinary apps since Android 10). */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (SecurityException | UnsupportedOperationException e) {
            return "";
        }
    }

    /**
     * Returns exactly what getImei returns, including "".
     */
    public String getDeviceId(Context context) {
        return getImei(context);
    }
}
