/*
 * Connects the business layer's repository contract to a remote HTTP API through Retrofit and
 * returns the results as domain objects. Most write methods convert a domain object to its DTO
 * with Mapper and serialize it with the shared Gson instance. The JSON is then wrapped into a
 * CifradoDTO and posted through the IServices proxy. Most read methods build a relative path
 * string from their arguments and request it. Every call runs synchronously with execute(): a
 * response with an error body becomes a RepositoryError built from the HTTP status and body, and
 * an IOException is turned into a RepositoryError by a second Mapper helper. Successful bodies go
 * back through Mapper to domain types, except in two methods that return the raw body.
 */
package com.garrorex.barbershop.repositories;

import com.dorsalin.app_domain.businessLogic.IRepository;
import com.dorsalin.app_domain.businessModule.AgendasPorProfesional;
import com.dorsalin.app_domain.businessModule.Cifrado;
import com.dorsalin.app_domain.businessModule.CitaAgenda;
import com.dorsalin.app_domain.businessModule.Cliente;
import com.dorsalin.app_domain.businessModule.Profesional;
import com.dorsalin.app_domain.businessModule.RepositoryError;
import com.dorsalin.app_domain.businessModule.ServiciosProfesional;
import com.dorsalin.app_domain.businessModule.Tienda;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garrorex.barbershop.dtos.AgendasPorProfesionalDTO;
import com.garrorex.barbershop.dtos.CifradoDTO;
import com.garrorex.barbershop.dtos.CitaAgendaDTO;
import com.garrorex.barbershop.dtos.ClienteDTO;
import com.garrorex.barbershop.dtos.ProfesionalDTO;
import com.garrorex.barbershop.dtos.ServiciosProfesionalDTO;
import com.garrorex.barbershop.dtos.TiendaDTO;
import com.garrorex.barbershop.helpers.Mapper;
import com.garrorex.barbershop.services.IServices;
import com.garrorex.barbershop.services.ServicesFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Holds no state beyond the service proxy and the Gson serializer created in the constructor. No
 * method writes either field after construction, so nothing in this class makes one call depend on
 * another having run first.
 */
public class Respository implements IRepository {
    /**
     * Retrofit proxy for the remote endpoints; every method below issues exactly one call through
     * it.
     */
    private IServices services;
    /**
     * Serializer for outgoing DTOs; verifyCodeRegister also uses it to turn a bare int into its
     * JSON text.
     */
    private Gson gson;

    /**
     * Both collaborators are built eagerly, so a failure inside ServicesFactory or GsonBuilder
     * surfaces when the repository is constructed rather than on the first request.
     */
    public Respository() {
        // Asks the factory for an implementation of IServices, passing the interface class as the
        // key.
        services = new ServicesFactory().getInstance(IServices.class);
        gson = new GsonBuilder().disableHtmlEscaping().create();
    }

    /**
     * Merges the client and the playerId into one ClienteDTO through the login-specific
     * conversion, then wraps it with the helper that takes no token. The returned Cifrado is
     * whatever the server put in the response body.
     */
    @Override
    public Cifrado loginClient(Cliente cliente, String playerId) throws RepositoryError {
        try {
            ClienteDTO clienteLoginDTO = Mapper.convertClienteLoginDomainToDTO(cliente, playerId);
            // The DTO becomes JSON text first and is wrapped only afterwards, so the client data
            // travels inside the CifradoDTO and not as top-level request fields.
            CifradoDTO body = Mapper.getCifradoDTOEnryption(gson.toJson(clienteLoginDTO));
            Call<CifradoDTO> loginClienteCall = services.loginClient(body);
            // execute() blocks the calling thread until the server answers or the connection
            // fails; a transport failure arrives as IOException and is handled in the catch below.
            Response<CifradoDTO> response = loginClienteCall.execute();
            // Retrofit sets errorBody only for non-2xx responses, so this branch covers HTTP-level
            // failures, e.g. a 401 becomes a RepositoryError built from status 401 and the
            // server's error payload.
            if(response.errorBody() != null) {
                throw Mapper.validateTheBodyToGetRepositoryError(response.code(), response.errorBody());
            } else {
                // A successful response must carry a body; a 2xx without one, such as a 204, makes
                // requireNonNull throw NullPointerException, which the IOException catch does not
                // intercept.
                return Mapper.convertCifradoDTOToDomain(Objects.requireNonNull(response.body()));
            }
        } catch (IOException e) {
            // Timeouts, unreachable hosts and other transport failures are handed to Mapper and
            // rethrown as a RepositoryError instead of escaping as IOException.
            throw Mapper.validateExceptionToGetRepositoryError(e);
        }
    }

    /**
     * Same request cycle as loginClient, but it uses the general client conversion, which takes no
     * playerId, so everything sent is derived from the Cliente alone.
     */
    @Override
    public Cifrado registerClient(Cliente cliente) throws RepositoryError {
        try {
            ClienteDTO clienteLoginDTO = Mapper.convertClienteDomainToDTO(cliente);
            CifradoDTO body = Mapper.getCifradoDTOEnryption(gson.toJson(clienteLoginDTO));
            Call<CifradoDTO> loginClienteCall = services.registerClient(body);
            Response<CifradoDTO> response = loginClienteCall.execute();
            if(response.errorBody() != null) {
                throw Mapper.validateTheBodyToGetRepositoryError(response.code(), response.errorBody());
            } else {
                return Mapper.convertCifradoDTOToDomain(Objects.requireNonNull(response.body()));
            }
        } catch (IOException e) {
            throw Mapper.validateExceptionToGetRepositoryError(e);
        }
    }

