/*
 * Converts between the app's domain objects (Cliente, Profesional, Tienda, agendas, citas,
 * services and Cifrado) and the DTOs exchanged with the server, copying field by field through
 * getters and setters. Several conversions copy only the subset of fields one request needs, and
 * flags choose optional fields such as the password or the update-only ids. Encrypted payloads are
 * decrypted with EncryptionLibrary using the class's key and IV constants, parsed with Gson and
 * mapped to domain objects. Failures are logged and produce a newly constructed object instead of
 * an exception. Every method is static and no state is kept between calls.
 */
package com.garrorex.barbershop.helpers;

import android.util.Log;

import com.dorsalin.app_domain.businessModule.AgendasPorProfesional;
import com.dorsalin.app_domain.businessModule.Cifrado;
import com.dorsalin.app_domain.businessModule.CitaAgenda;
import com.dorsalin.app_domain.businessModule.Cliente;
import com.dorsalin.app_domain.businessModule.Profesional;
import com.dorsalin.app_domain.businessModule.ServiciosProfesional;
import com.dorsalin.app_domain.businessModule.Tienda;
import com.dorsalin.utilities.helpers.EncryptionLibrary;
import com.garrorex.barbershop.dtos.AgendasPorProfesionalDTO;
import com.garrorex.barbershop.dtos.CifradoDTO;
import com.garrorex.barbershop.dtos.CitaAgendaDTO;
import com.garrorex.barbershop.dtos.ClienteDTO;
import com.garrorex.barbershop.dtos.ProfesionalDTO;
import com.garrorex.barbershop.dtos.ServiciosProfesionalDTO;
import com.garrorex.barbershop.dtos.TiendaDTO;
import com.google.gson.Gson;

import java.util.ArrayList;

/*
Clase para convertir los objetos del dominio a DTO y viceversa
 */
public class Mapper extends BaseMapper {

    /**
     * This key and the IV below are handed to EncryptionLibrary.decrypt on each decryption here;
     * if decrypt throws with this pair, the catch branch returns the default object.
     */
    private static final String DEVELOP_KEY = "YOUR_ENCRYPTION_KEY";
    private static final String DEVELOP_IV = "YOUR_ENCRYPTION_IV";

    //Cifrado

    public static CifradoDTO getCifradoDTOEnryptionWithToken(String body, String token, boolean isProfessional, String playerId){
        // Starts from the DTO that getCifradoDTOEnryption builds for body, then adds the token,
        // the user type and the player id on top of it.
        CifradoDTO cifradoDTO = getCifradoDTOEnryption(body);
        // The token is stored in the id field, the same field convertCifradoDTOToDomain later
        // reads back as id.
        cifradoDTO.setId(token);
        cifradoDTO.setProfesional(isProfessional);
        cifradoDTO.setPlayerId(playerId);
        return cifradoDTO;
    }

    /**
     * Uses the same base DTO as the token variant but adds only the user-type flag; id and player
     * id keep whatever getCifradoDTOEnryption left in them.
     */
    public static CifradoDTO getCifradoDTOEnryptionToLogout(String body, boolean isProfessional){
        CifradoDTO cifradoDTO = getCifradoDTOEnryption(body);
        cifradoDTO.setProfesional(isProfessional);
        return cifradoDTO;
    }

    /**
     * Copies the five fields a reply carries back: id, info, the status flag, the message and the
     * user type. A null cifradoDTO throws NullPointerException.
     */
    public static Cifrado convertCifradoDTOToDomain(CifradoDTO cifradoDTO){
        Cifrado cifrado = new Cifrado();
        cifrado.setId(cifradoDTO.getId());
        cifrado.setInfo(cifradoDTO.getInfo());
        cifrado.setEstado(cifradoDTO.isEstado());
        cifrado.setMensaje(cifradoDTO.getMensaje());
        cifrado.setProfesional(cifradoDTO.isProfesional());
        return cifrado;
    }

