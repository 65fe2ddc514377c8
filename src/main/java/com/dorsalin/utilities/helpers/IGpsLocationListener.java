package com.dorsalin.utilities.helpers;

/*
Interface para cuando se activa el GPS
 */
public interface IGpsLocationListener {
    /**
     * Takes no arguments, so the listener must read the current GPS state itself.
     */
    public void notifyGpsState();
}
