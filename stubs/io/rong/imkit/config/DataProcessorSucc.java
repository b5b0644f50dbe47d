/*
 * Stand-in for the RongCloud IM kit, which no registry serves and whose server can't be had:
 * only the members that this app calls, written from its callers. Where a data processor hands
 * the conversation list back once the users it needs are loaded.
 */
package io.rong.imkit.config;

import java.util.List;

public interface DataProcessorSucc {
    void successInfoData(List<?> data);
}
