package com.garrorex.barbershop;

/**
 * Ids of the layouts' binding variables, written by hand (there is no data binding compiler here).
 * fragment keeps 2, the id FragmentMenuBindingImpl was generated with.
 */
public class BR {
    public static final int _all = 0;

    public static final int activity = 1;

    public static final int fragment = 2;

    public static final int activityLocaton = 3;

    public static final int store = 4;
}