    //Se envía sin cifrar: solo el token y el tipo de usuario
    public static CifradoDTO convertCifradoDomainToDTOToken(Cifrado cifrado){
        // Only id and the professional flag are copied; info, status and message stay unset in the
        // new DTO.
        CifradoDTO cifradoDTO = new CifradoDTO();
        cifradoDTO.setId(cifrado.getId());
        cifradoDTO.setProfesional(cifrado.isProfesional());
        return cifradoDTO;
    }

    //Se descifra la información (ClienteDTO en JSON) que llega del servidor
    public static Cliente setCifradoDTODesencryption(String info){
        // Starting from a new Cliente means that any failure (decrypt, JSON parsing, or a null
        // parse result reaching convertClienteDTOToDomain) returns this object after logging
        // instead of throwing.
        Cliente cliente = new Cliente();
        try {
            EncryptionLibrary encryptionLibrary = new EncryptionLibrary();
            // decrypt runs with the class's key and IV, and its output must be ClienteDTO JSON,
            // which Gson maps onto the DTO by field name.
            String body = encryptionLibrary.decrypt(info, DEVELOP_KEY, DEVELOP_IV);
            cliente = convertClienteDTOToDomain(new Gson().fromJson(body, ClienteDTO.class));
        }catch (Exception exception){
            // The failure is logged with tag Fallo and the exception. The caller cannot tell a
            // failure apart from a Cliente whose fields are simply unset.
            Log.e("Fallo", "No se pudo descifrar el cliente", exception);
        }
        return cliente;
    }

    //Se descifra la información (ProfesionalDTO en JSON) que llega del servidor
    public static Profesional setCifradoProfesionalDTODesencryption(String info){
        // Same flow as the client decryption: a new Profesional is returned on any exception,
        // after logging.
        Profesional profesional = new Profesional();
        try {
            EncryptionLibrary encryptionLibrary = new EncryptionLibrary();
            String body = encryptionLibrary.decrypt(info, DEVELOP_KEY, DEVELOP_IV);
            profesional = convertProfesionalDTOToDomain(new Gson().fromJson(body, ProfesionalDTO.class));
        }catch (Exception exception){
            Log.e("Fallo", "No se pudo descifrar el profesional", exception);
        }
        return profesional;
    }

    //La información (ProfesionalDTO en JSON) llega sin cifrar
    public static Profesional setCifradoProfesionalDTOWithoutDesencryption(String info){
        Profesional profesional = new Profesional();
        try {
            // There is no decryption step here. info must already be ProfesionalDTO JSON; anything
            // Gson cannot map throws, and the default Profesional is returned.
            profesional = convertProfesionalDTOToDomain(new Gson().fromJson(info, ProfesionalDTO.class));
        }catch (Exception exception){
            Log.e("Fallo", "No se pudo leer el profesional", exception);
        }
        return profesional;
    }

    //Cliente

    public static ClienteDTO convertClienteDomainToDTO(Cliente cliente){
        // Copies all thirteen client fields, including the token and password.
        ClienteDTO clienteDTO = new ClienteDTO();
        clienteDTO.setId(cliente.getId());
        clienteDTO.setToken(cliente.getToken());
        clienteDTO.setNombres(cliente.getNombres());
        clienteDTO.setApellidos(cliente.getApellidos());
        clienteDTO.setTelefono(cliente.getTelefono());
        clienteDTO.setCelular(cliente.getCelular());
        clienteDTO.setCorreo(cliente.getCorreo());
        clienteDTO.setContrasenia(cliente.getContrasenia());
        clienteDTO.setAceptoTerminosYCondiciones(cliente.isAceptoTerminosYCondiciones());
        clienteDTO.setClienteValido(cliente.isClienteValido());
        clienteDTO.setPlayerId(cliente.getPlayerId());
        clienteDTO.setClienteGoogleFacebook(cliente.isClienteGoogleFacebook());
        clienteDTO.setTiendaFavorita(cliente.getTiendaFavorita());
        return clienteDTO;
    }

