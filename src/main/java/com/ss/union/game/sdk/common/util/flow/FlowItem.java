/*
 * One step in a FlowList. A subclass does its work in doIt and calls finish when done, and the
 * owning list is notified only the first time finish is called.
 */
package com.ss.union.game.sdk.common.util.flow;

public abstract class FlowItem {
    private boolean finished = false;
    private FlowList owner;

    public abstract void doIt();

    protected void finish() {
        if (!finished) {
            this.finished = true;
            owner.notifyItemFinished(this);
        }
    }

    /**
     * 归属
     */
    void attach(FlowList list) {
        this.owner = list;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }
}
