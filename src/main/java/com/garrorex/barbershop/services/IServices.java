/*
 * Declares the backend calls that Retrofit turns into HTTP requests through ServicesFactory. Each
 * POST has a fixed path relative to the base URL, sends one CifradoDTO as its JSON body and
 * expects a CifradoDTO back. Every GET and DELETE except getTiendas has no path of its own and
 * takes the whole relative address, query included, as its argument. Each method returns a Call
 * that sends nothing until the caller executes or enqueues it. The declared body type decides
 * which converter reads the response.
 */
package com.garrorex.barbershop.services;

import com.garrorex.barbershop.dtos.AgendasPorProfesionalDTO;
import com.garrorex.barbershop.dtos.CifradoDTO;
import com.garrorex.barbershop.dtos.ProfesionalDTO;
import com.garrorex.barbershop.dtos.ServiciosProfesionalDTO;
import com.garrorex.barbershop.dtos.TiendaDTO;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/*
Servicios REST del backend. Las rutas de las consultas las arma Respository (@Url);
las llamadas con cuerpo envían un CifradoDTO con la información cifrada.
 */
public interface IServices {

    //Sesión y cuentas
    @POST("ClienteLogin")
    Call<CifradoDTO> loginClient(@Body CifradoDTO body);

    @POST("ClienteRegistrar")
    Call<CifradoDTO> registerClient(@Body CifradoDTO body);

    @POST("ClienteAutoLogin")
    Call<CifradoDTO> autoLoginClient(@Body CifradoDTO body);

    @POST("ClienteLogout")
    Call<CifradoDTO> logoutClient(@Body CifradoDTO body);

    @POST("ClienteActualizar")
    Call<CifradoDTO> updateClient(@Body CifradoDTO body);

    @POST("ClienteVerificarCodigo")
    Call<CifradoDTO> verifyCodeCliente(@Body CifradoDTO body);

    @POST("ClienteReenviarCodigo")
    Call<CifradoDTO> resendCodeCliente(@Body CifradoDTO body);

    @POST("ClienteRecuperarContrasenia")
    Call<CifradoDTO> recoverPassword(@Body CifradoDTO body);

    //Profesionales
    @POST("ProfesionalRegistrar")
    Call<CifradoDTO> registerProfessional(@Body CifradoDTO body);

    @POST("ProfesionalActualizar")
    Call<CifradoDTO> updateProfessional(@Body CifradoDTO body);

    @POST("ProfesionalCambiarEstado")
    Call<CifradoDTO> changeStateProfessional(@Body CifradoDTO body);

    @POST("ProfesionalEliminar")
    Call<CifradoDTO> deleteProfessional(@Body CifradoDTO body);

    @GET
    Call<ArrayList<ProfesionalDTO>> getProfesionalesPorTienda(@Url String url);

    //Tiendas
    @POST("TiendaRegistrar")
    Call<CifradoDTO> registerStore(@Body CifradoDTO body);

    @POST("TiendaActualizar")
    Call<CifradoDTO> updateStore(@Body CifradoDTO body);

    /**
     * The only query with a fixed path, so it takes no argument.
     */
    @GET("TiendaConsultar")
    Call<ArrayList<TiendaDTO>> getTiendas();

    @GET
    Call<ArrayList<TiendaDTO>> getTiendasPaginadas(@Url String url);

    @GET
    Call<TiendaDTO> getInfoTienda(@Url String url);

    @GET
    Call<ArrayList<TiendaDTO>> getTiendasWithUbication(@Url String url);

    //Agendas
    @GET
    Call<ArrayList<AgendasPorProfesionalDTO>> getAgendasPorProfesional(@Url String url);

    @GET
    Call<ArrayList<AgendasPorProfesionalDTO>> getAgendasDisponiblesPorProfesional(@Url String url);

    @GET
    Call<ArrayList<AgendasPorProfesionalDTO>> getAgendasReservadasPorProfesional(@Url String url);

    @GET
    Call<ArrayList<AgendasPorProfesionalDTO>> getAgendasPorCliente(@Url String url);

    /**
     * A JSON array of strings, read by Gson; only a bare String response goes through the scalars
     * converter.
     */
    @GET
    Call<ArrayList<String>> getHoursAgenda(@Url String url);

    /**
     * The body comes back as plain text. ScalarsConverterFactory is added before Gson in
     * ServicesFactory, so it claims String responses and Gson never parses them as JSON.
     */
    @GET
    Call<String> proximaAgendaProfesional(@Url String url);

    @POST("AgendaRegistrar")
    Call<CifradoDTO> registerAgenda(@Body CifradoDTO body);

    @POST("AgendaAgendarCita")
    Call<CifradoDTO> agendarCita(@Body CifradoDTO body);

    @POST("AgendaAgendarCitaPorServicio")
    Call<CifradoDTO> agendarCitaPorServicio(@Body CifradoDTO body);

    @POST("AgendaCancelar")
    Call<CifradoDTO> deleteAgendaPorCliente(@Body CifradoDTO body);

    @POST("AgendaDisponible")
    Call<CifradoDTO> availableAgendaPorCliente(@Body CifradoDTO body);

    @POST("AgendaClienteAusente")
    Call<CifradoDTO> ausentAgenda(@Body CifradoDTO body);

    @POST("AgendaAtendida")
    Call<CifradoDTO> acceptAgendaPorCliente(@Body CifradoDTO body);

    @DELETE
    Call<CifradoDTO> deleteAppointment(@Url String url);

    @DELETE
    Call<CifradoDTO> deleteAgenda(@Url String url);

    //Servicios de los profesionales
    @POST("ServiciosProfesionalRegistrar")
    Call<CifradoDTO> registerServicesProfessional(@Body CifradoDTO body);

    @POST("ServiciosProfesionalActualizar")
    Call<CifradoDTO> updateServicesProfessional(@Body CifradoDTO body);

    @GET
    Call<ArrayList<ServiciosProfesionalDTO>> getServicesProfessional(@Url String url);

    @DELETE
    Call<CifradoDTO> deleteServiceProfessional(@Url String url);
}
