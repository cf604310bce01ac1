/*
 * Each event carries a hand-set int code, so reordering the constants leaves the codes sent
 * unchanged, unlike ordinals.
 */
package com.garmedex.mediationlayer.analytics;

/**
 * Analytics events; getType() is the code sent to the backend as "event".
 */
public enum AnalyticsEvent {
    START(1),
    REQUEST_SUCCESSFUL(2),
    REQUEST_FAILED(3),
    REQUEST_AN_FAIL(4),
    SHOW(5),
    CLICK(6);

    private final int type;

    AnalyticsEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
