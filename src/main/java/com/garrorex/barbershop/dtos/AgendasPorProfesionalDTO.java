/*
 * Holds one agenda entry for a professional: the day and time slot, client and professional names,
 * store name and address, the creation window, appointment duration and notes. Getters and setters
 * only read and write the fields, with no checks or conversion. Days, times and dates are kept as
 * Strings, so parsing and format rules belong to whoever fills or reads them. Some accessor names
 * differ from the field they touch.
 */
package com.garrorex.barbershop.dtos;

public class AgendasPorProfesionalDTO {

    private int IdAgenda;
    private String Dia;
    private String HoraInicio;
    private String HoraFin;
    private int IdProfesional;
    /**
     * Status kept as a raw int that reads 0 when never set. Nothing here limits which values are
     * allowed.
     */
    private int IdEstadoAgenda;
    private String NombreCliente;
    private String TelefonoCliente;
    private String NombreProfesional;
    private String Tienda;
    private String DireccionTienda;
    private String HoraInicioCreacionAgenda;
    private String HoraFinCreacionAgenda;
    /**
     * Reached only through getFechaInicio and setFechaInicio. No accessor carries the field's own
     * name.
     */
    private String FechaIncioCreacionAgenda;
    /**
     * Reached only through getFechaFin and setFechaFin.
     */
    private String FechaFinCreacionAgenda;
    /**
     * Reads 0 when never set. No unit or range is enforced here, and the value is not derived from
     * the start and end times.
     */
    private int TiempoDuracionCitas;
    private String Observacion;
    /**
     * Exposed as getDescripcion and setDescripcion.
     */
    private String DescripcionCita;


    public int getIdAgenda() {
        return IdAgenda;
    }

    public void setIdAgenda(int idAgenda) {
        this.IdAgenda = idAgenda;
    }

    public String getDia() {
        return Dia;
    }

    public void setDia(String dia) {
        this.Dia = dia;
    }

    public String getHoraInicio() {
        return HoraInicio;
    }

    public void setHoraInicio(String horaInicio) {
        this.HoraInicio = horaInicio;
    }

    public String getHoraFin() {
        return HoraFin;
    }

    public void setHoraFin(String horaFin) {
        this.HoraFin = horaFin;
    }

    public int getIdProfesional() {
        return IdProfesional;
    }

    public void setIdProfesional(int idProfesional) {
        this.IdProfesional = idProfesional;
    }

    public int getIdEstadoAgenda() {
        return IdEstadoAgenda;
    }

    public void setIdEstadoAgenda(int idEstadoAgenda) {
        this.IdEstadoAgenda = idEstadoAgenda;
    }

    public String getNombreCliente() {
        return NombreCliente;
    }

    public void setNombreCliente(String nombreCliente) {
        this.NombreCliente = nombreCliente;
    }

    public String getTelefonoCliente() {
        return TelefonoCliente;
    }

    public void setTelefonoCliente(String telefonoCliente) {
        this.TelefonoCliente = telefonoCliente;
    }

    public String getNombreProfesional() {
        return NombreProfesional;
    }

    public void setNombreProfesional(String nombreProfesional) {
        this.NombreProfesional = nombreProfesional;
    }

    public String getTienda() {
        return Tienda;
    }

    public void setTienda(String tienda) {
        this.Tienda = tienda;
    }

    public String getDireccionTienda() {
        return DireccionTienda;
    }

    public void setDireccionTienda(String direccionTienda) {
        this.DireccionTienda = direccionTienda;
    }

    public String getFechaInicio() {
        return FechaIncioCreacionAgenda;
    }

    public int getTiempoDuracionCitas() {
        return TiempoDuracionCitas;
    }

    public void setTiempoDuracionCitas(int tiempoDuracionCitas) {
        TiempoDuracionCitas = tiempoDuracionCitas;
    }

    public void setFechaInicio(String fechaInicio) {
        this.FechaIncioCreacionAgenda = fechaInicio;
    }

    public String getFechaFin() {
        return FechaFinCreacionAgenda;
    }

    public void setFechaFin(String fechaFin) {
        FechaFinCreacionAgenda = fechaFin;
    }

    public String getHoraInicioCreacionAgenda() {
        return HoraInicioCreacionAgenda;
    }

    public void setHoraInicioCreacionAgenda(String horaInicioCreacionAgenda) {
        HoraInicioCreacionAgenda = horaInicioCreacionAgenda;
    }

    public String getHoraFinCreacionAgenda() {
        return HoraFinCreacionAgenda;
    }

    public void setHoraFinCreacionAgenda(String horaFinCreacionAgenda) {
        HoraFinCreacionAgenda = horaFinCreacionAgenda;
    }

    public String getObservacion() {
        return Observacion;
    }

    public void setObservacion(String observacion) {
        Observacion = observacion;
    }

    public String getDescripcion() {
        return DescripcionCita;
    }

    public void setDescripcion(String descripcion) {
        DescripcionCita = descripcion;
    }
}
