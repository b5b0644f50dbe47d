/*
 * Stand-in for the Baidu face SDK (com.baidu.idl.face, a vendor file that no registry serves):
 * only the members that this app calls. What the licence check at init answers: 1000 when the
 * licence holds.
 */
package com.baidu.idl.face.api.manager;

public interface LogicInitCallback {
    void onCallback(int resultCode, String resultMsg);
}
