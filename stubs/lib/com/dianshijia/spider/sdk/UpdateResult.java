// Stand-in for the dianshijia spider SDK's UpdateResult (com.dianshijia.spider.sdk), which no
// registry serves: the outcome of a plugin update check, a status with its message and update info.
// Only the members the app calls.
package com.dianshijia.spider.sdk;

public class UpdateResult {
    public enum Status {
        Success, None, CheckFailed, DownloadFailed, UnKnownError
    }

    private Status status;
    private String message;
    private Object updateInfo;

    public UpdateResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUpdateInfo(Object updateInfo) {
        this.updateInfo = updateInfo;
    }
}
