/*
 * Base for POST requests (ICoreNetRequestPost); method() reports "POST".
 */
package com.ss.union.game.sdk.common.net.http.base.in;

public abstract class ACoreRequestPost implements ICoreNetRequestPost<ACoreRequestPost> {

    @Override
    public String method() {
        return "POST";
    }
}
