/*
 * Holds one agenda entry for a professional as a mutable bean, with every field private and
 * reached only through its getter and setter pair. There is no validation, no defaults and no
 * derived value. Setters store exactly what they receive, so null strings and any int pass through
 * unchanged. Until a setter runs, the ints read 0 and the strings null. The class implements
 * Serializable, and since no field is transient, every field travels together when an instance is
 * serialized.
 */
package com.dorsalin.app_domain.businessModule;

import java.io.Serializable;

/*
Clase para guardar la información de una agenda (cita) de un profesional
 */
public class AgendasPorProfesional implements Serializable {

    /**
     * Numeric identifier of the entry, 0 until set, so a 0 read back cannot be told apart from an
     * entry that was never given an id.
     */
    private int idAgenda;
    /**
     * The day and the start hour are kept as free text; no format is parsed or checked here, so
     * callers must agree on it.
     */
    private String dia;
    private String horaInicio;
    private int idProfesional;
    /**
     * State of the entry as a numeric code; this class defines no meaning for its values and
     * accepts any int.
     */
    private int idEstadoAgenda;
    private String nombreCliente;
    private String telefonoCliente;
    private String nombreProfesional;
    //Nombre de la tienda
    private String tienda;
    private String direccionTienda;
    /**
     * The start and end of the creation window are two independent strings; nothing here checks
     * that the end comes after the start.
     */
    private String horaInicioCreacionAgenda;
    private String horaFinCreacionAgenda;
    /**
     * Date range bounds, likewise stored as unchecked text with no ordering rule between them.
     */
    private String fechaInicio;
    private String fechaFin;
    /**
     * Duration of the appointments as a bare int; the unit is not fixed by this class, and zero or
     * negative values are stored as given.
     */
    private int tiempoDuracionCitas;
    private String observacion;
    //Corresponde a DescripcionCita del DTO
    private String descripcion;

    public int getIdAgenda() {
        return idAgenda;
    }

    public void setIdAgenda(int idAgenda) {
        this.idAgenda = idAgenda;
    }

    public String getDia() {
        return dia;
    }

    public void setDia(String dia) {
        this.dia = dia;
    }

    public String getHoraInicio() {
        return horaInicio;
    }

    public void setHoraInicio(String horaInicio) {
        this.horaInicio = horaInicio;
    }

    public int getIdProfesional() {
        return idProfesional;
    }

    public void setIdProfesional(int idProfesional) {
        this.idProfesional = idProfesional;
    }

    public int getIdEstadoAgenda() {
        return idEstadoAgenda;
    }

    public void setIdEstadoAgenda(int idEstadoAgenda) {
        this.idEstadoAgenda = idEstadoAgenda;
    }

    public String getNombreCliente() {
        return nombreCliente;
    }

    public void setNombreCliente(String nombreCliente) {
        this.nombreCliente = nombreCliente;
    }

    public String getTelefonoCliente() {
        return telefonoCliente;
    }

    public void setTelefonoCliente(String telefonoCliente) {
        this.telefonoCliente = telefonoCliente;
    }

    public String getNombreProfesional() {
        return nombreProfesional;
    }

    public void setNombreProfesional(String nombreProfesional) {
        this.nombreProfesional = nombreProfesional;
    }

    public String getTienda() {
        return tienda;
    }

    public void setTienda(String tienda) {
        this.tienda = tienda;
    }

    public String getDireccionTienda() {
        return direccionTienda;
    }

    public void setDireccionTienda(String direccionTienda) {
        this.direccionTienda = direccionTienda;
    }

    public String getHoraInicioCreacionAgenda() {
        return horaInicioCreacionAgenda;
    }

    public void setHoraInicioCreacionAgenda(String horaInicioCreacionAgenda) {
        this.horaInicioCreacionAgenda = horaInicioCreacionAgenda;
    }

    public String getHoraFinCreacionAgenda() {
        return horaFinCreacionAgenda;
    }

    public void setHoraFinCreacionAgenda(String horaFinCreacionAgenda) {
        this.horaFinCreacionAgenda = horaFinCreacionAgenda;
    }

    public String getFechaInicio() {
        return fechaInicio;
    }

    public void setFechaInicio(String fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public String getFechaFin() {
        return fechaFin;
    }

    public void setFechaFin(String fechaFin) {
        this.fechaFin = fechaFin;
    }

    public int getTiempoDuracionCitas() {
        return tiempoDuracionCitas;
    }

    public void setTiempoDuracionCitas(int tiempoDuracionCitas) {
        this.tiempoDuracionCitas = tiempoDuracionCitas;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
}
