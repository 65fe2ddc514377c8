/*
 * Static guards that throw IllegalArgumentException when an argument is null, or when a string is
 * empty.
 */
package com.dorsalin.utilities.helpers;

/*
Clase para validar valores de entrada en las llamadas de los servicios
 */
public class Validations {
    public Validations() {
    }
    public static <T> void validateNullParameter(T parameter) {
        if (parameter == null) {
            throw new IllegalArgumentException("El parametro esta nulo");
        }
    }
    /**
     * Checks the arguments in order and stops at the first null; passing a null array throws
     * NullPointerException instead.
     */
    @SafeVarargs
    public static <T> void validateNullParameter(T... parameters) {
        for(T parameter : parameters) {
            if (parameter == null) {
                throw new IllegalArgumentException("El parametro esta nulo");
            }
        }
    }
    public static void validateEmptyParameter(String parameter) {
        // Only length zero fails, so " " passes; a null string throws NullPointerException, so
        // check for null first.
        if (parameter.isEmpty()) {
            throw new IllegalArgumentException("El parametro esta vacío");
        }
    }
    public static void validateEmptyParameter(String... parameter) {
        for (String value : parameter) {
            if (value.isEmpty()) {
                throw new IllegalArgumentException("El parametro esta vacío");
            }
        }
    }
}
