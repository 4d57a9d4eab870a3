/*
 * Base for GET requests; method() always reports "GET".
 */
package com.ss.union.game.sdk.common.net.http.base.in;

public abstract class ACoreRequestGet implements ICoreNetRequest<ACoreRequestGet> {

    @Override
    public String method() {
        return "GET";
    }
}
