/*
 * Builds a PhoneInfo record from stored MokuOptions (user, app, oaid, imei and secret values) plus
 * device details from DeviceInfo, and caches both the options and the record. getInstance lazily
 * creates one shared provider. getOptions reads the options from SharedPrefs once, and
 * getPhoneInfo fills a PhoneInfo on its first call. saveOptions persists new options and rebuilds
 * the record, so later getPhoneInfo calls reflect them.
 */
package app.settings;

import android.content.Context;
import android.text.TextUtils;

import com.fendasz.moku.planet.R;

import util.DeviceInfo;
import util.SharedPrefs;
import app.activity.Logger2;
import json.JsonUtil;
import model.MokuOptions;
import model.PhoneInfo;

public class PhoneInfoProvider {
    public static final String TAG = "i";
    public static PhoneInfoProvider instance;

    public static PhoneInfoProvider getInstance() {
        if (instance == null) {
            instance = new PhoneInfoProvider();
        }
        return instance;
    }

    public MokuOptions options;

    /**
     * If loadOptions yields null, the field stays null and the next call reads SharedPrefs again.
     */
    public MokuOptions getOptions(Context context) {
        if(options == null) {
            this.options = loadOptions(context);
        }
        return this.options;
    }

    public final MokuOptions loadOptions(Context context) {
        return SharedPrefs.getInstance(context).getObject(context.getString(R.string.moku_sp_moku_options), MokuOptions.class);
    }

    public PhoneInfo phoneInfo;
    public PhoneInfo getPhoneInfo(Context context) {
        if(phoneInfo == null) {
            phoneInfo = new PhoneInfo();
            fillPhoneInfo(context, phoneInfo);
        }
        return phoneInfo;
    }

    /**
     * Goes through getOptions, so the cached options are reused, or loaded here if not yet read.
     */
    public final void fillPhoneInfo(Context context, PhoneInfo phoneInfo) {
        Logger2.log(TAG, "initPhoneInfo");
        MokuOptions options = getOptions(context);
        phoneInfo.setUserId(options.getString("userId", ""));
        phoneInfo.setAppId(options.getString("appId", ""));

        DeviceInfo deviceInfo = DeviceInfo.getInstance();

        phoneInfo.setAndroidVersion(deviceInfo.getAndroidVersion());
        phoneInfo.setModel(deviceInfo.getModel());
        phoneInfo.setManufacturer(deviceInfo.getManufacturer());
        phoneInfo.setLocation("location");
        phoneInfo.setVersionCode(8);

        phoneInfo.setVersionName("1.6.2");
        phoneInfo.setCarrier(deviceInfo.getCarrier(context));
        phoneInfo.setAndroidId(deviceInfo.getAndroidId(context));
        phoneInfo.setMacAddress(deviceInfo.getMacAddress(context));
        phoneInfo.setNetworkType(deviceInfo.getNetworkType(context));

        phoneInfo.setIpAddress(deviceInfo.getIpAddress(context));

        // The oaid is read once and reused below as the fallback for both imei and deviceId.
        String oaid = options.getString("oaid", "");
        phoneInfo.setOaid(oaid);

        // Fall back to the oaid when no imei is stored
        String imei1 = options.getString("imei", "");
        if(!TextUtils.isEmpty(imei1)) {
            phoneInfo.setImei(imei1);
        }else {
            phoneInfo.setImei(oaid);
        }

        // Unlike imei, imei2 gets no fallback: with an empty stored value it stays at whatever a
        // fresh PhoneInfo holds.
        String imei2 = options.getString("imei2", "");
        if(!TextUtils.isEmpty(imei2)) {
            phoneInfo.setImei2(imei2);
        }


        // Here the value comes from the device, not the options. For example, an empty device id
        // with oaid "abc" gives a deviceId of "abc".
        String deviceId = deviceInfo.getDeviceId(context);
        if(!TextUtils.isEmpty(deviceId)) {
            phoneInfo.setDeviceId(deviceId);
        }else {
            phoneInfo.setDeviceId(oaid);
        }

        Logger2.log(TAG, "PhoneInfo >> " + JsonUtil.toJsonString(phoneInfo));
        // Set after logging so the secret does not end up in the log
        phoneInfo.setAppSecret(options.getString("appSecret", ""));
    }

    public void saveOptions(Context context, MokuOptions options) {
        this.options = options;
        SharedPrefs.getInstance(context).putObject(context.getString(R.string.moku_sp_moku_options), options);
        // A new object is built rather than refilling the old one, so callers still holding the
        // previous PhoneInfo keep its old values.
        phoneInfo = new PhoneInfo();
        fillPhoneInfo(context, phoneInfo);
    }
}
