/*
 * Base for TRACE requests; method() always reports "TRACE".
 */
package com.ss.union.game.sdk.common.net.http.base.in;

public abstract class ACoreRequestTrace implements ICoreNetRequest<ACoreRequestTrace> {

    @Override
    public String method() {
        return "TRACE";
    }
}