    //El segundo parámetro es el id de OneSignal del dispositivo; los nombres y la bandera de Google/Facebook vienen del ingreso con Google
    public static ClienteDTO convertClienteLoginDomainToDTO(Cliente cliente, String playerId){
        // Only login fields are set. playerId comes from the argument rather than from cliente,
        // and id, token and the phone numbers stay unset.
        ClienteDTO clienteDTO = new ClienteDTO();
        clienteDTO.setCorreo(cliente.getCorreo());
        clienteDTO.setContrasenia(cliente.getContrasenia());
        clienteDTO.setNombres(cliente.getNombres());
        clienteDTO.setApellidos(cliente.getApellidos());
        clienteDTO.setClienteGoogleFacebook(cliente.isClienteGoogleFacebook());
        clienteDTO.setAceptoTerminosYCondiciones(cliente.isAceptoTerminosYCondiciones());
        clienteDTO.setPlayerId(playerId);
        return clienteDTO;
    }

    //La contraseña solo se envía cuando se cambia
    public static ClienteDTO convertClienteUpdateDomainToDTO(Cliente cliente, boolean withPassword){
        ClienteDTO clienteDTO = new ClienteDTO();
        clienteDTO.setId(cliente.getId());
        clienteDTO.setNombres(cliente.getNombres());
        clienteDTO.setApellidos(cliente.getApellidos());
        clienteDTO.setCelular(cliente.getCelular());
        clienteDTO.setTelefono(cliente.getTelefono());
        clienteDTO.setTiendaFavorita(cliente.getTiendaFavorita());
        // When withPassword is false, contrasenia stays unset, so the DTO carries no password.
        // Email, token and player id are never copied by this method.
        if (withPassword)
            clienteDTO.setContrasenia(cliente.getContrasenia());
        return clienteDTO;
    }

    /**
     * Being private, it is reached only through the client decryption path. It mirrors
     * convertClienteDomainToDTO field for field, so a field added to one belongs in the other as
     * well.
     */
    private static Cliente convertClienteDTOToDomain(ClienteDTO clienteDTO){
        Cliente cliente = new Cliente();
        cliente.setId(clienteDTO.getId());
        cliente.setToken(clienteDTO.getToken());
        cliente.setNombres(clienteDTO.getNombres());
        cliente.setApellidos(clienteDTO.getApellidos());
        cliente.setTelefono(clienteDTO.getTelefono());
        cliente.setCelular(clienteDTO.getCelular());
        cliente.setCorreo(clienteDTO.getCorreo());
        cliente.setContrasenia(clienteDTO.getContrasenia());
        cliente.setAceptoTerminosYCondiciones(clienteDTO.isAceptoTerminosYCondiciones());
        cliente.setClienteValido(clienteDTO.isClienteValido());
        cliente.setPlayerId(clienteDTO.getPlayerId());
        cliente.setClienteGoogleFacebook(clienteDTO.isClienteGoogleFacebook());
        cliente.setTiendaFavorita(clienteDTO.getTiendaFavorita());
        return cliente;
    }

    //Profesional