    /**
     * Unlike client registration, this path passes a token into the wrapper. The third argument is
     * true, which other methods here fill from an isProfessional parameter, and the playerId slot
     * is null.
     */
    @Override
    public Cifrado registerProfessional(Profesional profesional, String token) throws RepositoryError {
        try {
            ProfesionalDTO profesionalDTO = Mapper.convertProfesionalRegisterDomainToDTO(profesional);
            CifradoDTO body = Mapper.getCifradoDTOEnryptionWithToken(gson.toJson(profesionalDTO), token, true, null);
            Call<CifradoDTO> loginClienteCall = services.registerProfessional(body);
            Response<CifradoDTO> response = loginClienteCall.execute();
            if(response.errorBody() != null) {
                throw Mapper.validateTheBodyToGetRepositoryError(response.code(), response.errorBody());
            } else {
                return Mapper.convertCifradoDTOToDomain(Objects.requireNonNull(response.body()));
            }
        } catch (IOException e) {
            throw Mapper.validateExceptionToGetRepositoryError(e);
        }
    }

    /**
     * Store registration and update share convertTiendaRegisterDomainToDTO and differ only in its
     * boolean (false here, true in updateStore) and in the endpoint they call.
     */
    @Override
    public Cifrado registerStore(Tienda tienda, String token) throws RepositoryError {
        try {
            TiendaDTO tiendaDTO = Mapper.convertTiendaRegisterDomainToDTO(tienda, false);
            CifradoDTO body = Mapper.getCifradoDTOEnryptionWithToken(gson.toJson(tiendaDTO), token, true, null);
            Call<CifradoDTO> registerStoreCall = services.registerStore(body);
            Response<CifradoDTO> response = registerStoreCall.execute();
            if(response.errorBody() != null) {
                throw Mapper.validateTheBodyToGetRepositoryError(response.code(), response.errorBody());
            } else {
                return Mapper.convertCifradoDTOToDomain(Objects.requireNonNull(response.body()));
            }
        } catch (IOException e) {
            throw Mapper.validateExceptionToGetRepositoryError(e);
        }
    }

    /**
     * Identical to registerStore except that the conversion flag is true and the request goes to
     * updateStore; because the converter is shared, changing its output affects both calls.
     */
    @Override
    public Cifrado updateStore(Tienda tienda, String token) throws RepositoryError {
        try {
            TiendaDTO tiendaDTO = Mapper.convertTiendaRegisterDomainToDTO(tienda, true);
            CifradoDTO body = Mapper.getCifradoDTOEnryptionWithToken(gson.toJson(tiendaDTO), token, true, null);
            Call<CifradoDTO> updateStoreCall = services.updateStore(body);
            Response<CifradoDTO> response = updateStoreCall.execute();
            if(response.errorBody() != null) {
                throw Mapper.validateTheBodyToGetRepositoryError(response.code(), response.errorBody());
            } else {
                return Mapper.convertCifradoDTOToDomain(Objects.requireNonNull(response.body()));
            }
        } catch (IOException e) {
            throw Mapper.validateExceptionToGetRepositoryError(e);
        }
    }

    /**
     * Wraps the client JSON with the logout-specific helper; its boolean is false here and true in
     * logoutProfessional.
     */
    @Override
    public Cifrado logoutClient(Cliente cliente) throws RepositoryError {
        try {
            ClienteDTO clienteLogoutDTO = Mapper.convertClienteDomainToDTO(cliente);
            // No token is passed on logout; the helper receives only the JSON and the flag.
            CifradoDTO body = Mapper.getCifradoDTOEnryptionToLogout(gson.toJson(clienteLogoutDTO), false);
            Call<CifradoDTO> logoutClienteCall = services.logoutClient(body);
            Response<CifradoDTO> response = logoutClienteCall.execute();
            if(response.errorBody() != null) {
                throw Mapper.validateTheBodyToGetRepositoryError(response.code(), response.errorBody());
            } else {
                return Mapper.convertCifradoDTOToDomain(Objects.requireNonNull(response.body()));
            }
        } catch (IOException e) {
            throw Mapper.validateExceptionToGetRepositoryError(e);
        }
    }

    /**
     * Sends through services.logoutClient, the same endpoint as client logout. The request
     * therefore differs from a client logout only in the ProfesionalDTO payload and the true flag
     * handed to the logout wrapper.
     */
    @Override
    public Cifrado logoutProfessional(Profesional profesional) throws RepositoryError {
        try {
            ProfesionalDTO profesionalLogoutDTO = Mapper.convertProfesionalDomainToDTO(profesional);
            CifradoDTO body = Mapper.getCifradoDTOEnryptionToLogout(gson.toJson(profesionalLogoutDTO), true);
            Call<CifradoDTO> logoutClienteCall = services.logoutClient(body);
            Response<CifradoDTO> response = logoutClienteCall.execute();
            if(response.errorBody() != null) {
                throw Mapper.validateTheBodyToGetRepositoryError(response.code(), response.errorBody());
            } else {
                return Mapper.convertCifradoDTOToDomain(Objects.requireNonNull(response.body()));
            }
        } catch (IOException e) {
            throw Mapper.validateExceptionToGetRepositoryError(e);
        }
    }

