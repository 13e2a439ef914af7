/*
 * A mutable holder filled field by field through its setters. Of its eighteen fields, only the
 * four identity values (userId, appId, appSecret, deviceId) can be read back through getters.
 */
package model;

/** The user and device as the task wall server sees them; sent with every request. */
public class PhoneInfo {
    /**
     * Every field stays null until its setter runs, except versionCode, which stays 0. Nothing
     * checks or normalizes the values passed in.
     */
    private String userId;
    private String appId;
    private String appSecret;
    private String androidVersion;
    private String model;
    private String manufacturer;
    private String location;
    private int versionCode;
    private String versionName;
    private String carrier;
    private String androidId;
    private String macAddress;
    private String networkType;
    private String ipAddress;
    private String oaid;
    private String imei;
    private String imei2;
    private String deviceId;

    /**
     * Each setter stores its argument as given, null included, and returns nothing, so these calls
     * can't be chained the way MokuOptions' put methods are.
     */
    public void setUserId(String userId) { this.userId = userId; }
    public void setAppId(String appId) { this.appId = appId; }
    public void setAppSecret(String appSecret) { this.appSecret = appSecret; }
    public void setAndroidVersion(String androidVersion) { this.androidVersion = androidVersion; }
    public void setModel(String model) { this.model = model; }
    public void setManufacturer(String manufacturer) { this.manufacturer = manufacturer; }
    public void setLocation(String location) { this.location = location; }
    public void setVersionCode(int versionCode) { this.versionCode = versionCode; }
    public void setVersionName(String versionName) { this.versionName = versionName; }
    public void setCarrier(String carrier) { this.carrier = carrier; }
    public void setAndroidId(String androidId) { this.androidId = androidId; }
    public void setMacAddress(String macAddress) { this.macAddress = macAddress; }
    public void setNetworkType(String networkType) { this.networkType = networkType; }
    public void setIpAddress(String ipAddress) { this.ipAddress = ipAddress; }
    public void setOaid(String oaid) { this.oaid = oaid; }
    public void setImei(String imei) { this.imei = imei; }
    public void setImei2(String imei2) { this.imei2 = imei2; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }

    /**
     * Only the identity values have getters; the device and network details set above have none.
     */
    public String getUserId() { return userId; }
    public String getAppId() { return appId; }
    public String getAppSecret() { return appSecret; }
    public String getDeviceId() { return deviceId; }
}