    public static ProfesionalDTO convertProfesionalDomainToDTO(Profesional profesional){
        // Full copy of all eighteen professional fields, including foto, token, password and every
        // status flag.
        ProfesionalDTO profesionalDTO = new ProfesionalDTO();
        profesionalDTO.setIdProfesional(profesional.getIdProfesional());
        profesionalDTO.setCedula(profesional.getCedula());
        profesionalDTO.setNombres(profesional.getNombres());
        profesionalDTO.setApellidos(profesional.getApellidos());
        profesionalDTO.setApodo(profesional.getApodo());
        profesionalDTO.setTelefono(profesional.getTelefono());
        profesionalDTO.setTelefono2(profesional.getTelefono2());
        profesionalDTO.setFoto(profesional.getFoto());
        profesionalDTO.setIdTienda(profesional.getIdTienda());
        profesionalDTO.setToken(profesional.getToken());
        profesionalDTO.setCorreo(profesional.getCorreo());
        profesionalDTO.setContrasenia(profesional.getContrasenia());
        profesionalDTO.setProfesionalValido(profesional.isProfesionalValido());
        profesionalDTO.setCambioContrasenia(profesional.isCambioContrasenia());
        profesionalDTO.setAdministradorTienda(profesional.isAdministradorTienda());
        profesionalDTO.setBShopApp(profesional.isbShopApp());
        profesionalDTO.setActivoAplicacion(profesional.isActivoAplicacion());
        profesionalDTO.setTrabajoPorServicios(profesional.isTrabajoPorServicios());
        return profesionalDTO;
    }

    public static ProfesionalDTO convertProfesionalRegisterDomainToDTO(Profesional profesional){
        // This is the registration subset: no id, token, foto, valid or password-change flags.
        // idTienda is included along with the work-by-services, store-admin and active-in-app
        // flags.
        ProfesionalDTO profesionalDTO = new ProfesionalDTO();
        profesionalDTO.setNombres(profesional.getNombres());
        profesionalDTO.setApellidos(profesional.getApellidos());
        profesionalDTO.setCedula(profesional.getCedula());
        profesionalDTO.setApodo(profesional.getApodo());
        profesionalDTO.setTelefono(profesional.getTelefono());
        profesionalDTO.setTelefono2(profesional.getTelefono2());
        profesionalDTO.setCorreo(profesional.getCorreo());
        profesionalDTO.setContrasenia(profesional.getContrasenia());
        profesionalDTO.setIdTienda(profesional.getIdTienda());
        profesionalDTO.setTrabajoPorServicios(profesional.isTrabajoPorServicios());
        profesionalDTO.setAdministradorTienda(profesional.isAdministradorTienda());
        profesionalDTO.setActivoAplicacion(profesional.isActivoAplicacion());
        return profesionalDTO;
    }

    //La contraseña solo se envía cuando se cambia; la foto viaja aparte en Imagen
    public static ProfesionalDTO convertProfessionalUpdateDomainToDTO(Profesional profesional, boolean withPassword){
        // Same fields as registration plus the professional's id, but without idTienda and foto;
        // the password is added only when withPassword is true.
        ProfesionalDTO profesionalDTO = new ProfesionalDTO();
        profesionalDTO.setIdProfesional(profesional.getIdProfesional());
        profesionalDTO.setNombres(profesional.getNombres());
        profesionalDTO.setApellidos(profesional.getApellidos());
        profesionalDTO.setCedula(profesional.getCedula());
        profesionalDTO.setApodo(profesional.getApodo());
        profesionalDTO.setTelefono(profesional.getTelefono());
        profesionalDTO.setTelefono2(profesional.getTelefono2());
        profesionalDTO.setCorreo(profesional.getCorreo());
        profesionalDTO.setTrabajoPorServicios(profesional.isTrabajoPorServicios());
        profesionalDTO.setAdministradorTienda(profesional.isAdministradorTienda());
        profesionalDTO.setActivoAplicacion(profesional.isActivoAplicacion());
        if (withPassword)
            profesionalDTO.setContrasenia(profesional.getContrasenia());
        return profesionalDTO;
    }

    public static ArrayList<Profesional> convertProfesionalesDTOToDomain(ArrayList<ProfesionalDTO> profesionalesDTO){
        // Maps each DTO in input order. An empty input gives an empty list, a null list throws
        // NullPointerException in the loop, and a null element throws inside
        // convertProfesionalDTOToDomain.
        ArrayList<Profesional> profesionales = new ArrayList<>();
        for (ProfesionalDTO profesionalDTO : profesionalesDTO) {
            profesionales.add(convertProfesionalDTOToDomain(profesionalDTO));
        }
        return profesionales;
    }

