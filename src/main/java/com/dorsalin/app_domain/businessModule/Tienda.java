/*
 * Holds one store's details as a mutable Serializable bean: location, contact, opening hours,
 * presentation, payment data and a few numeric ids and counts. Each sits behind a getter and
 * setter pair that stores or returns the value unchanged. Nothing here validates, parses or
 * derives. Hours, coordinates and the payment value are all kept as text, so their formats are set
 * by whoever fills the object. Unset ints read 0 and strings null.
 */
package com.dorsalin.app_domain.businessModule;

import java.io.Serializable;

/*
Clase para guardar la información de una tienda
 */
public class Tienda implements Serializable {

    /**
     * Store id, 0 until set; Profesional refers to a store through an int field with the same
     * name.
     */
    private int idTienda;
    /**
     * codigo and rut are separate free-text identifiers with no format or uniqueness check here.
     */
    private String codigo;
    private String nombre;
    private String rut;
    /**
     * The address parts are four separate strings that the class never joins or checks for
     * consistency.
     */
    private String departamento;
    private String municipio;
    private String barrio;
    private String direccion;
    /**
     * Coordinates are stored as strings, not numbers, so callers must parse them before any
     * numeric use; a non-numeric value is accepted here as is.
     */
    private String coordenadaX;
    private String coordenadaY;
    private String telefono;
    private String representanteTienda;
    private String telefonoRepresentanteTienda;
    /**
     * Opening and closing hours are unchecked text; nothing here ensures that closing comes after
     * opening.
     */
    private String horaApertura;
    private String horaCierre;
    private String descripcion;
    private String imagenLogo;
    /**
     * cantidadProfesionales is a stored int, not computed from any list, so keeping it in step
     * with the actual professionals is up to callers.
     */
    private int cantidadProfesionales;
    private int idTipoTienda;
    /**
     * valorPago is text rather than a numeric type, so no arithmetic or currency rules apply
     * inside this class.
     */
    private String valorPago;
    private String formaPago;
    /**
     * Id of a professional as a plain int, 0 until set; no Profesional object is held.
     */
    private int idProfesionalRegistro;

    public int getIdTienda() {
        return idTienda;
    }

    public void setIdTienda(int idTienda) {
        this.idTienda = idTienda;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getRut() {
        return rut;
    }

    public void setRut(String rut) {
        this.rut = rut;
    }

    public String getDepartamento() {
        return departamento;
    }

    public void setDepartamento(String departamento) {
        this.departamento = departamento;
    }

    public String getMunicipio() {
        return municipio;
    }

    public void setMunicipio(String municipio) {
        this.municipio = municipio;
    }

    public String getBarrio() {
        return barrio;
    }

    public void setBarrio(String barrio) {
        this.barrio = barrio;
    }

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public String getCoordenadaX() {
        return coordenadaX;
    }

    public void setCoordenadaX(String coordenadaX) {
        this.coordenadaX = coordenadaX;
    }

    public String getCoordenadaY() {
        return coordenadaY;
    }

    public void setCoordenadaY(String coordenadaY) {
        this.coordenadaY = coordenadaY;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getRepresentanteTienda() {
        return representanteTienda;
    }

    public void setRepresentanteTienda(String representanteTienda) {
        this.representanteTienda = representanteTienda;
    }

    public String getTelefonoRepresentanteTienda() {
        return telefonoRepresentanteTienda;
    }

    public void setTelefonoRepresentanteTienda(String telefonoRepresentanteTienda) {
        this.telefonoRepresentanteTienda = telefonoRepresentanteTienda;
    }

    public String getHoraApertura() {
        return horaApertura;
    }

    public void setHoraApertura(String horaApertura) {
        this.horaApertura = horaApertura;
    }

    public String getHoraCierre() {
        return horaCierre;
    }

    public void setHoraCierre(String horaCierre) {
        this.horaCierre = horaCierre;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getImagenLogo() {
        return imagenLogo;
    }

    public void setImagenLogo(String imagenLogo) {
        this.imagenLogo = imagenLogo;
    }

    public int getCantidadProfesionales() {
        return cantidadProfesionales;
    }

    public void setCantidadProfesionales(int cantidadProfesionales) {
        this.cantidadProfesionales = cantidadProfesionales;
    }

    public int getIdTipoTienda() {
        return idTipoTienda;
    }

    public void setIdTipoTienda(int idTipoTienda) {
        this.idTipoTienda = idTipoTienda;
    }

    public String getValorPago() {
        return valorPago;
    }

    public void setValorPago(String valorPago) {
        this.valorPago = valorPago;
    }

    public String getFormaPago() {
        return formaPago;
    }

    public void setFormaPago(String formaPago) {
        this.formaPago = formaPago;
    }

    public int getIdProfesionalRegistro() {
        return idProfesionalRegistro;
    }

    public void setIdProfesionalRegistro(int idProfesionalRegistro) {
        this.idProfesionalRegistro = idProfesionalRegistro;
    }
}
