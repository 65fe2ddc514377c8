/*
 * Holds a client's account data: id, token, names, birth date, phone numbers, email, password,
 * consent and validity flags, a player id, a social-login flag and a favourite store id. Accessors
 * read and write fields directly. Two of them use names that differ from their fields.
 */
package com.garrorex.barbershop.dtos;

import java.util.Date;

public class ClienteDTO {
    /**
     * Exposed through getId and setId, not under the field's own name.
     */
    private int IdCliente;
    private String Token;
    private String Nombres;
    private String Apellidos;
    /**
     * The same Date instance is stored and returned, so changing it through either reference
     * changes this object.
     */
    private Date FechaNacimiento;
    private String Telefono;
    private String Celular;
    private String Correo;
    private String Contrasenia;
    /**
     * The boolean flags below default to false until set.
     */
    private boolean AceptoTerminosYCondiciones;
    private boolean ClienteValido;
    private String PlayerId;
    private boolean ClienteGoogleFacebook;
    /**
     * Exposed through getTiendaFavorita and setTiendaFavorita, and reads 0 when never set.
     */
    private int IdBarberiaFavorita;

    public int getId() {
        return IdCliente;
    }

    public void setId(int id) {
        this.IdCliente = id;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        this.Token = token;
    }

    public String getNombres() {
        return Nombres;
    }

    public void setNombres(String nombres) {
        this.Nombres = nombres;
    }

    public String getApellidos() {
        return Apellidos;
    }

    public void setApellidos(String apellidos) {
        this.Apellidos = apellidos;
    }

    public Date getFechaNacimiento() {
        return FechaNacimiento;
    }

    public void setFechaNacimiento(Date fechaNacimiento) {
        this.FechaNacimiento = fechaNacimiento;
    }

    public String getTelefono() {
        return Telefono;
    }

    public void setTelefono(String telefono) {
        this.Telefono = telefono;
    }

    public String getCelular() {
        return Celular;
    }

    public void setCelular(String celular) {
        this.Celular = celular;
    }

    public String getCorreo() {
        return Correo;
    }

    public void setCorreo(String correo) {
        this.Correo = correo;
    }

    public String getContrasenia() {
        return Contrasenia;
    }

    public void setContrasenia(String contrasenia) {
        Contrasenia = contrasenia;
    }

    public boolean isAceptoTerminosYCondiciones() {
        return AceptoTerminosYCondiciones;
    }

    public void setAceptoTerminosYCondiciones(boolean aceptoTerminosYCondiciones) {
        AceptoTerminosYCondiciones = aceptoTerminosYCondiciones;
    }

    public boolean isClienteValido() {
        return ClienteValido;
    }

    public void setClienteValido(boolean clienteValido) {
        ClienteValido = clienteValido;
    }

    public String getPlayerId() {
        return PlayerId;
    }

    public void setPlayerId(String playerId) {
        PlayerId = playerId;
    }

    public boolean isClienteGoogleFacebook() {
        return ClienteGoogleFacebook;
    }

    public void setClienteGoogleFacebook(boolean clienteGoogleFacebook) {
        ClienteGoogleFacebook = clienteGoogleFacebook;
    }

    public int getTiendaFavorita() {
        return IdBarberiaFavorita;
    }

    public void setTiendaFavorita(int tiendaFavorita) {
        IdBarberiaFavorita = tiendaFavorita;
    }
}
