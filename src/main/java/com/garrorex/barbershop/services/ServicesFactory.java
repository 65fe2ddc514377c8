package com.garrorex.barbershop.services;

import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/*
Crea los servicios de Retrofit sobre la URL del backend.
La URL se toma de la propiedad del sistema "barbershop.api.url" (las pruebas la apuntan al backend que inician);
sin ella se usa este equipo.
 */
public class ServicesFactory {
    public static final String URL_PROPERTY = "barbershop.api.url";
    public static final String DEFAULT_URL = "http://127.0.0.1:8080/";

    public <T> T getInstance(Class<T> service) {
        String url = System.getProperty(URL_PROPERTY, DEFAULT_URL);
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().disableHtmlEscaping().create()))
                .build();
        return retrofit.create(service);
    }
}
