/*
 * A plain mutable holder for IM login data. It is filled through the six-argument constructor or
 * the setters and read back through the getters, with no checks or defaults beyond Java's own.
 */
package com.talvetra.im;

public class AuthInfo {
    public String username;    //IM账户名
    public String session;     //IM会话标识
    public String resource; //此字段已经废除
    public String cflag;
    public String uid;
    public int version;
    /**
     * No constructor sets this, so it stays 0 until setGradsInterval is called.
     */
    public int gradsInterval;
    /**
     * No constructor sets this, so it stays null until setExtraData is called.
     */
    public String extraData;

    /**
     * Leaves every String null and every int 0, so all values must come from the setters.
     */
    public AuthInfo() {

    }

    /**
     * Sets six fields; gradsInterval and extraData keep their defaults of 0 and null.
     */
    public AuthInfo(String username, String session, String resource, String cflag, String uid, int version) {
        this.username = username;
        this.session = session;
        this.resource = resource;
        this.cflag = cflag;
        this.uid = uid;
        this.version = version;
    }

    public String getCflag() {
        return cflag;
    }

    public String getExtraData() {
        return extraData;
    }

    public int getGradsInterval() {
        return gradsInterval;
    }

    /**
     * @deprecated 此字段已经废除
     */
    @Deprecated
    public String getResource() {
        return resource;
    }

    public String getSession() {
        return session;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public int getVersion() {
        return version;
    }

    public void setCflag(String cflag) {
        this.cflag = cflag;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setGradsInterval(int gradsInterval) {
        this.gradsInterval = gradsInterval;
    }

    /**
     * @deprecated 此字段已经废除
     */
    @Deprecated
    public void setResource(String resource) {
        this.resource = resource;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Prints every field except gradsInterval; extraData is the only String printed without
        // quotes.
        return "AuthInfo{" +
                "username='" + username + '\'' +
                ", session='" + session + '\'' +
                ", resource='" + resource + '\'' +
                ", cflag='" + cflag + '\'' +
                ", uid='" + uid + '\'' +
                ", version=" + version +
                ", extraData=" + extraData +
                '}';
    }
}
