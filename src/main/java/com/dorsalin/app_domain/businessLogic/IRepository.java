/*
 * Declares the data-access contract that BusinessLogic relies on, with one method for each
 * BusinessLogic operation under the same name and parameter types. Most operations that change
 * data, as well as login and auto-login, return a Cifrado; the reads return ArrayLists of domain
 * objects, a String or a single Tienda. Every method declares RepositoryError as its only failure
 * signal. Implementations get their arguments after, at most, the null and empty checks
 * BusinessLogic runs, and for many methods after none at all, so they have to handle null, empty
 * or out-of-range values themselves.
 */
package com.dorsalin.app_domain.businessLogic;

import com.dorsalin.app_domain.businessModule.AgendasPorProfesional;
import com.dorsalin.app_domain.businessModule.Cifrado;
import com.dorsalin.app_domain.businessModule.CitaAgenda;
import com.dorsalin.app_domain.businessModule.Cliente;
import com.dorsalin.app_domain.businessModule.Profesional;
import com.dorsalin.app_domain.businessModule.RepositoryError;
import com.dorsalin.app_domain.businessModule.ServiciosProfesional;
import com.dorsalin.app_domain.businessModule.Tienda;

import java.util.ArrayList;

public interface IRepository {
    /**
     * BusinessLogic has already checked the Cliente, its getCorreo and its getContrasenia for null
     * and emptiness; playerId arrives unchecked.
     */
    Cifrado loginClient(Cliente cliente, String playerId) throws RepositoryError;
    ArrayList<Tienda> getTiendas() throws RepositoryError;
    /**
     * paginas comes unchecked from getTiendasPaginadas, so the implementation decides what zero or
     * negative values mean.
     */
    ArrayList<Tienda> getTiendasPaginadas(int paginas) throws RepositoryError;
    ArrayList<Tienda> getTiendasWithLocation(double latitud,double longitud) throws RepositoryError;
    ArrayList<Profesional> getProfesionalesPorTienda(int id,boolean ex) throws RepositoryError;
    ArrayList<AgendasPorProfesional> getAgendasPorProfesional(int idProfesional,String fini,String ffin) throws RepositoryError;
    ArrayList<AgendasPorProfesional> getAgendasDisponiblesPorProfesional(int idProfesional,String fecha) throws RepositoryError;
    ArrayList<AgendasPorProfesional> getAgendasReservadasPorProfesional(int idProfesional,String fini,String ffin) throws RepositoryError;
    ArrayList<AgendasPorProfesional> getAgendasPorCliente(int idCliente) throws RepositoryError;
    /**
     * registerClient and registerProfessional receive objects whose getNombres, getApellidos,
     * getCorreo and getContrasenia are non-null and non-empty. Their other fields and the token
     * are unchecked.
     */
    Cifrado registerClient(Cliente cliente) throws RepositoryError;
    Cifrado registerProfessional(Profesional cliente,String token) throws RepositoryError;
    Cifrado registerStore(Tienda tienda,String token) throws RepositoryError;
    Cifrado updateStore(Tienda tienda,String token) throws RepositoryError;
    /**
     * Both logout methods return a Cifrado, but BusinessLogic discards it, so nothing returned
     * here reaches its callers.
     */
    Cifrado logoutClient(Cliente cliente)throws RepositoryError;
    Cifrado logoutProfessional(Profesional cliente)throws RepositoryError;
    /**
     * BusinessLogic only makes sure the argument is non-null; its contents are not checked.
     */
    Cifrado autoLoginClient(Cifrado cifrado) throws RepositoryError;
    Cifrado updateClient(Cliente cliente,String token,boolean withPassword) throws RepositoryError;
    Cifrado updateProfessional(Profesional cliente,String token,boolean withPassword) throws RepositoryError;
    /**
     * From agendarCita onward, BusinessLogic forwards arguments with no checks, so implementations
     * see raw caller input, including null objects and null tokens.
     */
    Cifrado agendarCita(CitaAgenda cita,String token) throws RepositoryError;
    Cifrado deleteAgendaPorCliente(AgendasPorProfesional agenda,String token,boolean isProfessional) throws RepositoryError;
    Cifrado availableAgendaPorCliente(AgendasPorProfesional agenda,String token,boolean isProfessional) throws RepositoryError;
    Cifrado ausentAgenda(AgendasPorProfesional agenda,String token) throws RepositoryError;
    Cifrado acceptAgendaPorCliente(AgendasPorProfesional agenda,String token) throws RepositoryError;
    Cifrado verifyCodeRegister(String token,String playerId,int code,boolean isProfessional) throws RepositoryError;
    Cifrado resendCodeRegister(String token,boolean isProfessional) throws RepositoryError;
    Cifrado recoverPassword(String email) throws RepositoryError;
    /**
     * The returned list goes to the caller through BusinessLogic unchanged, as do the lists from
     * the other list-returning methods.
     */
    ArrayList<String> getHoursAgenda(int id_barberia,int idProf,String token) throws RepositoryError;
    Cifrado registerAgenda(String token,AgendasPorProfesional agenda) throws RepositoryError;
    Cifrado deleteAppointment(int idAgenda,String token) throws RepositoryError;
    Cifrado deleteAgenda(int idAgenda,String token) throws RepositoryError;
    Cifrado registerServicesProfessional(String token, ServiciosProfesional servicio) throws RepositoryError;
    Cifrado updateServicesProfessional(String token, ServiciosProfesional servicio) throws RepositoryError;
    ArrayList<ServiciosProfesional> getServicesProfessional(int idProfesional) throws RepositoryError;
    Cifrado deleteServiceProfessional(int idServicio, String token) throws RepositoryError;
    /**
     * Returns a bare String instead of a Cifrado; BusinessLogic passes it to the caller as is.
     */
    String proximaAgendaProfesional(int idProfesional) throws RepositoryError;
    Cifrado agendarCitaPorServicio(String token,CitaAgenda citaAgenda) throws RepositoryError;
    Tienda getInfoTienda(int id_barberia, String token) throws RepositoryError;
    Cifrado changeStatusBarber(Profesional profesional, String token) throws RepositoryError;
    Cifrado deleteBarber(Profesional profesional,String token) throws RepositoryError;
}
