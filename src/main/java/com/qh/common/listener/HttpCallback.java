package com.qh.common.listener;

/**
 * Held by IContrellor; no member of it is called.
 */
public interface HttpCallback {
}