    /**
     * Reverse of convertProfesionalDomainToDTO, shared by the list conversion and both JSON paths.
     * The accessor case differs: isBShopApp on the DTO and setbShopApp on the domain.
     */
    private static Profesional convertProfesionalDTOToDomain(ProfesionalDTO profesionalDTO){
        Profesional profesional = new Profesional();
        profesional.setIdProfesional(profesionalDTO.getIdProfesional());
        profesional.setCedula(profesionalDTO.getCedula());
        profesional.setNombres(profesionalDTO.getNombres());
        profesional.setApellidos(profesionalDTO.getApellidos());
        profesional.setApodo(profesionalDTO.getApodo());
        profesional.setTelefono(profesionalDTO.getTelefono());
        profesional.setTelefono2(profesionalDTO.getTelefono2());
        profesional.setFoto(profesionalDTO.getFoto());
        profesional.setIdTienda(profesionalDTO.getIdTienda());
        profesional.setToken(profesionalDTO.getToken());
        profesional.setCorreo(profesionalDTO.getCorreo());
        profesional.setContrasenia(profesionalDTO.getContrasenia());
        profesional.setProfesionalValido(profesionalDTO.isProfesionalValido());
        profesional.setCambioContrasenia(profesionalDTO.isCambioContrasenia());
        profesional.setAdministradorTienda(profesionalDTO.isAdministradorTienda());
        profesional.setbShopApp(profesionalDTO.isBShopApp());
        profesional.setActivoAplicacion(profesionalDTO.isActivoAplicacion());
        profesional.setTrabajoPorServicios(profesionalDTO.isTrabajoPorServicios());
        return profesional;
    }

    //Tienda

    //En la actualización se envían el id y el logo; en el registro, el pago y el profesional que registra
    public static TiendaDTO convertTiendaRegisterDomainToDTO(Tienda tienda, boolean isUpdate){
        // The seventeen shared fields are copied in both cases, before the flag is looked at.
        TiendaDTO tiendaDTO = new TiendaDTO();
        tiendaDTO.setCodigo(tienda.getCodigo());
        tiendaDTO.setNombre(tienda.getNombre());
        tiendaDTO.setRut(tienda.getRut());
        tiendaDTO.setDepartamento(tienda.getDepartamento());
        tiendaDTO.setMunicipio(tienda.getMunicipio());
        tiendaDTO.setBarrio(tienda.getBarrio());
        tiendaDTO.setDireccion(tienda.getDireccion());
        tiendaDTO.setCoordenadaX(tienda.getCoordenadaX());
        tiendaDTO.setCoordenadaY(tienda.getCoordenadaY());
        tiendaDTO.setTelefono(tienda.getTelefono());
        tiendaDTO.setRepresentanteTienda(tienda.getRepresentanteTienda());
        tiendaDTO.setTelefonoRepresentanteTienda(tienda.getTelefonoRepresentanteTienda());
        tiendaDTO.setHoraApertura(tienda.getHoraApertura());
        tiendaDTO.setHoraCierre(tienda.getHoraCierre());
        tiendaDTO.setDescripcion(tienda.getDescripcion());
        tiendaDTO.setCantidadProfesionales(tienda.getCantidadProfesionales());
        tiendaDTO.setIdTipoTienda(tienda.getIdTipoTienda());
        // Only one branch runs. For example, isUpdate true gives a DTO with idTienda and
        // imagenLogo set but valorPago, formaPago and idProfesionalRegistro unset, and false gives
        // the reverse.
        if (isUpdate) {
            tiendaDTO.setIdTienda(tienda.getIdTienda());
            tiendaDTO.setImagenLogo(tienda.getImagenLogo());
        } else {
            tiendaDTO.setValorPago(tienda.getValorPago());
            tiendaDTO.setFormaPago(tienda.getFormaPago());
            tiendaDTO.setIdProfesionalRegistro(tienda.getIdProfesionalRegistro());
        }
        return tiendaDTO;
    }

