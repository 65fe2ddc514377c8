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
    Cifrado loginClient(Cliente cliente, String tipoCliente) throws RepositoryError;
    ArrayList<Tienda> getTiendas() throws RepositoryError;
    ArrayList<Tienda> getTiendasPaginadas(int paginas) throws RepositoryError;
    ArrayList<Tienda> getTiendasWithLocation(double latitud,double longitud) throws RepositoryError;
    ArrayList<Profesional> getProfesionalesPorTienda(int id,boolean ex) throws RepositoryError;
    ArrayList<AgendasPorProfesional> getAgendasPorProfesional(int idAgenda,String fini,String ffin) throws RepositoryError;
    ArrayList<AgendasPorProfesional> getAgendasDisponiblesPorProfesional(int idAgenda,String fecha) throws RepositoryError;
    ArrayList<AgendasPorProfesional> getAgendasReservadasPorProfesional(int idAgenda,String fini,String ffin) throws RepositoryError;
    ArrayList<AgendasPorProfesional> getAgendasPorCliente(int idCliente) throws RepositoryError;
    Cifrado registerClient(Cliente cliente) throws RepositoryError;
    Cifrado registerProfessional(Profesional cliente,String tipoCliente) throws RepositoryError;
    Cifrado registerStore(Tienda tienda,String tipoUsuario) throws RepositoryError;
    Cifrado updateStore(Tienda tienda,String tipoUsuario) throws RepositoryError;
    Cifrado logoutClient(Cliente cliente)throws RepositoryError;
    Cifrado logoutProfessional(Profesional cliente)throws RepositoryError;
    Cifrado autoLoginClient(Cifrado cifrado) throws RepositoryError;
    Cifrado updateClient(Cliente cliente,String tipoCliente,boolean withPassword) throws RepositoryError;
    Cifrado updateProfessional(Profesional cliente,String tipoCliente,boolean withPassword) throws RepositoryError;
    Cifrado agendarCita(CitaAgenda cita,String tipoUsuario) throws RepositoryError;
    Cifrado deleteAgendaPorCliente(AgendasPorProfesional agenda,String tipoUsuario,boolean withBack) throws RepositoryError;
    Cifrado availableAgendaPorCliente(AgendasPorProfesional agenda,String tipoUsuario,boolean withBack) throws RepositoryError;
    Cifrado ausentAgenda(AgendasPorProfesional agenda,String tipoUsuario) throws RepositoryError;
    Cifrado acceptAgendaPorCliente(AgendasPorProfesional agenda,String tipoUsuario) throws RepositoryError;
    Cifrado verifyCodeRegister(String correo,String codigo,int idmobile,boolean isShop) throws RepositoryError;
    Cifrado resendCodeRegister(String correo,boolean w) throws RepositoryError;
    Cifrado recoverPassword(String email) throws RepositoryError;
    ArrayList<String> getHoursAgenda(int id_barberia,int idProf,String fecha) throws RepositoryError;
    Cifrado registerAgenda(String tipoUsuario,AgendasPorProfesional agenda) throws RepositoryError;
    Cifrado deleteAppointment(int id_barberia,String fecha) throws RepositoryError;
    Cifrado deleteAgenda(int id_barberia,String fecha) throws RepositoryError;
    Cifrado registerServicesProfessional(String tipoUsuario, ServiciosProfesional servicio) throws RepositoryError;
    Cifrado updateServicesProfessional(String tipoUsuario, ServiciosProfesional servicio) throws RepositoryError;
    ArrayList<ServiciosProfesional> getServicesProfessional(int id_barberia) throws RepositoryError;
    Cifrado deleteServiceProfessional(int id_barberia, String tipoUsuario) throws RepositoryError;
    String proximaAgendaProfesional(int id_barberia) throws RepositoryError;
    Cifrado agendarCitaPorServicio(String tipoUsuario,CitaAgenda citaAgenda) throws RepositoryError;
    Tienda getInfoTienda(int id_barberia, String tipoUsuario) throws RepositoryError;
    Cifrado changeStatusBarber(Profesional profesional, String tipoUsuario) throws RepositoryError;
    Cifrado deleteBarber(Profesional profesional,String tipoUsuario) throws RepositoryError;
}
