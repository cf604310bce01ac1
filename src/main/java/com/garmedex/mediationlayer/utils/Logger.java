package com.garmedex.mediationlayer.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

/**
 * Class to show logs across the library.
 * Defaults logging to <code>false</code>
 */
public enum Logger {
    INSTANCE;

    private static final String TAG = "GarmeDexMediation";

    private boolean logging = false;

    private LoggerDelegate listener;

    /**
     * Use to know if the logger is printing logs or not
     *
     * @return true if logging is enabled
     */
    public boolean isLogging() {
        return logging;
    }


    public void setLogging(boolean loggable) {
        if (loggable) {
            // Written straight to Log before the flag changes, so the listener never receives this
            // line.
            Log.d(TAG, "GarmeDexMediation version 2.8.2/208002");
        }
        logging = loggable;
    }

    /**
     * Prints a DEBUG log only if <code>logging</code> variable is <code>true</code>.
     * Logs are written under the TAG tag.
     *
     * @param objects message to log
     */
    public void d(Object... objects) {
        if (logging) {
            String log = makeString(objects);
            Log.d(TAG, log);
            if (listener != null) {
                listener.d(log);
            }
        }
    }

    /**
     * Prints a DEBUG log regardless of <code>logging</code> variable.
     * Logs are written under the TAG tag.
     *
     * @param objects message to log
     */
    public void D(Object... objects) {
        // Unlike d, this ignores the logging flag, and the listener still gets the same text.
        String log = makeString(objects);
        Log.d(TAG, log);
        if (listener != null) {
            listener.d(log);
        }
    }

    @NonNull
    private String makeString(Object[] objects) {
        StringBuilder message = new StringBuilder();
        for (Object object : objects) {
            message.append(object);
            // A space follows only non-null, non-blank items, so a null prints as "null" glued to
            // the next item: ("a", null, "b") gives "a nullb".
            if (object != null && !object.toString().trim().isEmpty()) {
                message.append(" ");
            }
        }
        // Trim drops the trailing separator and any whitespace at the outer ends of the items
        // themselves.
        return message.toString().trim();
    }

    public void setListener(@Nullable LoggerDelegate listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    public interface LoggerDelegate {
        void d(@Nullable String message);
    }
}
