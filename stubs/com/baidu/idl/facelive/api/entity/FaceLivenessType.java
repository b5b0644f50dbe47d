/*
 * Stand-in for the Baidu face SDK (com.baidu.idl.facelive, a vendor file that no registry
 * serves): the kinds of liveness check.
 */
package com.baidu.idl.facelive.api.entity;

public enum FaceLivenessType {
    COLORLIVENESS, ACTIONLIVENESS, SILENTLIVENESS
}
