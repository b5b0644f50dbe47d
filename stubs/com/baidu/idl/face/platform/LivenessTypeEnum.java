/*
 * Stand-in for the Baidu face SDK (com.baidu.idl.face, a vendor file that no registry serves):
 * the actions that an action liveness check asks the person for.
 */
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    Eye, Mouth, HeadLeft, HeadRight, HeadUp, HeadDown
}