    /**
     * Takes a Cifrado rather than a domain entity and converts it straight to a CifradoDTO with
     * the token-oriented mapper. No Gson serialization happens, so the shared Gson settings have
     * no effect on this request.
     */
    @Override
    public Cifrado autoLoginClient(Cifrado cifrado) throws RepositoryError {
        try {
            CifradoDTO cifradoDTO = Mapper.convertCifradoDomainToDTOToken(cifrado);
            Call<CifradoDTO> autoLoginCall = services.autoLoginClient(cifradoDTO);
            Response<CifradoDTO> response = autoLoginCall.execute();
            if(response.errorBody() != null) {
                throw Mapper.validateTheBodyToGetRepositoryError(response.code(), response.errorBody());
            } else {
                return Mapper.convertCifradoDTOToDomain(Objects.requireNonNull(response.body()));
            }
        } catch (IOException e) {
            throw Mapper.validateExceptionToGetRepositoryError(e);
        }
    }

    /**
     * withPassword reaches only the update converter; the wrapper then gets the token, false as
     * its flag and no playerId.
     */
    @Override
    public Cifrado updateClient(Cliente cliente, String token, boolean withPassword) throws RepositoryError {
        try {
            ClienteDTO clienteUpdateDTO = Mapper.convertClienteUpdateDomainToDTO(cliente, withPassword);
            CifradoDTO body = Mapper.getCifradoDTOEnryptionWithToken(gson.toJson(clienteUpdateDTO), token, false, null);
            Call<CifradoDTO> loginClienteCall = services.updateClient(body);
            Response<CifradoDTO> response = loginClienteCall.execute();
            if(response.errorBody() != null) {
                throw Mapper.validateTheBodyToGetRepositoryError(response.code(), response.errorBody());
            } else {
                return Mapper.convertCifradoDTOToDomain(Objects.requireNonNull(response.body()));
            }
        } catch (IOException e) {
            throw Mapper.validateExceptionToGetRepositoryError(e);
        }
    }

    /**
     * Follows updateClient but uses the professional update converter and true as the wrapper
     * flag.
     */
    @Override
    public Cifrado updateProfessional(Profesional profesional, String token, boolean withPassword) throws RepositoryError {
        try {
            ProfesionalDTO profesionalDTO = Mapper.convertProfessionalUpdateDomainToDTO(profesional, withPassword);
            CifradoDTO body = Mapper.getCifradoDTOEnryptionWithToken(gson.toJson(profesionalDTO), token, true, null);
            // Set after the wrapper is built, so the photo travels as its own CifradoDTO field
            // beside the serialized ProfesionalDTO.
            body.setImagen(profesional.getFoto());
            Call<CifradoDTO> updateProfessionalCall = services.updateProfessional(body);
            Response<CifradoDTO> response = updateProfessionalCall.execute();
            if(response.errorBody() != null) {
                throw Mapper.validateTheBodyToGetRepositoryError(response.code(), response.errorBody());
            } else {
                return Mapper.convertCifradoDTOToDomain(Objects.requireNonNull(response.body()));
            }
        } catch (IOException e) {
            throw Mapper.validateExceptionToGetRepositoryError(e);
        }
    }

    /**
     * Books an appointment with convertCitaDomainToDTO. agendarCitaPorServicio uses
     * convertCitaAgendaDomainToDTO and a different endpoint, with the same wrapper arguments and
     * the same auto-reservation step.
     */
    @Override
    public Cifrado agendarCita(CitaAgenda cita, String token) throws RepositoryError {
        try {
            CitaAgendaDTO citaAgendaDTO = Mapper.convertCitaDomainToDTO(cita);
            CifradoDTO body = Mapper.getCifradoDTOEnryptionWithToken(gson.toJson(citaAgendaDTO), token, false, null);
            // The auto-reservation flag goes onto the wrapper itself, as a field next to the JSON
            // payload, once the wrapper exists.
            body.setAutoReserva(cita.isAutoReserva());
            Call<CifradoDTO> agendarCitaCall = services.agendarCita(body);
            Response<CifradoDTO> response = agendarCitaCall.execute();
            if(response.errorBody() != null) {
                throw Mapper.validateTheBodyToGetRepositoryError(response.code(), response.errorBody());
            } else {
                return Mapper.convertCifradoDTOToDomain(Objects.requireNonNull(response.body()));
            }
        } catch (IOException e) {
            throw Mapper.validateExceptionToGetRepositoryError(e);
        }
    }

    /**
     * Unlike most methods here, the wrapper's third argument comes from the caller's
     * isProfessional, so one request shape serves both a professional and a client.
     */
    @Override
    public Cifrado deleteAgendaPorCliente(AgendasPorProfesional agendasPorProfesional, String token, boolean isProfessional) throws RepositoryError {
        try {
            AgendasPorProfesionalDTO agendasPorProfesionalDTO = Mapper.convertAgendasPorProfesionalDomainToDTO(agendasPorProfesional);
            CifradoDTO body = Mapper.getCifradoDTOEnryptionWithToken(gson.toJson(agendasPorProfesionalDTO), token, isProfessional, null);
            Call<CifradoDTO> deleteAgendaCall = services.deleteAgendaPorCliente(body);
            Response<CifradoDTO> response = deleteAgendaCall.execute();
            if(response.errorBody() != null) {
                throw Mapper.validateTheBodyToGetRepositoryError(response.code(), response.errorBody());
            } else {
                return Mapper.convertCifradoDTOToDomain(Objects.requireNonNull(response.body()));
            }
        } catch (IOException e) {
            throw Mapper.validateExceptionToGetRepositoryError(e);
        }
    }

