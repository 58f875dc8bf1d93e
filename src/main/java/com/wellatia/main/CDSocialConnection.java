/*
 * Holds only a nullable Long id, set through the constructor or the setter; the class carries no
 * other data.
 */
package com.wellatia.main;

/**
 * Entity mapped to table "CDSOCIAL_CONNECTION".
 */
public class CDSocialConnection {

    private Long id;

    public CDSocialConnection() {
    }

    public CDSocialConnection(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
