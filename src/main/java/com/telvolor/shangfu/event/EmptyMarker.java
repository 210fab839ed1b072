/*
 * Field-free class whose only constructor just calls Object's constructor.
 */
package com.telvolor.shangfu.event;

public class EmptyMarker {
    public EmptyMarker() {
        super();
    }
}