    /**
     * Same conversion and wrapper call as deleteAgendaPorCliente, including the caller-supplied
     * flag; only the endpoint, availableAgendaPorCliente, differs.
     */
    @Override
    public Cifrado availableAgendaPorCliente(AgendasPorProfesional agendasPorProfesional, String token, boolean isProfessional) throws RepositoryError {
        try {
            AgendasPorProfesionalDTO agendasPorProfesionalDTO = Mapper.convertAgendasPorProfesionalDomainToDTO(agendasPorProfesional);
            CifradoDTO body = Mapper.getCifradoDTOEnryptionWithToken(gson.toJson(agendasPorProfesionalDTO), token, isProfessional, null);
            Call<CifradoDTO> availableAgendaCall = services.availableAgendaPorCliente(body);
            Response<CifradoDTO> response = availableAgendaCall.execute();
            if(response.errorBody() != null) {
                throw Mapper.validateTheBodyToGetRepositoryError(response.code(), response.errorBody());
            } else {
                return Mapper.convertCifradoDTOToDomain(Objects.requireNonNull(response.body()));
            }
        } catch (IOException e) {
            throw Mapper.validateExceptionToGetRepositoryError(e);
        }
    }

    /**
     * Converts and wraps like deleteAgendaPorCliente but fixes the flag at true instead of taking
     * it from a parameter.
     */
    @Override
    public Cifrado ausentAgenda(AgendasPorProfesional agendasPorProfesional, String token) throws RepositoryError {
        try {
            AgendasPorProfesionalDTO agendasPorProfesionalDTO = Mapper.convertAgendasPorProfesionalDomainToDTO(agendasPorProfesional);
            CifradoDTO body = Mapper.getCifradoDTOEnryptionWithToken(gson.toJson(agendasPorProfesionalDTO), token, true, null);
            Call<CifradoDTO> ausentAgendaCall = services.ausentAgenda(body);
            Response<CifradoDTO> response = ausentAgendaCall.execute();
            if(response.errorBody() != null) {
                throw Mapper.validateTheBodyToGetRepositoryError(response.code(), response.errorBody());
            } else {
                return Mapper.convertCifradoDTOToDomain(Objects.requireNonNull(response.body()));
            }
        } catch (IOException e) {
            throw Mapper.validateExceptionToGetRepositoryError(e);
        }
    }

    /**
     * Also fixes the flag at true; it differs from ausentAgenda only in the endpoint it posts to.
     */
    @Override
    public Cifrado acceptAgendaPorCliente(AgendasPorProfesional agendasPorProfesional, String token) throws RepositoryError {
        try {
            AgendasPorProfesionalDTO agendasPorProfesionalDTO = Mapper.convertAgendasPorProfesionalDomainToDTO(agendasPorProfesional);
            CifradoDTO body = Mapper.getCifradoDTOEnryptionWithToken(gson.toJson(agendasPorProfesionalDTO), token, true, null);
            Call<CifradoDTO> acceptAgendaCall = services.acceptAgendaPorCliente(body);
            Response<CifradoDTO> response = acceptAgendaCall.execute();
            if(response.errorBody() != null) {
                throw Mapper.validateTheBodyToGetRepositoryError(response.code(), response.errorBody());
            } else {
                return Mapper.convertCifradoDTOToDomain(Objects.requireNonNull(response.body()));
            }
        } catch (IOException e) {
            throw Mapper.validateExceptionToGetRepositoryError(e);
        }
    }

    /**
     * The only method that fills the wrapper's playerId slot. Its payload is the code itself
     * rather than a DTO.
     */
    @Override
    public Cifrado verifyCodeRegister(String token, String playerId, int code, boolean isProfessional) throws RepositoryError {
        try {
            // Serializing a bare int yields its digits, so gson.toJson(4821) produces the text
            // 4821 as the wrapped payload.
            CifradoDTO body = Mapper.getCifradoDTOEnryptionWithToken(gson.toJson(code), token, isProfessional, playerId);
            // The same code is stored as plain text on the wrapper after the helper has run, e.g.
            // 4821 becomes "4821" in info.
            body.setInfo(String.valueOf(code));
            // Client and professional verification both go through verifyCodeCliente;
            // isProfessional reaches the server only through the wrapper flag.
            Call<CifradoDTO> verifyCallCode = services.verifyCodeCliente(body);
            Response<CifradoDTO> response = verifyCallCode.execute();
            if(response.errorBody() != null) {
                throw Mapper.validateTheBodyToGetRepositoryError(response.code(), response.errorBody());
            } else {
                return Mapper.convertCifradoDTOToDomain(Objects.requireNonNull(response.body()));
            }
        } catch (IOException e) {
            throw Mapper.validateExceptionToGetRepositoryError(e);
        }
    }

