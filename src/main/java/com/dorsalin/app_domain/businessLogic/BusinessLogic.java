/*
 * Forwards every app operation to an IRepository supplied in the constructor, calling the
 * repository method of the same name with the same arguments. Login, registration, logout,
 * auto-login and the update methods first run Validations checks on the argument object, and login
 * and registration also check its fields, before the repository is reached. The repository
 * reference is the only state; it is assigned once, in the constructor. No method catches
 * RepositoryError, so repository failures reach the caller directly. Results come back unchanged,
 * except from the two logout methods, which return nothing.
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
import com.dorsalin.utilities.helpers.Validations;

import java.util.ArrayList;

public class BusinessLogic {

    /**
     * Backend for every call below. The constructor does not check it for null, so a null
     * repository only shows up as a NullPointerException on the first method call.
     */
    private IRepository repository;

    public BusinessLogic(IRepository repository){
        this.repository = repository;
    }

    /**
     * The checks run in a fixed order: the Cliente itself, then getCorreo and getContrasenia for
     * null, then the same two for emptiness. The object check has to come first because the next
     * two lines call its getters. playerId is passed on without any check.
     */
    public Cifrado loginClient(Cliente cliente, String playerId) throws RepositoryError {
        Validations.validateNullParameter(cliente);
        Validations.validateNullParameter(cliente.getCorreo(), cliente.getContrasenia());
        Validations.validateEmptyParameter(cliente.getCorreo(), cliente.getContrasenia());
        return this.repository.loginClient(cliente,playerId);
    }

    public ArrayList<Tienda> getTiendas() throws RepositoryError{
        return this.repository.getTiendas();
    }

    /**
     * numpag is forwarded as given, with no range check, so zero or negative page numbers are left
     * for the repository to handle.
     */
    public ArrayList<Tienda> getTiendasPaginadas(int numpag) throws RepositoryError {
        return this.repository.getTiendasPaginadas(numpag);
    }
    /**
     * The coordinates are not checked here. Any limits on latitud and longitud are up to the
     * repository.
     */
    public ArrayList<Tienda> getTiendasWithLocation(double latitud,double longitud) throws RepositoryError {
        return this.repository.getTiendasWithLocation(latitud,longitud);
    }

    /**
     * exe is passed on unchanged as the repository's second argument; nothing here reads it.
     */
    public ArrayList<Profesional> getProfesionalesPorTienda(int idTienda,boolean exe) throws RepositoryError {
        return this.repository.getProfesionalesPorTienda(idTienda,exe);
    }

    /**
     * fini and ffin are plain Strings passed through as given. Their format and order are not
     * checked here, and the same holds for fecha and for the reserved-agenda variant below.
     */
    public ArrayList<AgendasPorProfesional> getAgendasPorProfesional(int idProfesional,String fini,String ffin) throws RepositoryError {
        return this.repository.getAgendasPorProfesional(idProfesional,fini,ffin);
    }

    public ArrayList<AgendasPorProfesional> getAgendasDisponiblesPorProfesional(int idProfesional,String fecha) throws RepositoryError {
        return this.repository.getAgendasDisponiblesPorProfesional(idProfesional,fecha);
    }

    public ArrayList<AgendasPorProfesional> getAgendasReservadasPorProfesional(int idProfesional,String fini,String ffin) throws RepositoryError {
        return this.repository.getAgendasReservadasPorProfesional(idProfesional,fini,ffin);
    }

    public ArrayList<AgendasPorProfesional> getAgendasPorCliente(int idCliente) throws RepositoryError {
        return this.repository.getAgendasPorCliente(idCliente);
    }

    /**
     * Checks the Cliente, then four fields (getNombres, getApellidos, getCorreo, getContrasenia),
     * first for null and then for emptiness. Any other field reaches the repository without a
     * check.
     */
    public Cifrado registerClient(Cliente cliente) throws RepositoryError {
        Validations.validateNullParameter(cliente);
        Validations.validateNullParameter(cliente.getNombres(),cliente.getApellidos(),cliente.getCorreo(),cliente.getContrasenia());
        Validations.validateEmptyParameter(cliente.getNombres(),cliente.getApellidos(),cliente.getCorreo(),cliente.getContrasenia());
        return this.repository.registerClient(cliente);
    }

    /**
     * Applies the same four-field check as registerClient, but to a Profesional. The token is not
     * validated.
     */
    public Cifrado registerProfessional(Profesional cliente, String token) throws RepositoryError {
        Validations.validateNullParameter(cliente);
        Validations.validateNullParameter(cliente.getNombres(),cliente.getApellidos(),cliente.getCorreo(),cliente.getContrasenia());
        Validations.validateEmptyParameter(cliente.getNombres(),cliente.getApellidos(),cliente.getCorreo(),cliente.getContrasenia());
        return this.repository.registerProfessional(cliente,token);
    }

    /**
     * Only the Tienda reference is checked. Neither its fields nor the token are validated before
     * the repository call, and updateStore below follows the same rule.
     */
    public Cifrado registerStore(Tienda tienda,String token) throws RepositoryError {
        Validations.validateNullParameter(tienda);
        return this.repository.registerStore(tienda,token);
    }

    public Cifrado updateStore(Tienda tienda,String token) throws RepositoryError {
        Validations.validateNullParameter(tienda);
        return this.repository.updateStore(tienda,token);
    }

    /**
     * The repository's logoutClient returns a Cifrado, but this method throws it away, so callers
     * get only a possible RepositoryError. logoutProfessional does the same.
     */
    public void logoutClient(Cliente cliente)throws RepositoryError{
        Validations.validateNullParameter(cliente);
        this.repository.logoutClient(cliente);
    }

    public void logoutProfessional(Profesional cliente)throws RepositoryError{
        Validations.validateNullParameter(cliente);
        this.repository.logoutProfessional(cliente);
    }

    /**
     * Only the Cifrado reference is checked; its contents go to the repository as they are.
     */
    public Cifrado autoLoginClient(Cifrado cifrado) throws RepositoryError {
        Validations.validateNullParameter(cifrado);
        return this.repository.autoLoginClient(cifrado);
    }

    /**
     * Checks only the Cliente reference, not its fields or the token. withPassword is forwarded
     * unchanged.
     */
    public Cifrado updateClient(Cliente cliente,String token,boolean withPassword) throws RepositoryError {
        Validations.validateNullParameter(cliente);
        return this.repository.updateClient(cliente,token,withPassword);
    }

    public Cifrado updateProfessional(Profesional cliente,String token,boolean withPassword) throws RepositoryError {
        Validations.validateNullParameter(cliente);
        return this.repository.updateProfessional(cliente,token,withPassword);
    }

    /**
     * From this method to the end of the class, arguments get no validation at all, so null
     * objects, null tokens and empty strings go straight to the repository.
     */
    public Cifrado agendarCita(CitaAgenda cita,String token) throws RepositoryError {
        return this.repository.agendarCita(cita,token);
    }

    public Cifrado deleteAgendaPorCliente(AgendasPorProfesional agenda,String token,boolean isProfessional) throws RepositoryError {
        return this.repository.deleteAgendaPorCliente(agenda,token,isProfessional);
    }

    public Cifrado availableAgendaPorCliente(AgendasPorProfesional agenda,String token,boolean isProfessional) throws RepositoryError {
        return this.repository.availableAgendaPorCliente(agenda,token,isProfessional);
    }

    public Cifrado ausentAgenda(AgendasPorProfesional agenda,String token) throws RepositoryError {
        return this.repository.ausentAgenda(agenda,token);
    }

    public Cifrado acceptAgendaPorCliente(AgendasPorProfesional agenda,String token) throws RepositoryError {
        return this.repository.acceptAgendaPorCliente(agenda,token);
    }

    /**
     * code and isProfessional are forwarded unchanged. isProfessional is passed the same way to
     * deleteAgendaPorCliente, availableAgendaPorCliente and resendCodeRegister.
     */
    public Cifrado verifyCodeRegister(String token,String playerId,int code,boolean isProfessional) throws RepositoryError {
        return this.repository.verifyCodeRegister(token,playerId,code,isProfessional);
    }

    public Cifrado resendCodeRegister(String token,boolean isProfessional) throws RepositoryError {
        return this.repository.resendCodeRegister(token,isProfessional);
    }

    /**
     * The email is not checked for null or emptiness before the repository call.
     */
    public Cifrado recoverPassword(String email) throws RepositoryError {
        return this.repository.recoverPassword(email);
    }

    /**
     * id_barberia and idProf are not checked for zero or negative values. The repository's list
     * object is returned to the caller as it is.
     */
    public ArrayList<String> getHoursAgenda(int id_barberia,int idProf,String token) throws RepositoryError {
        return this.repository.getHoursAgenda(id_barberia,idProf,token);
    }

    public Cifrado registerAgenda(String token,AgendasPorProfesional agenda) throws RepositoryError {
        return this.repository.registerAgenda(token,agenda);
    }

    public Cifrado deleteAppointment(int idAgenda,String token) throws RepositoryError {
        return this.repository.deleteAppointment(idAgenda,token);
    }

    public Cifrado deleteAgenda(int idAgenda,String token) throws RepositoryError {
        return this.repository.deleteAgenda(idAgenda,token);
    }

    public Cifrado registerServicesProfessional(String token, ServiciosProfesional servicio) throws RepositoryError {
        return this.repository.registerServicesProfessional(token,servicio);
    }

    public Cifrado updateServicesProfessional(String token, ServiciosProfesional servicio) throws RepositoryError {
        return this.repository.updateServicesProfessional(token,servicio);
    }

    public ArrayList<ServiciosProfesional> getServicesProfessional(int idProfesional) throws RepositoryError {
        return this.repository.getServicesProfessional(idProfesional);
    }

    public Cifrado deleteServiceProfessional(int idServicio, String token) throws RepositoryError {
        return this.repository.deleteServiceProfessional(idServicio,token);
    }

    /**
     * Returns a plain String rather than a Cifrado, straight from the repository.
     */
    public String proximaAgendaProfesional(int idProfesional) throws RepositoryError {
        return this.repository.proximaAgendaProfesional(idProfesional);
    }

    public Cifrado agendarCitaPorServicio(String token,CitaAgenda citaAgenda) throws RepositoryError {
        return this.repository.agendarCitaPorServicio(token,citaAgenda);
    }

    /**
     * Returns a single Tienda, not a list, and requires a token, unlike getTiendas.
     */
    public Tienda getInfoTienda(int id_barberia, String token) throws RepositoryError {
        return this.repository.getInfoTienda(id_barberia,token);
    }

    public Cifrado changeStatusBarber(Profesional profesional, String token) throws RepositoryError {
        return this.repository.changeStatusBarber(profesional,token);
    }

    public Cifrado deleteBarber(Profesional profesional,String token) throws RepositoryError {
        return this.repository.deleteBarber(profesional,token);
    }
}
