/*
 * Holds a professional's profile and account settings as a mutable Serializable bean. Each field
 * has a getter and setter pair that stores or returns it unchanged, with no validation or derived
 * values. Email and password each have a confirmation twin that nothing here compares. Unset ints
 * read 0, booleans false and strings null.
 */
package com.dorsalin.app_domain.businessModule;

import java.io.Serializable;

/*
Clase para guardar la información de un profesional de una tienda
 */
public class Profesional implements Serializable {

    /**
     * Numeric id, 0 until set; nothing here enforces uniqueness or a positive value.
     */
    private int idProfesional;
    private String cedula;
    private String nombres;
    private String apellidos;
    private String apodo;
    /**
     * The two phone fields are independent, so either may stay null while the other is set.
     */
    private String telefono;
    private String telefono2;
    /**
     * foto is kept as a string exactly as given; this class does not load, decode or check it.
     */
    private String foto;
    /**
     * Links the professional to a store by id only; no Tienda object is held, so callers must
     * resolve the id themselves.
     */
    private int idTienda;
    private String token;
    private String correo;
    private String confCorreo;
    private String contrasenia;
    private String confContrasenia;
    /**
     * The boolean flags are independent of each other; nothing here stops, for example,
     * activoAplicacion being false while administradorTienda is true.
     */
    private boolean profesionalValido;
    /**
     * cambioContrasenia is only stored here; no logic in this class acts on it.
     */
    private boolean cambioContrasenia;
    private boolean administradorTienda;
    /**
     * The accessors keep the field's lower-case b, giving isbShopApp and setbShopApp, so code that
     * refers to them by name must use that exact spelling.
     */
    private boolean bShopApp;
    private boolean activoAplicacion;
    private boolean trabajoPorServicios;

    public int getIdProfesional() {
        return idProfesional;
    }

    public void setIdProfesional(int idProfesional) {
        this.idProfesional = idProfesional;
    }

    public String getCedula() {
        return cedula;
    }

    public void setCedula(String cedula) {
        this.cedula = cedula;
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

    public String getApodo() {
        return apodo;
    }

    public void setApodo(String apodo) {
        this.apodo = apodo;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getTelefono2() {
        return telefono2;
    }

    public void setTelefono2(String telefono2) {
        this.telefono2 = telefono2;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public int getIdTienda() {
        return idTienda;
    }

    public void setIdTienda(int idTienda) {
        this.idTienda = idTienda;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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

    public boolean isProfesionalValido() {
        return profesionalValido;
    }

    public void setProfesionalValido(boolean profesionalValido) {
        this.profesionalValido = profesionalValido;
    }

    public boolean isCambioContrasenia() {
        return cambioContrasenia;
    }

    public void setCambioContrasenia(boolean cambioContrasenia) {
        this.cambioContrasenia = cambioContrasenia;
    }

    public boolean isAdministradorTienda() {
        return administradorTienda;
    }

    public void setAdministradorTienda(boolean administradorTienda) {
        this.administradorTienda = administradorTienda;
    }

    public boolean isbShopApp() {
        return bShopApp;
    }

    public void setbShopApp(boolean bShopApp) {
        this.bShopApp = bShopApp;
    }

    public boolean isActivoAplicacion() {
        return activoAplicacion;
    }

    public void setActivoAplicacion(boolean activoAplicacion) {
        this.activoAplicacion = activoAplicacion;
    }

    public boolean isTrabajoPorServicios() {
        return trabajoPorServicios;
    }

    public void setTrabajoPorServicios(boolean trabajoPorServicios) {
        this.trabajoPorServicios = trabajoPorServicios;
    }
}
