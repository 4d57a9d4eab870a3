package com.beltaren.buyout.chapterad.callback;

/**
 * Result of the ad module's start: code 0 when the V app answered, else the ErrorCodes code.
 */
public interface InitCallback {
    void onResult(int code, String message);
}
