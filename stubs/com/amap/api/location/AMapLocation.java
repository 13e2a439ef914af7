package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the AMap location SDK's located-place type (the SDK is not served by any registry here): a platform
 * Location with the address parts the app reads and writes.
 */
public class AMapLocation extends Location {
    private String province;
    private String city;
    private String district;
    private String street;
    private String streetNum;
    private String address;

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getStreet() { return street; }
    public void setStreet(String street) { this.street = street; }
    public String getStreetNum() { return streetNum; }
    public void setStreetNum(String streetNum) { this.streetNum = streetNum; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
}
