/*
 * Holds one server event as parsed by EventManager.parseEvent: optional numeric ids, type,
 * instance id, module, action and a map of string params. EventQueue filters on broadcastId and
 * instanceId, and EventCommandRouter receives module, action and params. timestampUpdated, type
 * and userId have setters only.
 */
package com.wellatia.main.event;

import java.util.Map;

public class EventMessage {
    private Long broadcastId;
    private Long timestampUpdated;
    private String type;
    private Long userId;
    private String instanceId;
    private String module;
    private String action;
    /**
     * Stored by reference, so handlers that write into the map change this message's params.
     */
    private Map<String, String> params;

    public Long getBroadcastId() {
        return broadcastId;
    }

    public void setTimestampUpdated(Long timestampUpdated) {
        this.timestampUpdated = timestampUpdated;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setBroadcastId(Long broadcastId) {
        this.broadcastId = broadcastId;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getModule() {
        return module;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
