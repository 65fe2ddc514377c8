/*
 * Carries one server exchange as a mutable holder: the session token, an info string, the estado
 * and profesional flags and a message, each reached through its own accessor pair. Flags read
 * false and strings null until set, and this class itself performs no encryption or decoding.
 */
package com.dorsalin.app_domain.businessModule;

/*
Clase para guardar la respuesta cifrada que se intercambia con el servidor
 */
public class Cifrado {

    //Token de la sesión
    private String id;
    private String info;
    private boolean estado;
    private String mensaje;
    private boolean profesional;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public boolean isEstado() {
        return estado;
    }

    public void setEstado(boolean estado) {
        this.estado = estado;
    }

    public String getMensaje() {
        return mensaje;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }

    public boolean isProfesional() {
        return profesional;
    }

    public void setProfesional(boolean profesional) {
        this.profesional = profesional;
    }
}
