/*
 * Holds a client's account data as a mutable Serializable bean, every field read and written
 * through a plain getter and setter pair with no checks. The correo and contrasenia fields each
 * have a conf counterpart, but nothing here compares them, so any matching rule lives with the
 * callers. Unset ints read 0, booleans false and strings null.
 */
package com.dorsalin.app_domain.businessModule;

import java.io.Serializable;

/*
Clase para guardar la información de un cliente
 */
public class Cliente implements Serializable {

    /**
     * Numeric id, 0 until set; the class cannot tell a real id of 0 from an unset one.
     */
    private int id;
    private String token;
    private String nombres;
    private String apellidos;
    private String telefono;
    private String celular;
    private String correo;
    private String confCorreo;
    /**
     * The password and its confirmation are two independent strings; setting one never updates or
     * checks the other.
     */
    private String contrasenia;
    private String confContrasenia;
    /**
     * Both flags default to false, so a client built without calling these setters reads as not
     * having accepted the terms and not valid.
     */
    private boolean aceptoTerminosYCondiciones;
    private boolean clienteValido;
    /**
     * Opaque identifier string; this class neither creates nor checks it, and it stays null until
     * set.
     */
    private String playerId;
    private boolean clienteGoogleFacebook;
    /**
     * Stored as an int with 0 as the default, so 0 means unset unless callers give it another
     * meaning.
     */
    private int tiendaFavorita;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNombres() {
        return nombres;
    }

    public void setNombres(String nombres) {
        this.nombres = nombres;
    }

    public String getApellidos() {
        return apellidos;
    }

    public void setApellidos(String apellidos) {
        this.apellidos = apellidos;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public String getCorreo() {
        return correo;
    }

    public void setCorreo(String correo) {
        this.correo = correo;
    }

    public String getConfCorreo() {
        return confCorreo;
    }

    public void setConfCorreo(String confCorreo) {
        this.confCorreo = confCorreo;
    }

    public String getContrasenia() {
        return contrasenia;
    }

    public void setContrasenia(String contrasenia) {
        this.contrasenia = contrasenia;
    }

    public String getConfContrasenia() {
        return confContrasenia;
    }

    public void setConfContrasenia(String confContrasenia) {
        this.confContrasenia = confContrasenia;
    }

    public boolean isAceptoTerminosYCondiciones() {
        return aceptoTerminosYCondiciones;
    }

    public void setAceptoTerminosYCondiciones(boolean aceptoTerminosYCondiciones) {
        this.aceptoTerminosYCondiciones = aceptoTerminosYCondiciones;
    }

    public boolean isClienteValido() {
        return clienteValido;
    }

    public void setClienteValido(boolean clienteValido) {
        this.clienteValido = clienteValido;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public boolean isClienteGoogleFacebook() {
        return clienteGoogleFacebook;
    }

    public void setClienteGoogleFacebook(boolean clienteGoogleFacebook) {
        this.clienteGoogleFacebook = clienteGoogleFacebook;
    }

    public int getTiendaFavorita() {
        return tiendaFavorita;
    }

    public void setTiendaFavorita(int tiendaFavorita) {
        this.tiendaFavorita = tiendaFavorita;
    }
}
