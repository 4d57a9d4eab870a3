/*
 * Stand-in for the analytics library's logger hook (com.bytedance.applog, not published on a
 * public registry): the library hands its own log lines to this.
 */
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable t);
}
