/*
 * Lets one implementation of T be attached to and removed from a router.
 */
package com.ss.union.game.sdk.core.router.base.in;

public interface IBaseRouter<T> {
    void register(T router);

    void unRegister(T router);
}
