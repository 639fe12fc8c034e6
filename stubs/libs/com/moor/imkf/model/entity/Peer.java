/*
 * Stand-in for Peer of the 7moor customer-service SDK (com.moor.imkf.model.entity), which no
 * registry serves: one skill group of the service, with the id a chat is opened with and the name a
 * peer picker shows.
 */
package com.moor.imkf.model.entity;

import java.io.Serializable;

public class Peer implements Serializable {

    private final String id;
    private final String name;

    public Peer(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
