/*
 * A single no-argument callback; the implementer puts its follow-up work in complete().
 */
package com.qh.common.listener;

public interface Complete {
    void complete();
}
