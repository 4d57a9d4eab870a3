/*
 * Callback that receives an ad outcome as a code and a message.
 */
package com.beltaren.buyout.chapterad.c;

public interface AdResultListener {
    void onAdResult(int code, String message);
}
