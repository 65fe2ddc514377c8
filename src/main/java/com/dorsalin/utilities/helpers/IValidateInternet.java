package com.dorsalin.utilities.helpers;

/*
Interfaz para conocer el estado de conexión
 */
public interface IValidateInternet {
    /**
     * Gives only a yes or no answer; no connection type or reason is reported.
     */
    public boolean isConnected();
}
