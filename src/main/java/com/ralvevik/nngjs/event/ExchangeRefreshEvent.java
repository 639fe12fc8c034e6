/*
 * EventBus message holding one KeepOrder; MainActivity's subscriber reacts to the message's
 * arrival and never reads the order.
 */
package com.ralvevik.nngjs.event;

import com.ralvevik.nngjs.response.bean.KeepOrder;

public class ExchangeRefreshEvent {
    public ExchangeRefreshEvent() {
    }
    public KeepOrder order;
    public ExchangeRefreshEvent(KeepOrder order) {
        this.order=order;
    }
}
