/*
 * Callback that receives a single text message.
 */
package com.beltaren.buyout.chapterad.c;

public interface MessageListener {
    void onMessage(String message);
}
