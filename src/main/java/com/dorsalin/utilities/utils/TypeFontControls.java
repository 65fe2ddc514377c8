package com.dorsalin.utilities.utils;

import android.content.Context;

/*
Clase para guardar el contexto con el que se cargan las fuentes de los controles
 */
public class TypeFontControls {
    private static Context context;
    private TypeFontControls() {
    }
    public static void setContext(Context context) {
        TypeFontControls.context = context.getApplicationContext();
    }
}
