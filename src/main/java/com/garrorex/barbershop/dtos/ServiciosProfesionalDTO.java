/*
 * Holds one service a professional offers: its id, name, description, price, duration in minutes,
 * display order and owning professional id. Accessors do direct reads and writes with no
 * validation.
 */
package com.garrorex.barbershop.dtos;

public class ServiciosProfesionalDTO {
    private int IdServicioProfesional;
    private String NombreServicio;
    private String DescripcionServicio;
    /**
     * Price is kept as a String, so it is not summed or range-checked here.
     */
    private String PrecioServicio;
    /**
     * Whole minutes. Nothing rejects zero or negative values.
     */
    private int DuracionMinutosServicio;
    /**
     * The accessors use the same spelling: getOrdenServico and setOrdenServico.
     */
    private int OrdenServico;
    private int IdProfesional;

    public int getIdServicioProfesional() {
        return IdServicioProfesional;
    }

    public void setIdServicioProfesional(int idServicioProfesional) {
        IdServicioProfesional = idServicioProfesional;
    }

    public String getNombreServicio() {
        return NombreServicio;
    }

    public void setNombreServicio(String nombreServicio) {
        NombreServicio = nombreServicio;
    }

    public String getDescripcionServicio() {
        return DescripcionServicio;
    }

    public void setDescripcionServicio(String descripcionServicio) {
        DescripcionServicio = descripcionServicio;
    }

    public String getPrecioServicio() {
        return PrecioServicio;
    }

    public void setPrecioServicio(String precioServicio) {
        PrecioServicio = precioServicio;
    }

    public int getDuracionMinutosServicio() {
        return DuracionMinutosServicio;
    }

    public void setDuracionMinutosServicio(int duracionMinutosServicio) {
        DuracionMinutosServicio = duracionMinutosServicio;
    }

    public int getOrdenServico() {
        return OrdenServico;
    }

    public void setOrdenServico(int ordenServico) {
        OrdenServico = ordenServico;
    }

    public int getIdProfesional() {
        return IdProfesional;
    }

    public void setIdProfesional(int idProfesional) {
        IdProfesional = idProfesional;
    }
}
