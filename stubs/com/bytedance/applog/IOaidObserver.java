/*
 * Stand-in for the analytics library's OAID observer (com.bytedance.applog, not published on a
 * public registry). This stand-in reads no OAID, so it never calls it.
 */
package com.bytedance.applog;

public interface IOaidObserver {
    void onOaidLoaded(Oaid oaid);

    class Oaid {
        public final String id;

        public Oaid(String id) {
            this.id = id;
        }
    }
}