    /**
     * Builds the wrapper by hand instead of through Mapper: the token goes into the id field and
     * the flag into profesional, and no payload is serialized.
     */
    @Override
    public Cifrado resendCodeRegister(String token, boolean isProfessional) throws RepositoryError {
        try {
            CifradoDTO body = new CifradoDTO();
            body.setId(token);
            body.setProfesional(isProfessional);
            Call<CifradoDTO> resendCallCode = services.resendCodeCliente(body);
            Response<CifradoDTO> response = resendCallCode.execute();
            if(response.errorBody() != null) {
                throw Mapper.validateTheBodyToGetRepositoryError(response.code(), response.errorBody());
            } else {
                return Mapper.convertCifradoDTOToDomain(Objects.requireNonNull(response.body()));
            }
        } catch (IOException e) {
            throw Mapper.validateExceptionToGetRepositoryError(e);
        }
    }

    /**
     * Sends only the info string in a bare CifradoDTO, with no token and no Mapper wrapping; the
     * caller's text is passed through unchanged.
     */
    @Override
    public Cifrado recoverPassword(String info) throws RepositoryError {
        try {
            CifradoDTO body = new CifradoDTO();
            body.setInfo(info);
            Call<CifradoDTO> recoverPasswordCall = services.recoverPassword(body);
            Response<CifradoDTO> response = recoverPasswordCall.execute();
            if(response.errorBody() != null) {
                throw Mapper.validateTheBodyToGetRepositoryError(response.code(), response.errorBody());
            } else {
                return Mapper.convertCifradoDTOToDomain(Objects.requireNonNull(response.body()));
            }
        } catch (IOException e) {
            throw Mapper.validateExceptionToGetRepositoryError(e);
        }
    }

    /**
     * Fetches the full store list with no parameters and converts it with the list converter that
     * the paginated and location queries also use.
     */
    @Override
    public ArrayList<Tienda> getTiendas() throws RepositoryError {
        try {
            Call<ArrayList<TiendaDTO>> getTiendasCall = services.getTiendas();
            Response<ArrayList<TiendaDTO>> response = getTiendasCall.execute();
            if(response.errorBody() != null) {
                throw Mapper.validateTheBodyToGetRepositoryError(response.code(), response.errorBody());
            } else {
                return Mapper.convertTiendaDTOToDomain(Objects.requireNonNull(response.body()));
            }
        } catch (IOException e) {
            throw Mapper.validateExceptionToGetRepositoryError(e);
        }
    }

    /**
     * The page number is appended to the relative path, e.g. page 3 becomes
     * TiendaConsultarPaginado/3; the value is not checked here, so 0 or a negative number is sent
     * as written.
     */
    @Override
    public ArrayList<Tienda> getTiendasPaginadas(int pageNumber) throws RepositoryError {
        try {
            Call<ArrayList<TiendaDTO>> getTiendasPaginadasCall = services.getTiendasPaginadas("TiendaConsultarPaginado/" + pageNumber);
            Response<ArrayList<TiendaDTO>> response = getTiendasPaginadasCall.execute();
            if(response.errorBody() != null) {
                throw Mapper.validateTheBodyToGetRepositoryError(response.code(), response.errorBody());
            } else {
                return Mapper.convertTiendaDTOToDomain(Objects.requireNonNull(response.body()));
            }
        } catch (IOException e) {
            throw Mapper.validateExceptionToGetRepositoryError(e);
        }
    }

    /**
     * The token travels as a path segment after the store id, e.g. id 12 and token abc give
     * TiendaConsultarPorId/12/abc. The single-object converter convertInfoTiendaDTOToDomain is
     * used, not the list one.
     */
    @Override
    public Tienda getInfoTienda(int tiendaId, String token) throws RepositoryError {
        try {
            Call<TiendaDTO> infoTiendaCall = services.getInfoTienda("TiendaConsultarPorId/" + tiendaId + "/" + token);
            Response<TiendaDTO> response = infoTiendaCall.execute();
            if(response.errorBody() != null) {
                throw Mapper.validateTheBodyToGetRepositoryError(response.code(), response.errorBody());
            } else {
                return Mapper.convertInfoTiendaDTOToDomain(Objects.requireNonNull(response.body()));
            }
        } catch (IOException e) {
            throw Mapper.validateExceptionToGetRepositoryError(e);
        }
    }

    @Override
    public ArrayList<Tienda> getTiendasWithLocation(double latitude, double longitude) throws RepositoryError {
        try {
            // Latitude and longitude follow Java's double-to-string rules, so 4.65 and -74.05 give
            // TiendaPorUbicacion/4.65/-74.05/2, while magnitudes below 0.001 switch to exponent
            // form such as 1.0E-4. The final segment is always the constant 2.
            Call<ArrayList<TiendaDTO>> infoTiendaCall = services.getTiendasWithUbication("TiendaPorUbicacion/" + latitude + "/" + longitude + "/" + 2);
            Response<ArrayList<TiendaDTO>> response = infoTiendaCall.execute();
            if(response.errorBody() != null) {
                throw Mapper.validateTheBodyToGetRepositoryError(response.code(), response.errorBody());
            } else {
                return Mapper.convertTiendaDTOToDomain(Objects.requireNonNull(response.body()));
            }
        } catch (IOException e) {
            throw Mapper.validateExceptionToGetRepositoryError(e);
        }
    }

