/*
 * Holds a professional's data: ids for the record, document type and store, identity and contact
 * Strings, a photo String, credentials, and flags covering validity, password change, store admin
 * role, app use and per-service work. Each getter and setter maps one-to-one to a field of
 * matching name. Nothing is validated or converted.
 */
package com.garrorex.barbershop.dtos;

public class ProfesionalDTO {
    private int IdProfesional;
    private int IdTipoDocumento;
    /**
     * Kept as a String, so nothing here checks its format.
     */
    private String Cedula;
    private String Nombres;
    private String Apellidos;
    private String Apodo;
    private String Telefono;
    private String Telefono2;
    private String Foto;
    /**
     * The store link is a plain int id that reads 0 when never set.
     */
    private int IdTienda;
    private String Token;
    private String Correo;
    private String Contrasenia;
    /**
     * All boolean flags from here down default to false until set.
     */
    private boolean ProfesionalValido;
    private boolean CambioContrasenia;
    private boolean AdministradorTienda;
    private boolean BShopApp;
    private boolean ActivoAplicacion;
    private boolean TrabajoPorServicios;

    public int getIdProfesional() {
        return IdProfesional;
    }

    public void setIdProfesional(int idProfesional) {
        IdProfesional = idProfesional;
    }

    public int getIdTipoDocumento() {
        return IdTipoDocumento;
    }

    public void setIdTipoDocumento(int idTipoDocumento) {
        IdTipoDocumento = idTipoDocumento;
    }

    public String getCedula() {
        return Cedula;
    }

    public void setCedula(String cedula) {
        Cedula = cedula;
    }

    public String getNombres() {
        return Nombres;
    }

    public void setNombres(String nombres) {
        Nombres = nombres;
    }

    public String getApellidos() {
        return Apellidos;
    }

    public void setApellidos(String apellidos) {
        Apellidos = apellidos;
    }

    public String getApodo() {
        return Apodo;
    }

    public void setApodo(String apodo) {
        Apodo = apodo;
    }

    public String getTelefono() {
        return Telefono;
    }

    public void setTelefono(String telefono) {
        Telefono = telefono;
    }

    public String getTelefono2() {
        return Telefono2;
    }

    public void setTelefono2(String telefono2) {
        Telefono2 = telefono2;
    }

    public String getFoto() {
        return Foto;
    }

    public void setFoto(String foto) {
        Foto = foto;
    }

    public int getIdTienda() {
        return IdTienda;
    }

    public void setIdTienda(int idTienda) {
        IdTienda = idTienda;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getCorreo() {
        return Correo;
    }

    public void setCorreo(String correo) {
        Correo = correo;
    }

    public String getContrasenia() {
        return Contrasenia;
    }

    public void setContrasenia(String contrasenia) {
        Contrasenia = contrasenia;
    }

    public boolean isProfesionalValido() {
        return ProfesionalValido;
    }

    public void setProfesionalValido(boolean profesionalValido) {
        ProfesionalValido = profesionalValido;
    }

    public boolean isCambioContrasenia() {
        return CambioContrasenia;
    }

    public void setCambioContrasenia(boolean cambioContrasenia) {
        CambioContrasenia = cambioContrasenia;
    }

    public boolean isAdministradorTienda() {
        return AdministradorTienda;
    }

    public void setAdministradorTienda(boolean administradorTienda) {
        AdministradorTienda = administradorTienda;
    }

    public boolean isBShopApp() {
        return BShopApp;
    }

    /**
     * The parameter has the same name as the field, so this. is required. Without it the parameter
     * would be assigned to itself and the field would stay false.
     */
    public void setBShopApp(boolean BShopApp) {
        this.BShopApp = BShopApp;
    }

    public boolean isActivoAplicacion() {
        return ActivoAplicacion;
    }

    public void setActivoAplicacion(boolean activoAplicacion) {
        ActivoAplicacion = activoAplicacion;
    }

    public boolean isTrabajoPorServicios() { return TrabajoPorServicios; }

    public void setTrabajoPorServicios(boolean trabajoPorServicios) { TrabajoPorServicios = trabajoPorServicios; }
}
