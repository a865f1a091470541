/*
 * Row type for one record of the client device and its environment, cached by DbManager in a table
 * named PostClientBean. Every field except id is a String, so each becomes a TEXT column, and
 * numbers or flags are kept exactly as the text that was set. Column names are the field names as
 * written. Renaming a field therefore renames its column, and rows cached under the old name load
 * with that field left null, because findAll skips fields that have no column.
 */
package com.norsavel.shincdatastatisticssdk.bean;

import com.norsavel.shincdatastatisticssdk.utils.xutils_dbutils.db.annotation.Id;

public class PostClientBean {
    /**
     * Zero on a new bean. saveOrUpdate's update then matches no row and falls back to an insert,
     * and save writes the new row id back into this field.
     */
    @Id
    private int id;
    /**
     * CacheTest posts this bean under "clientData" and expects the value "Pixel" to come back from
     * the cache unchanged.
     */
    private String devicename;
    private String havebt;
    private String havegps;
    private String havegravity;
    private String channel;
    private String resolution;
    private String platform;
    private String os;
    private String os_version;
    private String language;
    private String javasupport;
    private String wifimac;
    private String network;
    /**
     * Stored as text, so a value such as "31.5" is returned as that same string and is never
     * parsed as a number.
     */
    private String laititude;
    private String longtitude;
    private String service_supplier;
    private String country;
    private String provence;
    private String city;
    private String address;
    /**
     * An ordinary TEXT column; DbManager stores whatever string is set here without looking inside
     * it.
     */
    private String clientData;
    private String isjailbroken;

    public int getId() {
        return id;
    }

    /**
     * DbManager's save writes the id with Field.setInt and does not call this setter, so logic
     * added here does not run when a row is saved.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getDevicename() {
        return devicename;
    }

    /**
     * findAll fills every field by reflection and bypasses setters like this one, so checks added
     * to a setter do not apply to rows loaded from the cache.
     */
    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    public String getHavebt() {
        return havebt;
    }

    public void setHavebt(String havebt) {
        this.havebt = havebt;
    }

    public String getHavegps() {
        return havegps;
    }

    public void setHavegps(String havegps) {
        this.havegps = havegps;
    }

    public String getHavegravity() {
        return havegravity;
    }

    public void setHavegravity(String havegravity) {
        this.havegravity = havegravity;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getOs_version() {
        return os_version;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getJavasupport() {
        return javasupport;
    }

    public void setJavasupport(String javasupport) {
        this.javasupport = javasupport;
    }

    public String getWifimac() {
        return wifimac;
    }

    public void setWifimac(String wifimac) {
        this.wifimac = wifimac;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getLaititude() {
        return laititude;
    }

    public void setLaititude(String laititude) {
        this.laititude = laititude;
    }

    public String getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(String longtitude) {
        this.longtitude = longtitude;
    }

    public String getService_supplier() {
        return service_supplier;
    }

    public void setService_supplier(String service_supplier) {
        this.service_supplier = service_supplier;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvence() {
        return provence;
    }

    public void setProvence(String provence) {
        this.provence = provence;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getClientData() {
        return clientData;
    }

    public void setClientData(String clientData) {
        this.clientData = clientData;
    }

    public String getIsjailbroken() {
        return isjailbroken;
    }

    public void setIsjailbroken(String isjailbroken) {
        this.isjailbroken = isjailbroken;
    }

}
