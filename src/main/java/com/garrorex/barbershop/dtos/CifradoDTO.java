/*
 * Holds an id and an info String, a status flag with a message, two role flags, a player id and an
 * image String. Each accessor copies one value in or out with no validation.
 */
package com.garrorex.barbershop.dtos;

public class CifradoDTO {
    private String Id;
    private String Info;
    /**
     * Primitive booleans default to false, so an unset Estado, Profesional or AutoReserva reads as
     * false rather than absent.
     */
    private boolean Estado;
    private String Mensaje;
    private boolean Profesional;
    private boolean AutoReserva;
    /**
     * Strings stay null until set, and no getter substitutes a default.
     */
    private String PlayerId;
    private String Imagen;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String info) {
        Info = info;
    }

    public boolean isEstado() {
        return Estado;
    }

    public void setEstado(boolean estado) {
        Estado = estado;
    }

    public String getMensaje() {
        return Mensaje;
    }

    public void setMensaje(String mensaje) {
        Mensaje = mensaje;
    }

    public boolean isProfesional() {
        return Profesional;
    }

    public void setProfesional(boolean profesional) {
        Profesional = profesional;
    }

    public boolean isAutoReserva() {
        return AutoReserva;
    }

    public void setAutoReserva(boolean autoReserva) {
        AutoReserva = autoReserva;
    }

    public String getPlayerId() {
        return PlayerId;
    }

    public void setPlayerId(String playerId) {
        PlayerId = playerId;
    }

    public String getImagen() {
        return Imagen;
    }

    public void setImagen(String imagen) {
        Imagen = imagen;
    }
}
