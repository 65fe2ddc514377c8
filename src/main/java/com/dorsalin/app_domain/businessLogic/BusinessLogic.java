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

    private IRepository repository;

    public BusinessLogic(IRepository repository){
        this.repository = repository;
    }

    public Cifrado loginClient(Cliente cliente, String tipoCliente) throws RepositoryError {
        Validations.validateNullParameter(cliente);
        Validations.validateNullParameter(cliente.getCorreo(), cliente.getContrasenia());
        Validations.validateEmptyParameter(cliente.getCorreo(), cliente.getContrasenia());
        return this.repository.loginClient(cliente,tipoCliente);
    }

    public ArrayList<Tienda> getTiendas() throws RepositoryError{
        return this.repository.getTiendas();
    }

    public ArrayList<Tienda> getTiendasPaginadas(int numpag) throws RepositoryError {
        return this.repository.getTiendasPaginadas(numpag);
    }
    public ArrayList<Tienda> getTiendasWithLocation(double latitud,double longitud) throws RepositoryError {
        return this.repository.getTiendasWithLocation(latitud,longitud);
    }

    public ArrayList<Profesional> getProfesionalesPorTienda(int idTienda,boolean exe) throws RepositoryError {
        return this.repository.getProfesionalesPorTienda(idTienda,exe);
    }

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

    public Cifrado registerClient(Cliente cliente) throws RepositoryError {
        Validations.validateNullParameter(cliente);
        Validations.validateNullParameter(cliente.getNombres(),cliente.getApellidos(),cliente.getCorreo(),cliente.getContrasenia());
        Validations.validateEmptyParameter(cliente.getNombres(),cliente.getApellidos(),cliente.getCorreo(),cliente.getContrasenia());
        return this.repository.registerClient(cliente);
    }

    public Cifrado registerProfessional(Profesional cliente, String tipoCliente) throws RepositoryError {
        Validations.validateNullParameter(cliente);
        Validations.validateNullParameter(cliente.getNombres(),cliente.getApellidos(),cliente.getCorreo(),cliente.getContrasenia());
        Validations.validateEmptyParameter(cliente.getNombres(),cliente.getApellidos(),cliente.getCorreo(),cliente.getContrasenia());
        return this.repository.registerProfessional(cliente,tipoCliente);
    }

    public Cifrado registerStore(Tienda tienda,String tipoUsuario) throws RepositoryError {
        Validations.validateNullParameter(tienda);
        return this.repository.registerStore(tienda,tipoUsuario);
    }

    public Cifrado updateStore(Tienda tienda,String tipoUsuario) throws RepositoryError {
        Validations.validateNullParameter(tienda);
        return this.repository.updateStore(tienda,tipoUsuario);
    }

    public void logoutClient(Cliente cliente)throws RepositoryError{
        Validations.validateNullParameter(cliente);
        this.repository.logoutClient(cliente);
    }

    public void logoutProfessional(Profesional cliente)throws RepositoryError{
        Validations.validateNullParameter(cliente);
        this.repository.logoutProfessional(cliente);
    }

    public Cifrado autoLoginClient(Cifrado cifrado) throws RepositoryError {
        Validations.validateNullParameter(cifrado);
        return this.repository.autoLoginClient(cifrado);
    }

    public Cifrado updateClient(Cliente cliente,String tipoCliente,boolean withPassword) throws RepositoryError {
        Validations.validateNullParameter(cliente);
        return this.repository.updateClient(cliente,tipoCliente,withPassword);
    }

    public Cifrado updateProfessional(Profesional cliente,String tipoCliente,boolean withPassword) throws RepositoryError {
        Validations.validateNullParameter(cliente);
        return this.repository.updateProfessional(cliente,tipoCliente,withPassword);
    }

    public Cifrado agendarCita(CitaAgenda cita,String tipoUsuario) throws RepositoryError {
        return this.repository.agendarCita(cita,tipoUsuario);
    }

    public Cifrado deleteAgendaPorCliente(AgendasPorProfesional agenda,String tipoUsuario,boolean withBack) throws RepositoryError {
        return this.repository.deleteAgendaPorCliente(agenda,tipoUsuario,withBack);
    }

    public Cifrado availableAgendaPorCliente(AgendasPorProfesional agenda,String tipoUsuario,boolean withBack) throws RepositoryError {
        return this.repository.availableAgendaPorCliente(agenda,tipoUsuario,withBack);
    }

    public Cifrado ausentAgenda(AgendasPorProfesional agenda,String tipoUsuario) throws RepositoryError {
        return this.repository.ausentAgenda(agenda,tipoUsuario);
    }

    public Cifrado acceptAgendaPorCliente(AgendasPorProfesional agenda,String tipoUsuario) throws RepositoryError {
        return this.repository.acceptAgendaPorCliente(agenda,tipoUsuario);
    }

    public Cifrado verifyCodeRegister(String correo,String codigo,int idmobile,boolean isShop) throws RepositoryError {
        return this.repository.verifyCodeRegister(correo,codigo,idmobile,isShop);
    }

    public Cifrado resendCodeRegister(String correo,boolean w) throws RepositoryError {
        return this.repository.resendCodeRegister(correo,w);
    }

    public Cifrado recoverPassword(String email) throws RepositoryError {
        return this.repository.recoverPassword(email);
    }

    public ArrayList<String> getHoursAgenda(int id_barberia,int idProf,String fecha) throws RepositoryError {
        return this.repository.getHoursAgenda(id_barberia,idProf,fecha);
    }

    public Cifrado registerAgenda(String tipoUsuario,AgendasPorProfesional agenda) throws RepositoryError {
        return this.repository.registerAgenda(tipoUsuario,agenda);
    }

    public Cifrado deleteAppointment(int id_barberia,String fecha) throws RepositoryError {
        return this.repository.deleteAppointment(id_barberia,fecha);
    }

    public Cifrado deleteAgenda(int id_barberia,String fecha) throws RepositoryError {
        return this.repository.deleteAgenda(id_barberia,fecha);
    }

    public Cifrado registerServicesProfessional(String tipoUsuario, ServiciosProfesional servicio) throws RepositoryError {
        return this.repository.registerServicesProfessional(tipoUsuario,servicio);
    }

    public Cifrado updateServicesProfessional(String tipoUsuario, ServiciosProfesional servicio) throws RepositoryError {
        return this.repository.updateServicesProfessional(tipoUsuario,servicio);
    }

    public ArrayList<ServiciosProfesional> getServicesProfessional(int id_barberia) throws RepositoryError {
        return this.repository.getServicesProfessional(id_barberia);
    }

    public Cifrado deleteServiceProfessional(int id_barberia, String tipoUsuario) throws RepositoryError {
        return this.repository.deleteServiceProfessional(id_barberia,tipoUsuario);
    }

    public String proximaAgendaProfesional(int id_barberia) throws RepositoryError {
        return this.repository.proximaAgendaProfesional(id_barberia);
    }

    public Cifrado agendarCitaPorServicio(String tipoUsuario,CitaAgenda citaAgenda) throws RepositoryError {
        return this.repository.agendarCitaPorServicio(tipoUsuario,citaAgenda);
    }

    public Tienda getInfoTienda(int id_barberia, String tipoUsuario) throws RepositoryError {
        return this.repository.getInfoTienda(id_barberia,tipoUsuario);
    }

    public Cifrado changeStatusBarber(Profesional profesional, String tipoUsuario) throws RepositoryError {
        return this.repository.changeStatusBarber(profesional,tipoUsuario);
    }

    public Cifrado deleteBarber(Profesional profesional,String tipoUsuario) throws RepositoryError {
        return this.repository.deleteBarber(profesional,tipoUsuario);
    }
}
