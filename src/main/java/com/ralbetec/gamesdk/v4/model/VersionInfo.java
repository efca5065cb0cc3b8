/*
 * A release's details kept as strings, with a getter and setter for each. Nothing here parses the
 * time or compares versions, so every check on them happens outside this class.
 */
package com.ralbetec.gamesdk.v4.model;

public class VersionInfo {
    private String version;
    private String changeLog;
    private String type;
    private String installUrl;
    private String expiresTime;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public void setChangeLog(String changeLog) {
        this.changeLog = changeLog;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getInstallUrl() {
        return installUrl;
    }

    public void setInstallUrl(String installUrl) {
        this.installUrl = installUrl;
    }

    public String getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(String expiresTime) {
        this.expiresTime = expiresTime;
    }
}
