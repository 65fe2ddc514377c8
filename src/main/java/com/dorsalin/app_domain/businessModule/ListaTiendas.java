package com.dorsalin.app_domain.businessModule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/*
Clase para guardar el listado de tiendas
 */
public class ListaTiendas extends ArrayList<Tienda> implements Serializable {
    /**
     * Copies c's elements into a new list. A null c throws NullPointerException.
     */
    public ListaTiendas(Collection<? extends Tienda> c) {
        super(c);
    }
}