    /**
     * isUpdate selects the route: true requests the ActivosDesactivos variant and false the plain
     * one. With tiendaId 7 and true, the path is TiendaProfesionalesxTiendasActivosDesactivos/7.
     */
    @Override
    public ArrayList<Profesional> getProfesionalesPorTienda(int tiendaId, boolean isUpdate) throws RepositoryError {
        try {
            Call<ArrayList<ProfesionalDTO>> profesionalesByTiendaCall = isUpdate ? services.getProfesionalesPorTienda("TiendaProfesionalesxTiendasActivosDesactivos/" + tiendaId) : services.getProfesionalesPorTienda("TiendaProfesionalesxTiendas/" + tiendaId);
            Response<ArrayList<ProfesionalDTO>> response = profesionalesByTiendaCall.execute();
            if(response.errorBody() != null) {
                throw Mapper.validateTheBodyToGetRepositoryError(response.code(), response.errorBody());
            } else {
                return Mapper.convertProfesionalesDTOToDomain(Objects.requireNonNull(response.body()));
            }
        } catch (IOException e) {
            throw Mapper.validateExceptionToGetRepositoryError(e);
        }
    }

    /**
     * start and end are concatenated verbatim into the path with no formatting here, so their text
     * must already be in the form the server expects.
     */
    @Override
    public ArrayList<AgendasPorProfesional> getAgendasPorProfesional(int profesionalId, String start, String end) throws RepositoryError {
        try {
            Call<ArrayList<AgendasPorProfesionalDTO>> agendasByProfesionalCall = services.getAgendasPorProfesional("ProfesionaleAgendasTodas/" + profesionalId + "/" + start + "/" + end);
            Response<ArrayList<AgendasPorProfesionalDTO>> response = agendasByProfesionalCall.execute();
            if(response.errorBody() != null) {
                throw Mapper.validateTheBodyToGetRepositoryError(response.code(), response.errorBody());
            } else {
                return Mapper.convertAgendasPorProfesionalDTOToDomain(Objects.requireNonNull(response.body()));
            }
        } catch (IOException e) {
            throw Mapper.validateExceptionToGetRepositoryError(e);
        }
    }

    /**
     * Takes only a start value, unlike the all-agendas and reserved-agendas queries, which take a
     * start and an end. All three share the same DTO-to-domain list converter.
     */
    @Override
    public ArrayList<AgendasPorProfesional> getAgendasDisponiblesPorProfesional(int profesionalId, String start) throws RepositoryError {
        try {
            Call<ArrayList<AgendasPorProfesionalDTO>> agendasByProfesionalCall = services.getAgendasDisponiblesPorProfesional("ProfesionaleAgendasxProfesionales/" + profesionalId + "/" + start);
            Response<ArrayList<AgendasPorProfesionalDTO>> response = agendasByProfesionalCall.execute();
            if(response.errorBody() != null) {
                throw Mapper.validateTheBodyToGetRepositoryError(response.code(), response.errorBody());
            } else {
                return Mapper.convertAgendasPorProfesionalDTOToDomain(Objects.requireNonNull(response.body()));
            }
        } catch (IOException e) {
            throw Mapper.validateExceptionToGetRepositoryError(e);
        }
    }

    /**
     * Builds ProfesionaleAgendasReservadas/{id}/{start}/{end}; id 5 with start a and end b yields
     * ProfesionaleAgendasReservadas/5/a/b.
     */
    @Override
    public ArrayList<AgendasPorProfesional> getAgendasReservadasPorProfesional(int profesionalId, String start, String end) throws RepositoryError {
        try {
            Call<ArrayList<AgendasPorProfesionalDTO>> agendasByProfesionalCall = services.getAgendasReservadasPorProfesional("ProfesionaleAgendasReservadas/" + profesionalId + "/" + start + "/" + end);
            Response<ArrayList<AgendasPorProfesionalDTO>> response = agendasByProfesionalCall.execute();
            if(response.errorBody() != null) {
                throw Mapper.validateTheBodyToGetRepositoryError(response.code(), response.errorBody());
            } else {
                return Mapper.convertAgendasPorProfesionalDTOToDomain(Objects.requireNonNull(response.body()));
            }
        } catch (IOException e) {
            throw Mapper.validateExceptionToGetRepositoryError(e);
        }
    }

    /**
     * Lists a client's reserved agendas by id only, with no token or date range in the path, and
     * reuses the per-professional agenda converter.
     */
    @Override
    public ArrayList<AgendasPorProfesional> getAgendasPorCliente(int clienteId) throws RepositoryError {
        try {
            Call<ArrayList<AgendasPorProfesionalDTO>> getAgendaByClienteCall = services.getAgendasPorCliente("ClienteAgendasReservadas/" + clienteId);
            Response<ArrayList<AgendasPorProfesionalDTO>> response = getAgendaByClienteCall.execute();
            if(response.errorBody() != null) {
                throw Mapper.validateTheBodyToGetRepositoryError(response.code(), response.errorBody());
            } else {
                return Mapper.convertAgendasPorProfesionalDTOToDomain(Objects.requireNonNull(response.body()));
            }
        } catch (IOException e) {
            throw Mapper.validateExceptionToGetRepositoryError(e);
        }
    }

    /**
     * Returns the server's string list as received, with no Mapper step and no requireNonNull, so
     * a 2xx response without a body gives the caller null instead of an exception.
     */
    @Override
    public ArrayList<String> getHoursAgenda(int idTienda, int idProfesional, String token) throws RepositoryError {
        try {
            Call<ArrayList<String>> getHoursAgendaCall = services.getHoursAgenda("AgendaHoraIncioFin/" + idTienda + "/" + idProfesional + "/" + token);
            Response<ArrayList<String>> response = getHoursAgendaCall.execute();
            if(response.errorBody() != null) {
                throw Mapper.validateTheBodyToGetRepositoryError(response.code(), response.errorBody());
            } else {
                return response.body();
            }
        } catch (IOException e) {
            throw Mapper.validateExceptionToGetRepositoryError(e);
        }
    }