    public static ArrayList<Tienda> convertTiendaDTOToDomain(ArrayList<TiendaDTO> tiendasDTO){
        // Each element goes through convertInfoTiendaDTOToDomain, so every listed store carries
        // all its fields, including logo and payment data, in the original order.
        ArrayList<Tienda> tiendas = new ArrayList<>();
        for (TiendaDTO tiendaDTO : tiendasDTO) {
            tiendas.add(convertInfoTiendaDTOToDomain(tiendaDTO));
        }
        return tiendas;
    }

    /**
     * Copies every DTO field, unlike the registration conversion, which picks a subset by
     * isUpdate; a null tiendaDTO throws NullPointerException.
     */
    public static Tienda convertInfoTiendaDTOToDomain(TiendaDTO tiendaDTO){
        Tienda tienda = new Tienda();
        tienda.setIdTienda(tiendaDTO.getIdTienda());
        tienda.setCodigo(tiendaDTO.getCodigo());
        tienda.setNombre(tiendaDTO.getNombre());
        tienda.setRut(tiendaDTO.getRut());
        tienda.setDepartamento(tiendaDTO.getDepartamento());
        tienda.setMunicipio(tiendaDTO.getMunicipio());
        tienda.setBarrio(tiendaDTO.getBarrio());
        tienda.setDireccion(tiendaDTO.getDireccion());
        tienda.setCoordenadaX(tiendaDTO.getCoordenadaX());
        tienda.setCoordenadaY(tiendaDTO.getCoordenadaY());
        tienda.setTelefono(tiendaDTO.getTelefono());
        tienda.setRepresentanteTienda(tiendaDTO.getRepresentanteTienda());
        tienda.setTelefonoRepresentanteTienda(tiendaDTO.getTelefonoRepresentanteTienda());
        tienda.setHoraApertura(tiendaDTO.getHoraApertura());
        tienda.setHoraCierre(tiendaDTO.getHoraCierre());
        tienda.setDescripcion(tiendaDTO.getDescripcion());
        tienda.setImagenLogo(tiendaDTO.getImagenLogo());
        tienda.setCantidadProfesionales(tiendaDTO.getCantidadProfesionales());
        tienda.setIdTipoTienda(tiendaDTO.getIdTipoTienda());
        tienda.setValorPago(tiendaDTO.getValorPago());
        tienda.setFormaPago(tiendaDTO.getFormaPago());
        tienda.setIdProfesionalRegistro(tiendaDTO.getIdProfesionalRegistro());
        return tienda;
    }

    //Agendas

    public static ArrayList<AgendasPorProfesional> convertAgendasPorProfesionalDTOToDomain(ArrayList<AgendasPorProfesionalDTO> agendasDTO){
        // Builds each agenda inline with all seventeen fields; the output keeps input order, and a
        // null list or element throws.
        ArrayList<AgendasPorProfesional> agendas = new ArrayList<>();
        for (AgendasPorProfesionalDTO agendaDTO : agendasDTO) {
            AgendasPorProfesional agenda = new AgendasPorProfesional();
            agenda.setIdAgenda(agendaDTO.getIdAgenda());
            agenda.setDia(agendaDTO.getDia());
            agenda.setHoraInicio(agendaDTO.getHoraInicio());
            agenda.setIdProfesional(agendaDTO.getIdProfesional());
            agenda.setIdEstadoAgenda(agendaDTO.getIdEstadoAgenda());
            agenda.setNombreCliente(agendaDTO.getNombreCliente());
            agenda.setTelefonoCliente(agendaDTO.getTelefonoCliente());
            agenda.setNombreProfesional(agendaDTO.getNombreProfesional());
            agenda.setTienda(agendaDTO.getTienda());
            agenda.setDireccionTienda(agendaDTO.getDireccionTienda());
            agenda.setHoraInicioCreacionAgenda(agendaDTO.getHoraInicioCreacionAgenda());
            agenda.setHoraFinCreacionAgenda(agendaDTO.getHoraFinCreacionAgenda());
            agenda.setFechaInicio(agendaDTO.getFechaInicio());
            agenda.setFechaFin(agendaDTO.getFechaFin());
            agenda.setTiempoDuracionCitas(agendaDTO.getTiempoDuracionCitas());
            agenda.setObservacion(agendaDTO.getObservacion());
            agenda.setDescripcion(agendaDTO.getDescripcion());
            agendas.add(agenda);
        }
        return agendas;
    }

