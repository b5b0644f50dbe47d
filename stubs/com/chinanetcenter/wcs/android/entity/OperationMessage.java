/*
 * Stand-in for the Wangsu cloud storage (WCS) upload SDK, a vendor file that no registry serves:
 * only the members that this app calls. Why an upload failed.
 */
package com.chinanetcenter.wcs.android.entity;

public class OperationMessage {
    private final int status;
    private final String message;

    public OperationMessage(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}
