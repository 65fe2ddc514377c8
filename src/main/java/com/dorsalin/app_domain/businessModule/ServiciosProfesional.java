/*
 * Describes one service a professional offers: its name, description, price, length in minutes,
 * display order, owning professional and a selection flag. It is Java-serializable, and every
 * field is a primitive or a String. CitaAgenda keeps a list of these as the services selected for
 * an appointment.
 */
package com.dorsalin.app_domain.businessModule;

import java.io.Serializable;

/*
Clase para guardar los distintos servicios que ofrece un profesional de una tienda
 */
public class ServiciosProfesional implements Serializable {

    private int idServicioProfesional;
    private String nombreServicio;
    private String descripcionServicio;
    /**
     * Price is kept as text, so any sum or comparison needs the caller to parse it first.
     */
    private String precioServicio;
    /**
     * Whole minutes; no range check, so zero or negative values are stored as given.
     */
    private int duracionMinutosServicio;
    /**
     * Stored as given, with no check that values are unique or consecutive among a professional's
     * services.
     */
    private int ordenServico;
    private int idProfesional;
    /**
     * Starts false and changes only through setEstaSeleccionado.
     */
    private boolean estaSeleccionado;

    public int getIdServicioProfesional() {
        return idServicioProfesional;
    }

    public void setIdServicioProfesional(int idServicioProfesional) {
        this.idServicioProfesional = idServicioProfesional;
    }

    public String getNombreServicio() {
        return nombreServicio;
    }

    public void setNombreServicio(String nombreServicio) {
        this.nombreServicio = nombreServicio;
    }

    public String getDescripcionServicio() {
        return descripcionServicio;
    }

    public void setDescripcionServicio(String descripcionServicio) {
        this.descripcionServicio = descripcionServicio;
    }

    public String getPrecioServicio() {
        return precioServicio;
    }

    public void setPrecioServicio(String precioServicio) {
        this.precioServicio = precioServicio;
    }

    public int getDuracionMinutosServicio() {
        return duracionMinutosServicio;
    }

    public void setDuracionMinutosServicio(int duracionMinutosServicio) {
        this.duracionMinutosServicio = duracionMinutosServicio;
    }

    public int getOrdenServico() {
        return ordenServico;
    }

    public void setOrdenServico(int ordenServico) {
        this.ordenServico = ordenServico;
    }

    public int getIdProfesional() {
        return idProfesional;
    }

    public void setIdProfesional(int idProfesional) {
        this.idProfesional = idProfesional;
    }

    public boolean isEstaSeleccionado() {
        return estaSeleccionado;
    }

    public void setEstaSeleccionado(boolean estaSeleccionado) {
        this.estaSeleccionado = estaSeleccionado;
    }
}
