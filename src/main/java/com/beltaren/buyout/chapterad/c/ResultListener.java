/*
 * Callback that receives a result code and message.
 */
package com.beltaren.buyout.chapterad.c;

public interface ResultListener {
    void onResult(int code, String message);
}
