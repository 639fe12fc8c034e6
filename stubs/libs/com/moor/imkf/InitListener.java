/*
 * Stand-in for InitListener of the 7moor customer-service SDK (com.moor.imkf), which no registry
 * serves: told on the main thread whether IMChatManager.init succeeded.
 */
package com.moor.imkf;

public interface InitListener {
    void oninitSuccess();

    void onInitFailed();
}