    /**
     * Full single-agenda copy, the inverse of the list conversion above.
     */
    public static AgendasPorProfesionalDTO convertAgendasPorProfesionalDomainToDTO(AgendasPorProfesional agenda){
        AgendasPorProfesionalDTO agendaDTO = new AgendasPorProfesionalDTO();
        agendaDTO.setIdAgenda(agenda.getIdAgenda());
        agendaDTO.setDia(agenda.getDia());
        agendaDTO.setHoraInicio(agenda.getHoraInicio());
        agendaDTO.setIdProfesional(agenda.getIdProfesional());
        agendaDTO.setIdEstadoAgenda(agenda.getIdEstadoAgenda());
        agendaDTO.setNombreCliente(agenda.getNombreCliente());
        agendaDTO.setTelefonoCliente(agenda.getTelefonoCliente());
        agendaDTO.setNombreProfesional(agenda.getNombreProfesional());
        agendaDTO.setTienda(agenda.getTienda());
        agendaDTO.setDireccionTienda(agenda.getDireccionTienda());
        agendaDTO.setHoraInicioCreacionAgenda(agenda.getHoraInicioCreacionAgenda());
        agendaDTO.setHoraFinCreacionAgenda(agenda.getHoraFinCreacionAgenda());
        agendaDTO.setFechaInicio(agenda.getFechaInicio());
        agendaDTO.setFechaFin(agenda.getFechaFin());
        agendaDTO.setTiempoDuracionCitas(agenda.getTiempoDuracionCitas());
        agendaDTO.setObservacion(agenda.getObservacion());
        agendaDTO.setDescripcion(agenda.getDescripcion());
        return agendaDTO;
    }

    //Datos para crear las agendas de un profesional
    public static AgendasPorProfesionalDTO convertAgendasSendDomainToDTO(AgendasPorProfesional agenda){
        // Copies only six values: the professional id, horaInicioCreacionAgenda,
        // horaFinCreacionAgenda, fechaInicio, fechaFin and tiempoDuracionCitas. idAgenda, the
        // client data and the store data stay unset.
        AgendasPorProfesionalDTO agendaDTO = new AgendasPorProfesionalDTO();
        agendaDTO.setIdProfesional(agenda.getIdProfesional());
        agendaDTO.setHoraInicioCreacionAgenda(agenda.getHoraInicioCreacionAgenda());
        agendaDTO.setHoraFinCreacionAgenda(agenda.getHoraFinCreacionAgenda());
        agendaDTO.setFechaInicio(agenda.getFechaInicio());
        agendaDTO.setFechaFin(agenda.getFechaFin());
        agendaDTO.setTiempoDuracionCitas(agenda.getTiempoDuracionCitas());
        return agendaDTO;
    }

    //Citas

