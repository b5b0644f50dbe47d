/*
 * Stand-in for the RongCloud IM kit, which no registry serves and whose server can't be had:
 * only the members that this app calls, written from its callers. Posted on EventBus when a link
 * "type*target" in a system message is tapped: hrefType says where to go, userId carries the
 * target (a user id or an address).
 */
package io.rong.imkit.event;

public class CertificationEvent {
    private final int hrefType;
    private final String userId;

    public CertificationEvent(int hrefType, String userId) {
        this.hrefType = hrefType;
        this.userId = userId;
    }

    public int getHrefType() {
        return hrefType;
    }

    public String getUserId() {
        return userId;
    }
}
