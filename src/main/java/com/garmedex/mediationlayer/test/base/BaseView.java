package com.garmedex.mediationlayer.test.base;

/**
 * A screen that a presenter drives.
 */
public interface BaseView {
}