    //Reserva de una agenda disponible
    public static CitaAgendaDTO convertCitaDomainToDTO(CitaAgenda citaAgenda){
        // Copies four fields: agenda, client, appointment state and description. No professional,
        // day or services are copied.
        CitaAgendaDTO citaAgendaDTO = new CitaAgendaDTO();
        citaAgendaDTO.setIdAgenda(citaAgenda.getIdAgenda());
        citaAgendaDTO.setIdCliente(citaAgenda.getIdCliente());
        citaAgendaDTO.setIdEstadoCita(citaAgenda.getIdEstadoCita());
        citaAgendaDTO.setDescripcionCita(citaAgenda.getDescripcionCita());
        return citaAgendaDTO;
    }

    //Reserva por los servicios seleccionados
    public static CitaAgendaDTO convertCitaAgendaDomainToDTO(CitaAgenda citaAgenda){
        // Copies the client, day, start hour, professional and description, then converts each
        // selected service in order; a null service list throws NullPointerException.
        CitaAgendaDTO citaAgendaDTO = new CitaAgendaDTO();
        citaAgendaDTO.setIdCliente(citaAgenda.getIdCliente());
        citaAgendaDTO.setDiaCita(citaAgenda.getDiaCita());
        citaAgendaDTO.setHoraInicioCreacionCita(citaAgenda.getHoraInicioCreacionCita());
        citaAgendaDTO.setIdProfesional(citaAgenda.getIdProfesional());
        citaAgendaDTO.setDescripcionCita(citaAgenda.getDescripcionCita());
        // A new list is built because the DTO needs ServiciosProfesionalDTO elements rather than
        // the domain list.
        ArrayList<ServiciosProfesionalDTO> serviciosDTO = new ArrayList<>();
        for (ServiciosProfesional servicio : citaAgenda.getServiciosProfesionalSeleccionados()) {
            serviciosDTO.add(convertServiciosProfesionalDomainToDTO(servicio));
        }
        citaAgendaDTO.setServiciosProfesionalSeleccionados(serviciosDTO);
        return citaAgendaDTO;
    }

    //Servicios

    public static ServiciosProfesionalDTO convertServiciosProfesionalDomainToDTO(ServiciosProfesional servicio){
        // Copies all seven service fields, including ordenServico and the owning professional's
        // id.
        ServiciosProfesionalDTO servicioDTO = new ServiciosProfesionalDTO();
        servicioDTO.setIdServicioProfesional(servicio.getIdServicioProfesional());
        servicioDTO.setNombreServicio(servicio.getNombreServicio());
        servicioDTO.setDescripcionServicio(servicio.getDescripcionServicio());
        servicioDTO.setPrecioServicio(servicio.getPrecioServicio());
        servicioDTO.setDuracionMinutosServicio(servicio.getDuracionMinutosServicio());
        servicioDTO.setOrdenServico(servicio.getOrdenServico());
        servicioDTO.setIdProfesional(servicio.getIdProfesional());
        return servicioDTO;
    }

    /**
     * Inverse of the single-service conversion, applied to each element in order; an empty list
     * yields an empty list, and a null list throws.
     */
    public static ArrayList<ServiciosProfesional> convertListServicesProfessionalDTOToDomain(ArrayList<ServiciosProfesionalDTO> serviciosDTO){
        ArrayList<ServiciosProfesional> servicios = new ArrayList<>();
        for (ServiciosProfesionalDTO servicioDTO : serviciosDTO) {
            ServiciosProfesional servicio = new ServiciosProfesional();
            servicio.setIdServicioProfesional(servicioDTO.getIdServicioProfesional());
            servicio.setNombreServicio(servicioDTO.getNombreServicio());
            servicio.setDescripcionServicio(servicioDTO.getDescripcionServicio());
            servicio.setPrecioServicio(servicioDTO.getPrecioServicio());
            servicio.setDuracionMinutosServicio(servicioDTO.getDuracionMinutosServicio());
            servicio.setOrdenServico(servicioDTO.getOrdenServico());
            servicio.setIdProfesional(servicioDTO.getIdProfesional());
            servicios.add(servicio);
        }
        return servicios;
    }
}
