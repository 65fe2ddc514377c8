/*
 * Holds one store record as a mutable set of fields, each read and written through a matching
 * getter and setter with no validation or conversion. Callers create an empty instance and fill it
 * through setters, and any field left unset keeps the Java default: null for text, 0 for numbers.
 */
package com.garrorex.barbershop.dtos;

public class TiendaDTO {
    /**
     * Identifiers and counts are primitive ints, so an unset one reads as 0 rather than null, and
     * callers cannot tell "never set" apart from a real zero.
     */
    private int IdTienda;
    private String Codigo;
    private String Nombre;
    private String Rut;
    private String Departamento;
    private String Municipio;
    private String Barrio;
    private String Direccion;
    /**
     * Coordinates are kept as text. Nothing here parses or range-checks them, so any conversion to
     * numbers is left to whoever reads them.
     */
    private String CoordenadaX;
    private String CoordenadaY;
    private String Telefono;
    private String RepresentanteTienda;
    private String TelefonoRepresentanteTienda;
    /**
     * Opening and closing times are free text. No format is enforced, and nothing checks that the
     * closing time comes after the opening time.
     */
    private String HoraApertura;
    private String HoraCierre;
    private String Descripcion;
    private String ImagenLogo;
    /**
     * Any int is accepted, including negative values, because no bound is kept.
     */
    private int CantidadProfesionales;
    private String NumeroCuentaBancaria;
    private int IdTipoTienda;
    private int UbicacionActual;
    /**
     * The payment amount is stored as a string, so any arithmetic on it requires the caller to
     * parse it first.
     */
    private String ValorPago;
    private String FormaPago;
    private int IdProfesionalRegistro;

    /**
     * Leaves every field at its default, so an instance is only meaningful once the needed setters
     * have been called.
     */
    public TiendaDTO() {
    }


    //getters and setter


    public int getIdTienda() {
        return IdTienda;
    }

    /**
     * The parameter name differs from the field only in the case of its first letter, so the bare
     * assignment reaches the field. If the parameter were renamed to match the field exactly, the
     * line would assign the parameter to itself and the field would stay unchanged.
     */
    public void setIdTienda(int idTienda) {
        IdTienda = idTienda;
    }

    public String getCodigo() {
        return Codigo;
    }

    public void setCodigo(String codigo) {
        Codigo = codigo;
    }

    public String getNombre() {
        return Nombre;
    }

    public void setNombre(String nombre) {
        Nombre = nombre;
    }

    public String getRut() {
        return Rut;
    }

    public void setRut(String rut) {
        Rut = rut;
    }

    public String getDepartamento() {
        return Departamento;
    }

    public void setDepartamento(String departamento) {
        Departamento = departamento;
    }

    public String getMunicipio() {
        return Municipio;
    }

    public void setMunicipio(String municipio) {
        Municipio = municipio;
    }

    public String getBarrio() {
        return Barrio;
    }

    public void setBarrio(String barrio) {
        Barrio = barrio;
    }

    public String getDireccion() {
        return Direccion;
    }

    public void setDireccion(String direccion) {
        Direccion = direccion;
    }

    public String getCoordenadaX() {
        return CoordenadaX;
    }

    public void setCoordenadaX(String coordenadaX) {
        CoordenadaX = coordenadaX;
    }

    public String getCoordenadaY() {
        return CoordenadaY;
    }

    public void setCoordenadaY(String coordenadaY) {
        CoordenadaY = coordenadaY;
    }

    public String getTelefono() {
        return Telefono;
    }

    public void setTelefono(String telefono) {
        Telefono = telefono;
    }

    public String getRepresentanteTienda() {
        return RepresentanteTienda;
    }

    public void setRepresentanteTienda(String representanteTienda) {
        RepresentanteTienda = representanteTienda;
    }

    public String getTelefonoRepresentanteTienda() {
        return TelefonoRepresentanteTienda;
    }

    public void setTelefonoRepresentanteTienda(String telefonoRepresentanteTienda) {
        TelefonoRepresentanteTienda = telefonoRepresentanteTienda;
    }

    public String getHoraApertura() {
        return HoraApertura;
    }

    public void setHoraApertura(String horaApertura) {
        HoraApertura = horaApertura;
    }

    public String getHoraCierre() {
        return HoraCierre;
    }

    public void setHoraCierre(String horaCierre) {
        HoraCierre = horaCierre;
    }

    public String getDescripcion() {
        return Descripcion;
    }

    public void setDescripcion(String descripcion) {
        Descripcion = descripcion;
    }

    public String getImagenLogo() {
        return ImagenLogo;
    }

    public void setImagenLogo(String imagenLogo) {
        ImagenLogo = imagenLogo;
    }

    public int getCantidadProfesionales() {
        return CantidadProfesionales;
    }

    public void setCantidadProfesionales(int cantidadProfesionales) {
        CantidadProfesionales = cantidadProfesionales;
    }

    public String getNumeroCuentaBancaria() {
        return NumeroCuentaBancaria;
    }

    public void setNumeroCuentaBancaria(String numeroCuentaBancaria) {
        NumeroCuentaBancaria = numeroCuentaBancaria;
    }

    public int getIdTipoTienda() {
        return IdTipoTienda;
    }

    /**
     * Here the parameter has exactly the same name as the field, so the this qualifier is
     * required. Without it, the call would leave the field unchanged.
     */
    public void setIdTipoTienda(int IdTipoTienda) {
        this.IdTipoTienda = IdTipoTienda;
    }

    public int getUbicacionActual() {
        return UbicacionActual;
    }

    public void setUbicacionActual(int ubicacionActual) {
        UbicacionActual = ubicacionActual;
    }

    public String getValorPago() {
        return ValorPago;
    }

    public void setValorPago(String valorPago) {
        ValorPago = valorPago;
    }

    public String getFormaPago() {
        return FormaPago;
    }

    public void setFormaPago(String formaPago) {
        FormaPago = formaPago;
    }
    public int getIdProfesionalRegistro() {
        return IdProfesionalRegistro;
    }

    public void setIdProfesionalRegistro(int idProfesionalRegistro) {
        IdProfesionalRegistro = idProfesionalRegistro;
    }
}
