/*
 * Stand-in for the Baidu face SDK (com.baidu.idl.facelive, a vendor file that no registry
 * serves): the settings of one kind of liveness check.
 */
package com.baidu.idl.facelive.api.entity;

import com.baidu.idl.face.platform.LivenessTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class LivenessValueModel {
    /** The actions asked for, of which an action check picks actionRandomNumber. */
    public final List<LivenessTypeEnum> actionList = new ArrayList<>();
    public int actionRandomNumber;
    /** The lowest liveness score that passes. */
    public float livenessScore;
}
