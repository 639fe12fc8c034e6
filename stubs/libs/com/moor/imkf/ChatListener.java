/*
 * Stand-in for the send-result listener of the 7moor customer-service SDK (com.moor.imkf), which no
 * registry serves: told on the main thread whether IMChatManager.sendMessage reached the service.
 */
package com.moor.imkf;

public interface ChatListener {
    void onSuccess();

    void onFailed();
}