    /**
     * Uses convertAgendasSendDomainToDTO, not the convertAgendasPorProfesionalDomainToDTO used by
     * the delete, available, ausent and accept methods, and wraps with the flag fixed at true.
     */
    @Override
    public Cifrado registerAgenda(String token, AgendasPorProfesional agendasPorProfesional) throws RepositoryError {
        try {
            AgendasPorProfesionalDTO agendasPorProfesionalDTO = Mapper.convertAgendasSendDomainToDTO(agendasPorProfesional);
            CifradoDTO body = Mapper.getCifradoDTOEnryptionWithToken(gson.toJson(agendasPorProfesionalDTO), token, true, null);
            Call<CifradoDTO> autoLoginCall = services.registerAgenda(body);
            Response<CifradoDTO> response = autoLoginCall.execute();
            if(response.errorBody() != null) {
                throw Mapper.validateTheBodyToGetRepositoryError(response.code(), response.errorBody());
            } else {
                return Mapper.convertCifradoDTOToDomain(Objects.requireNonNull(response.body()));
            }
        } catch (IOException e) {
            throw Mapper.validateExceptionToGetRepositoryError(e);
        }
    }

    /**
     * Carries no request body: the id and token are both path segments, e.g. AgendaEliminar/9/abc.
     * The answer is still parsed as a CifradoDTO.
     */
    @Override
    public Cifrado deleteAppointment(int idAgenda, String token) throws RepositoryError {
        try {
            Call<CifradoDTO> deleteAppointmentCall = services.deleteAppointment("AgendaEliminar/" + idAgenda + "/" + token);
            Response<CifradoDTO> response = deleteAppointmentCall.execute();
            if(response.errorBody() != null) {
                throw Mapper.validateTheBodyToGetRepositoryError(response.code(), response.errorBody());
            } else {
                return Mapper.convertCifradoDTOToDomain(Objects.requireNonNull(response.body()));
            }
        } catch (IOException e) {
            throw Mapper.validateExceptionToGetRepositoryError(e);
        }
    }

    /**
     * Differs from deleteAppointment only in the route prefix AgendaDisponilesEliminar, so
     * choosing between the two sends the id and token to different routes.
     */
    @Override
    public Cifrado deleteAgenda(int idAgenda, String token) throws RepositoryError {
        try {
            Call<CifradoDTO> deleteAgendaCall = services.deleteAgenda("AgendaDisponilesEliminar/" + idAgenda + "/" + token);
            Response<CifradoDTO> response = deleteAgendaCall.execute();
            if(response.errorBody() != null) {
                throw Mapper.validateTheBodyToGetRepositoryError(response.code(), response.errorBody());
            } else {
                return Mapper.convertCifradoDTOToDomain(Objects.requireNonNull(response.body()));
            }
        } catch (IOException e) {
            throw Mapper.validateExceptionToGetRepositoryError(e);
        }
    }

    /**
     * Registration and update of professional services share the converter and the wrapper
     * arguments (token, true, no playerId) and differ only in the endpoint.
     */
    @Override
    public Cifrado registerServicesProfessional(String token, ServiciosProfesional servicios) throws RepositoryError {
        try {
            ServiciosProfesionalDTO serviciosProfesionalDTO = Mapper.convertServiciosProfesionalDomainToDTO(servicios);
            CifradoDTO body = Mapper.getCifradoDTOEnryptionWithToken(gson.toJson(serviciosProfesionalDTO), token, true, null);
            Call<CifradoDTO> autoLoginCall = services.registerServicesProfessional(body);
            Response<CifradoDTO> response = autoLoginCall.execute();
            if(response.errorBody() != null) {
                throw Mapper.validateTheBodyToGetRepositoryError(response.code(), response.errorBody());
            } else {
                return Mapper.convertCifradoDTOToDomain(Objects.requireNonNull(response.body()));
            }
        } catch (IOException e) {
            throw Mapper.validateExceptionToGetRepositoryError(e);
        }
    }

    /**
     * Same payload as registerServicesProfessional; only the call to
     * services.updateServicesProfessional differs.
     */
    @Override
    public Cifrado updateServicesProfessional(String token, ServiciosProfesional servicios) throws RepositoryError {
        try {
            ServiciosProfesionalDTO serviciosProfesionalDTO = Mapper.convertServiciosProfesionalDomainToDTO(servicios);
            CifradoDTO body = Mapper.getCifradoDTOEnryptionWithToken(gson.toJson(serviciosProfesionalDTO), token, true, null);
            Call<CifradoDTO> autoLoginCall = services.updateServicesProfessional(body);
            Response<CifradoDTO> response = autoLoginCall.execute();
            if(response.errorBody() != null) {
                throw Mapper.validateTheBodyToGetRepositoryError(response.code(), response.errorBody());
            } else {
                return Mapper.convertCifradoDTOToDomain(Objects.requireNonNull(response.body()));
            }
        } catch (IOException e) {
            throw Mapper.validateExceptionToGetRepositoryError(e);
        }
    }

