/*
 * Stand-in for the Baidu face SDK (com.baidu.idl.face, a vendor file that no registry serves):
 * only the members that this app calls. What a liveness-vs-ID check answers: code 0 with the
 * service's reply in "resultJson", else an error code with "resultMsg".
 */
package com.baidu.idl.face.api.manager;

import java.util.Map;

public interface LogicServiceCallbck {
    void onCallback(int resultCode, Map<String, Object> result);
}
