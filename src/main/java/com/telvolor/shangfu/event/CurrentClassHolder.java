/*
 * Holds one mutable class-name string behind a getter and setter; it starts out null.
 */
package com.telvolor.shangfu.event;

public class CurrentClassHolder {
    private String currentClassName;

    public String getCurrentClassName() {
        return currentClassName;
    }

    public void setCurrentClassName(String currentClassName) {
        this.currentClassName = currentClassName;
    }
}