    /**
     * Reads one professional's services by id, e.g. ServiciosProfesionalConsultarPorId/4, and
     * converts them with a list converter specific to services.
     */
    @Override
    public ArrayList<ServiciosProfesional> getServicesProfessional(int idProfesional) throws RepositoryError {
        try {
            Call<ArrayList<ServiciosProfesionalDTO>> getServicesCall = services.getServicesProfessional("ServiciosProfesionalConsultarPorId/" + idProfesional);
            Response<ArrayList<ServiciosProfesionalDTO>> response = getServicesCall.execute();
            if(response.errorBody() != null) {
                throw Mapper.validateTheBodyToGetRepositoryError(response.code(), response.errorBody());
            } else {
                return Mapper.convertListServicesProfessionalDTOToDomain(Objects.requireNonNull(response.body()));
            }
        } catch (IOException e) {
            throw Mapper.validateExceptionToGetRepositoryError(e);
        }
    }

    /**
     * Removes one service by id with the token in the path, in the same shape as the agenda delete
     * calls.
     */
    @Override
    public Cifrado deleteServiceProfessional(int idService, String token) throws RepositoryError {
        try {
            Call<CifradoDTO> deleteServiceCall = services.deleteServiceProfessional("ServiciosProfesionalEliminar/" + idService + "/" + token);
            Response<CifradoDTO> response = deleteServiceCall.execute();
            if(response.errorBody() != null) {
                throw Mapper.validateTheBodyToGetRepositoryError(response.code(), response.errorBody());
            } else {
                return Mapper.convertCifradoDTOToDomain(Objects.requireNonNull(response.body()));
            }
        } catch (IOException e) {
            throw Mapper.validateExceptionToGetRepositoryError(e);
        }
    }

    /**
     * Like getHoursAgenda, returns the raw String body with no conversion; it is null when a
     * successful response has no body.
     */
    @Override
    public String proximaAgendaProfesional(int idProfesional) throws RepositoryError {
        try {
            Call<String> getProfAgendaCall = services.proximaAgendaProfesional("FechaHoraProximaAgendaProfesional/" + idProfesional);
            Response<String> response = getProfAgendaCall.execute();
            if(response.errorBody() != null) {
                throw Mapper.validateTheBodyToGetRepositoryError(response.code(), response.errorBody());
            } else {
                return response.body();
            }
        } catch (IOException e) {
            throw Mapper.validateExceptionToGetRepositoryError(e);
        }
    }

    /**
     * Takes the token first, unlike agendarCita. It converts with convertCitaAgendaDomainToDTO and
     * again sets the auto-reservation flag on the wrapper after it is built.
     */
    @Override
    public Cifrado agendarCitaPorServicio(String token, CitaAgenda cita) throws RepositoryError {
        try {
            CitaAgendaDTO citaAgendaDTO = Mapper.convertCitaAgendaDomainToDTO(cita);
            CifradoDTO body = Mapper.getCifradoDTOEnryptionWithToken(gson.toJson(citaAgendaDTO), token, false, null);
            body.setAutoReserva(cita.isAutoReserva());
            Call<CifradoDTO> getPostAppointmentCall = services.agendarCitaPorServicio(body);
            Response<CifradoDTO> response = getPostAppointmentCall.execute();
            if(response.errorBody() != null) {
                throw Mapper.validateTheBodyToGetRepositoryError(response.code(), response.errorBody());
            } else {
                return Mapper.convertCifradoDTOToDomain(Objects.requireNonNull(response.body()));
            }
        } catch (IOException e) {
            throw Mapper.validateExceptionToGetRepositoryError(e);
        }
    }

    /**
     * Posts the professional with the plain domain converter and false as the wrapper flag.
     * Nothing here modifies the Profesional, so the status to send must already be set on it.
     */
    @Override
    public Cifrado changeStatusBarber(Profesional profesional, String token) throws RepositoryError {
        try {
            ProfesionalDTO profesionalDTO = Mapper.convertProfesionalDomainToDTO(profesional);
            CifradoDTO body = Mapper.getCifradoDTOEnryptionWithToken(gson.toJson(profesionalDTO), token, false, null);
            Call<CifradoDTO> autoLoginCall = services.changeStateProfessional(body);
            Response<CifradoDTO> response = autoLoginCall.execute();
            if(response.errorBody() != null) {
                throw Mapper.validateTheBodyToGetRepositoryError(response.code(), response.errorBody());
            } else {
                return Mapper.convertCifradoDTOToDomain(Objects.requireNonNull(response.body()));
            }
        } catch (IOException e) {
            throw Mapper.validateExceptionToGetRepositoryError(e);
        }
    }

    /**
     * Same payload and flag as changeStatusBarber, sent to deleteProfessional instead of
     * changeStateProfessional.
     */
    @Override
    public Cifrado deleteBarber(Profesional profesional, String token) throws RepositoryError {
        try {
            ProfesionalDTO profesionalDTO = Mapper.convertProfesionalDomainToDTO(profesional);
            CifradoDTO body = Mapper.getCifradoDTOEnryptionWithToken(gson.toJson(profesionalDTO), token, false, null);
            Call<CifradoDTO> autoLoginCall = services.deleteProfessional(body);
            Response<CifradoDTO> response = autoLoginCall.execute();
            if(response.errorBody() != null) {
                throw Mapper.validateTheBodyToGetRepositoryError(response.code(), response.errorBody());
            } else {
                return Mapper.convertCifradoDTOToDomain(Objects.requireNonNull(response.body()));
            }
        } catch (IOException e) {
            throw Mapper.validateExceptionToGetRepositoryError(e);
        }
    }
}
