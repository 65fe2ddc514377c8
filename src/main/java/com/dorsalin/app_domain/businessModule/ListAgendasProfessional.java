package com.dorsalin.app_domain.businessModule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/*
Clase para guardar el listado de las citas que tiene un profesional
 */
public class ListAgendasProfessional extends ArrayList<AgendasPorProfesional> implements Serializable {
    /**
     * Copies the elements of c into a new list, so later changes to c do not affect it. A null c
     * throws NullPointerException.
     */
    public ListAgendasProfessional(Collection<? extends AgendasPorProfesional> c) {
        super(c);
    }
}
