package com.dorsalin.utilities.utils;

/*
Clase con las constantes de la aplicación
 */
public final class Constants {
    //Llave del extra que indica que la sesión ya no está autorizada (código 401)
    public static final String UNAUTHORIZED_CODE_STRING = "unauthorizedCode";
    private Constants() {
    }
}
