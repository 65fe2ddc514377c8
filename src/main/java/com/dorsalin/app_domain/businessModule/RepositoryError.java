package com.dorsalin.app_domain.businessModule;

/*
Clase para guardar los errores que se lanzan mediante la exception del sistema
 */
public class RepositoryError extends Exception {

    //Cuando no se asigna, por defecto vale 0
    private int idError;

    public RepositoryError(String message){
        super(message);
    }

    /**
     * No message is given, so getMessage() returns null for errors built this way.
     */
    public RepositoryError (){
    }

    public int getIdError() {
        return idError;
    }

    public void setIdError(int idError) {
        this.idError = idError;
    }
}
