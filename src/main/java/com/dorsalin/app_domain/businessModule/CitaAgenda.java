/*
 * Holds one client appointment as a mutable bean: the agenda, client, professional and state ids,
 * whether it was self-booked, the day and start time as text, a description, and the list of
 * services chosen for it. Nothing is checked or derived here; each field keeps its Java default
 * (0, false or null) until its setter is called, and getters hand back exactly what was stored.
 */
package com.dorsalin.app_domain.businessModule;

import java.util.ArrayList;

/*
Clase para guardar la información de una cita de un cliente
 */
public class CitaAgenda {

    private int idAgenda;
    private int idCliente;
    private int idEstadoCita;
    private boolean autoReserva;
    /**
     * Day and start time are plain strings; no date or time format is parsed or enforced here, so
     * callers must agree on one.
     */
    private String diaCita;
    private String horaInicioCreacionCita;
    private int idProfesional;
    private String descripcionCita;
    /**
     * Stays null until set; the getter returns this same list object, so adding or removing items
     * through it changes this appointment.
     */
    private ArrayList<ServiciosProfesional> serviciosProfesionalSeleccionados;

    public int getIdAgenda() {
        return idAgenda;
    }

    public void setIdAgenda(int idAgenda) {
        this.idAgenda = idAgenda;
    }

    public int getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public int getIdEstadoCita() {
        return idEstadoCita;
    }

    public void setIdEstadoCita(int idEstadoCita) {
        this.idEstadoCita = idEstadoCita;
    }

    public boolean isAutoReserva() {
        return autoReserva;
    }

    public void setAutoReserva(boolean autoReserva) {
        this.autoReserva = autoReserva;
    }

    public String getDiaCita() {
        return diaCita;
    }

    public void setDiaCita(String diaCita) {
        this.diaCita = diaCita;
    }

    public String getHoraInicioCreacionCita() {
        return horaInicioCreacionCita;
    }

    public void setHoraInicioCreacionCita(String horaInicioCreacionCita) {
        this.horaInicioCreacionCita = horaInicioCreacionCita;
    }

    public int getIdProfesional() {
        return idProfesional;
    }

    public void setIdProfesional(int idProfesional) {
        this.idProfesional = idProfesional;
    }

    public String getDescripcionCita() {
        return descripcionCita;
    }

    public void setDescripcionCita(String descripcionCita) {
        this.descripcionCita = descripcionCita;
    }

    public ArrayList<ServiciosProfesional> getServiciosProfesionalSeleccionados() {
        return serviciosProfesionalSeleccionados;
    }

    /**
     * Keeps the caller's list by reference, not a copy, so later changes to that list show up
     * here.
     */
    public void setServiciosProfesionalSeleccionados(ArrayList<ServiciosProfesional> serviciosProfesionalSeleccionados) {
        this.serviciosProfesionalSeleccionados = serviciosProfesionalSeleccionados;
    }
}
