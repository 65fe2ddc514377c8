/*
 * Holds one appointment: agenda, client, status and professional ids, the day and start time as
 * Strings, a description and the list of chosen services. Every accessor is a direct field read or
 * write.
 */
package com.garrorex.barbershop.dtos;

import java.util.ArrayList;

public class CitaAgendaDTO {
    /**
     * Int ids read 0 when never set, which cannot be told apart from an explicit 0.
     */
    private int IdAgenda;
    private int IdCliente;
    private int IdEstadoCita;
    private String DiaCita;
    private String HoraInicioCreacionCita;
    private int IdProfesional;
    private String DescripcionCita;
    /**
     * The list is stored and returned by reference, not copied. A caller that edits the returned
     * list changes this object, and the getter returns null until a list is set.
     */
    private ArrayList<ServiciosProfesionalDTO> ServiciosProfesionalSeleccionados;

    public int getIdAgenda() {
        return IdAgenda;
    }

    public void setIdAgenda(int idAgenda) {
        IdAgenda = idAgenda;
    }

    public int getIdCliente() {
        return IdCliente;
    }

    public void setIdCliente(int idCliente) {
        this.IdCliente = idCliente;
    }

    public int getIdEstadoCita() {
        return IdEstadoCita;
    }

    public void setIdEstadoCita(int idEstadoCita) {
        this.IdEstadoCita = idEstadoCita;
    }

    public String getDiaCita() {
        return DiaCita;
    }

    public void setDiaCita(String diaCita) {
        this.DiaCita = diaCita;
    }

    public String getHoraInicioCreacionCita() {
        return HoraInicioCreacionCita;
    }

    public void setHoraInicioCreacionCita(String horaInicioCreacionCita) {
        this.HoraInicioCreacionCita = horaInicioCreacionCita;
    }

    public int getIdProfesional() {
        return IdProfesional;
    }

    public void setIdProfesional(int idProfesional) {
        this.IdProfesional = idProfesional;
    }

    public String getDescripcionCita() {
        return DescripcionCita;
    }

    public void setDescripcionCita(String descripcionCita) {
        DescripcionCita = descripcionCita;
    }

    public ArrayList<ServiciosProfesionalDTO> getServiciosProfesionalSeleccionados() {
        return ServiciosProfesionalSeleccionados;
    }

    public void setServiciosProfesionalSeleccionados(ArrayList<ServiciosProfesionalDTO> serviciosProfesionalSeleccionados) {
        ServiciosProfesionalSeleccionados = serviciosProfesionalSeleccionados;
    }
}
