/*
 * Holds one routed implementation in a single slot that subclasses forward calls to.
 */
package com.ss.union.game.sdk.core.router.base.in;

public abstract class BaseRouter<T> implements IBaseRouter<T> {

    protected T router;

    @Override
    public void register(T router) {
        // Overwrites any earlier router, so only the latest registration is reached.
        this.router = router;
    }

    @Override
    public void unRegister(T router) {
        this.router = null;
    }
}
