// Stand-in for the app's REST backend (not available here): an HTTP server on 127.0.0.1 that does the
// backend's work in memory for every IServices endpoint. It keeps clients and professionals with their
// tokens, shops, services and agenda slots; it starts from stubs/backend-seed.json (the app owner) and
// everything else is created through the app. Info travels encrypted with the project's EncryptionLibrary.
// It can't send mail: verification codes and temporary passwords go to its log (standard output).
// Run: java -cp <classes>:<deps> com.garrorex.barbershop.backend.BackendServer <port> [seed.json]
package com.garrorex.barbershop.backend;

import com.dorsalin.utilities.helpers.EncryptionLibrary;
import com.garrorex.barbershop.dtos.AgendasPorProfesionalDTO;
import com.garrorex.barbershop.dtos.CifradoDTO;
import com.garrorex.barbershop.dtos.CitaAgendaDTO;
import com.garrorex.barbershop.dtos.ClienteDTO;
import com.garrorex.barbershop.dtos.ProfesionalDTO;
import com.garrorex.barbershop.dtos.ServiciosProfesionalDTO;
import com.garrorex.barbershop.dtos.TiendaDTO;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class BackendServer {
    private static final String KEY = "YOUR_ENCRYPTION_KEY";
    private static final String IV = "YOUR_ENCRYPTION_IV";
    private static final int TAMANIO_PAGINA = 10;
    private static final int DISPONIBLE = 1, ATENDIDA = 2, AUSENTE = 3, CANCELADA = 4, RESERVADA = 5;
    private static final String SIN_PERMISO = "No tienes permiso para esta acción.";
    private static final DateTimeFormatter FECHA_HORA = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final DateTimeFormatter HORA = DateTimeFormatter.ofPattern("HH:mm");
    private static final DateTimeFormatter FECHA = DateTimeFormatter.ofPattern("d/M/yyyy");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final EncryptionLibrary cifrador = new EncryptionLibrary();
    private final Random aleatorio = new SecureRandom();
    private final Map<Integer, ClienteDTO> clientes = new TreeMap<>();
    private final Map<Integer, ProfesionalDTO> profesionales = new TreeMap<>();
    private final Map<Integer, TiendaDTO> tiendas = new TreeMap<>();
    private final Map<Integer, ServiciosProfesionalDTO> servicios = new TreeMap<>();
    private final Map<Integer, Agenda> agendas = new TreeMap<>();
    private final Map<String, Cuenta> sesiones = new HashMap<>();
    private final Map<Cuenta, Integer> codigos = new HashMap<>();
    private int ultimoId;
    private HttpServer servidor;

    //Una cuenta es un cliente o un profesional
    private record Cuenta(boolean profesional, int id) {
    }

    //Una cita de la agenda de un profesional
    private static class Agenda {
        int id;
        int idProfesional;
        int idCliente;
        int estado;
        boolean autoReserva;
        LocalDateTime inicio;
        LocalDateTime fin;
        String descripcion;
    }

    //Contenido del archivo semilla
    private static class Semilla {
        List<ProfesionalDTO> Profesionales;
    }

    //Error que se responde con un código HTTP
    private static class ErrorHttp extends RuntimeException {
        final int codigo;

        ErrorHttp(int codigo, String mensaje) {
            super(mensaje);
            this.codigo = codigo;
        }
    }

    public BackendServer() throws IOException {
        this(Paths.get("stubs", "backend-seed.json"));
    }

    public BackendServer(Path semilla) throws IOException {
        Semilla datos = gson.fromJson(Files.readString(semilla, StandardCharsets.UTF_8), Semilla.class);
        for (ProfesionalDTO profesional : datos.Profesionales) {
            profesional.setToken(null);
            profesionales.put(profesional.getIdProfesional(), profesional);
            ultimoId = Math.max(ultimoId, profesional.getIdProfesional());
        }
    }

    public static void main(String[] args) throws IOException {
        int puerto = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer backend = args.length > 1 ? new BackendServer(Paths.get(args[1])) : new BackendServer();
        log("Escuchando en " + backend.start(puerto));
    }

    //Inicia el servidor en 127.0.0.1 (puerto 0 = uno libre) y devuelve su URL base
    public String start(int puerto) throws IOException {
        servidor = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), puerto), 0);
        servidor.createContext("/", this::atender);
        servidor.start();
        return "http://127.0.0.1:" + servidor.getAddress().getPort() + "/";
    }

    public void stop() {
        if (servidor != null) {
            servidor.stop(0);
            servidor = null;
        }
    }

    //El código que el correo de verificación llevaría a esa cuenta
    public synchronized Integer codigoVerificacion(String correo) {
        Cuenta cuenta = cuentaPorCorreo(correo);
        return cuenta == null ? null : codigos.get(cuenta);
    }

    private static void log(String mensaje) {
        System.out.println("[backend] " + mensaje);
    }

    private synchronized void atender(HttpExchange intercambio) throws IOException {
        List<String> ruta = new ArrayList<>();
        for (String parte : intercambio.getRequestURI().getRawPath().split("/"))
            if (!parte.isEmpty())
                ruta.add(URLDecoder.decode(parte.replace("+", "%2B"), StandardCharsets.UTF_8));
        int codigo = 200;
        String tipo = "application/json; charset=utf-8";
        String texto;
        try {
            String cuerpo = new String(intercambio.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Object respuesta = despachar(ruta, cuerpo);
            if (respuesta instanceof String) {
                tipo = "text/plain; charset=utf-8";
                texto = (String) respuesta;
            } else {
                texto = gson.toJson(respuesta);
            }
        } catch (ErrorHttp e) {
            codigo = e.codigo;
            texto = gson.toJson(respuesta(false, e.getMessage()));
        } catch (RuntimeException e) {
            codigo = 500;
            texto = gson.toJson(respuesta(false, "Error interno: " + e));
            e.printStackTrace();
        }
        log(intercambio.getRequestMethod() + " " + (ruta.isEmpty() ? "/" : ruta.get(0)) + " -> " + codigo);
        byte[] bytes = texto.getBytes(StandardCharsets.UTF_8);
        intercambio.getResponseHeaders().set("Content-Type", tipo);
        intercambio.sendResponseHeaders(codigo, bytes.length);
        try (OutputStream salida = intercambio.getResponseBody()) {
            salida.write(bytes);
        }
    }

    private Object despachar(List<String> ruta, String cuerpo) {
        String accion = ruta.isEmpty() ? "" : ruta.get(0);
        return switch (accion) {
            case "ClienteLogin" -> login(sobre(cuerpo));
            case "ClienteRegistrar" -> registrarCliente(sobre(cuerpo));
            case "ClienteAutoLogin" -> autoLogin(sobre(cuerpo));
            case "ClienteLogout" -> logout(sobre(cuerpo));
            case "ClienteActualizar" -> actualizarCliente(sobre(cuerpo));
            case "ClienteVerificarCodigo" -> verificarCodigo(sobre(cuerpo));
            case "ClienteReenviarCodigo" -> reenviarCodigo(sobre(cuerpo));
            case "ClienteRecuperarContrasenia" -> recuperarContrasenia(sobre(cuerpo));
            case "ClienteAgendasReservadas" -> agendasCliente(entero(ruta, 1));
            case "ProfesionalRegistrar" -> registrarProfesional(sobre(cuerpo));
            case "ProfesionalActualizar" -> actualizarProfesional(sobre(cuerpo));
            case "ProfesionalCambiarEstado" -> cambiarEstadoProfesional(sobre(cuerpo));
            case "ProfesionalEliminar" -> eliminarProfesional(sobre(cuerpo));
            case "TiendaRegistrar" -> registrarTienda(sobre(cuerpo));
            case "TiendaActualizar" -> actualizarTienda(sobre(cuerpo));
            case "TiendaConsultar" -> new ArrayList<>(tiendas.values());
            case "TiendaConsultarPaginado" -> tiendas.values().stream()
                    .skip((long) (Math.max(entero(ruta, 1), 1) - 1) * TAMANIO_PAGINA).limit(TAMANIO_PAGINA)
                    .collect(Collectors.toList());
            case "TiendaConsultarPorId" -> tiendaPorId(ruta);
            case "TiendaPorUbicacion" -> tiendasCercanas(decimal(ruta, 1), decimal(ruta, 2), decimal(ruta, 3));
            case "TiendaProfesionalesxTiendas" -> profesionalesPorTienda(entero(ruta, 1), true);
            case "TiendaProfesionalesxTiendasActivosDesactivos" -> profesionalesPorTienda(entero(ruta, 1), false);
            case "ProfesionaleAgendasxProfesionales" -> agendasDisponibles(entero(ruta, 1), fechaRuta(ruta, 2));
            case "ProfesionaleAgendasTodas" -> agendasDelDia(ruta, a -> true);
            case "ProfesionaleAgendasReservadas" -> agendasDelDia(ruta, a -> a.estado != DISPONIBLE);
            case "FechaHoraProximaAgendaProfesional" -> proximaHora(entero(ruta, 1));
            case "AgendaHoraIncioFin" -> horasAgenda(ruta);
            case "AgendaRegistrar" -> registrarAgenda(sobre(cuerpo));
            case "AgendaAgendarCita" -> agendarCita(sobre(cuerpo));
            case "AgendaAgendarCitaPorServicio" -> agendarCitaPorServicio(sobre(cuerpo));
            case "AgendaCancelar" -> cancelarCita(sobre(cuerpo));
            case "AgendaEliminar" -> cancelarCita(sesion(parte(ruta, 2)), entero(ruta, 1));
            case "AgendaDisponilesEliminar" -> eliminarDisponible(sesion(parte(ruta, 2)), entero(ruta, 1));
            case "AgendaDisponible" -> cambiarEstadoCita(sobre(cuerpo), CANCELADA, DISPONIBLE,
                    "La cita quedó disponible de nuevo.", "Solo las citas canceladas pueden quedar disponibles.");
            case "AgendaClienteAusente" -> cambiarEstadoCita(sobre(cuerpo), RESERVADA, AUSENTE,
                    "La cita quedó marcada como cliente ausente.", "Solo las citas reservadas se pueden marcar como ausentes.");
            case "AgendaAtendida" -> cambiarEstadoCita(sobre(cuerpo), RESERVADA, ATENDIDA,
                    "La cita quedó marcada como atendida.", "Solo las citas reservadas se pueden marcar como atendidas.");
            case "ServiciosProfesionalRegistrar" -> guardarServicio(sobre(cuerpo), false);
            case "ServiciosProfesionalActualizar" -> guardarServicio(sobre(cuerpo), true);
            case "ServiciosProfesionalConsultarPorId" -> serviciosDe(entero(ruta, 1));
            case "ServiciosProfesionalEliminar" -> eliminarServicio(entero(ruta, 1), sesion(parte(ruta, 2)));
            default -> throw new ErrorHttp(404, "No existe el servicio " + accion);
        };
    }

    // ---------------------------------------------------------------- Lectura de la petición

    private String parte(List<String> ruta, int indice) {
        if (indice >= ruta.size())
            throw new ErrorHttp(404, "Faltan datos en la ruta");
        return ruta.get(indice);
    }

    private int entero(List<String> ruta, int indice) {
        try {
            return Integer.parseInt(parte(ruta, indice));
        } catch (NumberFormatException e) {
            throw new ErrorHttp(400, "Número no válido en la ruta");
        }
    }

    private double decimal(List<String> ruta, int indice) {
        try {
            return Double.parseDouble(parte(ruta, indice));
        } catch (NumberFormatException e) {
            throw new ErrorHttp(400, "Número no válido en la ruta");
        }
    }

    private LocalDate fechaRuta(List<String> ruta, int indice) {
        LocalDate fecha = fecha(parte(ruta, indice));
        if (fecha == null)
            throw new ErrorHttp(400, "Fecha no válida en la ruta");
        return fecha;
    }

    private CifradoDTO sobre(String cuerpo) {
        try {
            CifradoDTO sobre = gson.fromJson(cuerpo, CifradoDTO.class);
            if (sobre == null)
                throw new ErrorHttp(400, "Falta el cuerpo de la petición");
            return sobre;
        } catch (JsonSyntaxException e) {
            throw new ErrorHttp(400, "El cuerpo de la petición no es válido");
        }
    }

    private String descifrar(String info) {
        if (info == null || info.isEmpty())
            throw new ErrorHttp(400, "Falta la información de la petición");
        try {
            return cifrador.decrypt(info, KEY, IV);
        } catch (Exception e) {
            throw new ErrorHttp(400, "No se pudo descifrar la información");
        }
    }

    private <T> T info(CifradoDTO sobre, Class<T> tipo) {
        try {
            T datos = gson.fromJson(descifrar(sobre.getInfo()), tipo);
            if (datos == null)
                throw new ErrorHttp(400, "Falta la información de la petición");
            return datos;
        } catch (JsonSyntaxException e) {
            throw new ErrorHttp(400, "La información de la petición no es válida");
        }
    }

    //La cuenta dueña del token; 401 si el token no es conocido
    private Cuenta sesion(String token) {
        Cuenta cuenta = token == null ? null : sesiones.get(token.replace(' ', '/'));
        if (cuenta == null)
            throw new ErrorHttp(401, "Sesión no válida");
        return cuenta;
    }

    // ---------------------------------------------------------------- Respuestas

    private CifradoDTO respuesta(boolean estado, String mensaje) {
        CifradoDTO respuesta = new CifradoDTO();
        respuesta.setEstado(estado);
        respuesta.setMensaje(mensaje);
        return respuesta;
    }

    //Respuesta exitosa con la cuenta en Info (cifrada, o en JSON plano si cifrar es false)
    private CifradoDTO respuestaCuenta(String mensaje, Cuenta cuenta, String token, boolean cifrar) {
        Object datos = cuenta.profesional()
                ? profesionalPublico(profesionales.get(cuenta.id()), token)
                : clientePublico(clientes.get(cuenta.id()), token);
        CifradoDTO respuesta = respuesta(true, mensaje);
        respuesta.setId(token);
        respuesta.setProfesional(cuenta.profesional());
        try {
            respuesta.setInfo(cifrar ? cifrador.encrypt(gson.toJson(datos), KEY, IV) : gson.toJson(datos));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return respuesta;
    }

    private ClienteDTO clientePublico(ClienteDTO cliente, String token) {
        ClienteDTO copia = gson.fromJson(gson.toJson(cliente), ClienteDTO.class);
        copia.setContrasenia(null);
        copia.setToken(token);
        return copia;
    }

    private ProfesionalDTO profesionalPublico(ProfesionalDTO profesional, String token) {
        ProfesionalDTO copia = gson.fromJson(gson.toJson(profesional), ProfesionalDTO.class);
        copia.setContrasenia(null);
        copia.setToken(token);
        return copia;
    }

    // ---------------------------------------------------------------- Cuentas y sesiones

    private String abrirSesion(Cuenta cuenta) {
        String token = String.format("%016x%016x", aleatorio.nextLong(), aleatorio.nextLong());
        sesiones.put(token, cuenta);
        return token;
    }

    private Cuenta cuentaPorCorreo(String correo) {
        if (correo == null)
            return null;
        for (ClienteDTO cliente : clientes.values())
            if (correo.trim().equalsIgnoreCase(cliente.getCorreo()))
                return new Cuenta(false, cliente.getId());
        for (ProfesionalDTO profesional : profesionales.values())
            if (correo.trim().equalsIgnoreCase(profesional.getCorreo()))
                return new Cuenta(true, profesional.getIdProfesional());
        return null;
    }

    private String correoDe(Cuenta cuenta) {
        return cuenta.profesional() ? profesionales.get(cuenta.id()).getCorreo() : clientes.get(cuenta.id()).getCorreo();
    }

    private boolean esValida(Cuenta cuenta) {
        return cuenta.profesional() ? profesionales.get(cuenta.id()).isProfesionalValido() : clientes.get(cuenta.id()).isClienteValido();
    }

    private void nuevoCodigo(Cuenta cuenta) {
        int codigo = 1000 + aleatorio.nextInt(9000);
        codigos.put(cuenta, codigo);
        log("Código de verificación para " + correoDe(cuenta) + ": " + codigo);
    }

    private static boolean vacio(String texto) {
        return texto == null || texto.trim().isEmpty();
    }

    private static String nombre(String nombres, String apellidos) {
        return ((nombres == null ? "" : nombres.trim()) + " " + (apellidos == null ? "" : apellidos.trim())).trim();
    }

    private CifradoDTO login(CifradoDTO sobre) {
        ClienteDTO datos = info(sobre, ClienteDTO.class);
        if (datos.isClienteGoogleFacebook())
            return ingresoGoogle(datos);
        Cuenta cuenta = cuentaPorCorreo(datos.getCorreo());
        String contrasenia = cuenta == null ? null
                : cuenta.profesional() ? profesionales.get(cuenta.id()).getContrasenia() : clientes.get(cuenta.id()).getContrasenia();
        if (contrasenia == null || !contrasenia.equals(datos.getContrasenia()))
            return respuesta(false, "Correo o contraseña incorrectos.");
        if (!cuenta.profesional() && datos.getPlayerId() != null)
            clientes.get(cuenta.id()).setPlayerId(datos.getPlayerId());
        return respuestaCuenta("Bienvenido.", cuenta, abrirSesion(cuenta), true);
    }

    //Ingreso con Google: crea el cliente la primera vez, sin contraseña
    private CifradoDTO ingresoGoogle(ClienteDTO datos) {
        if (vacio(datos.getCorreo()))
            return respuesta(false, "No se recibió el correo de la cuenta de Google.");
        Cuenta cuenta = cuentaPorCorreo(datos.getCorreo());
        if (cuenta != null && cuenta.profesional())
            return respuesta(false, "Este correo es de un profesional: ingresa con tu contraseña.");
        if (cuenta == null) {
            ClienteDTO cliente = new ClienteDTO();
            cliente.setId(++ultimoId);
            cliente.setNombres(datos.getNombres());
            cliente.setApellidos(datos.getApellidos());
            cliente.setCorreo(datos.getCorreo().trim());
            cliente.setAceptoTerminosYCondiciones(true);
            cliente.setClienteValido(true);
            cliente.setClienteGoogleFacebook(true);
            clientes.put(cliente.getId(), cliente);
            cuenta = new Cuenta(false, cliente.getId());
        }
        if (datos.getPlayerId() != null)
            clientes.get(cuenta.id()).setPlayerId(datos.getPlayerId());
        return respuestaCuenta("Bienvenido.", cuenta, abrirSesion(cuenta), true);
    }

    private CifradoDTO registrarCliente(CifradoDTO sobre) {
        ClienteDTO datos = info(sobre, ClienteDTO.class);
        if (vacio(datos.getNombres()) || vacio(datos.getApellidos()) || vacio(datos.getCorreo()) || vacio(datos.getContrasenia()))
            return respuesta(false, "Completa todos los datos.");
        if (!datos.getCorreo().contains("@"))
            return respuesta(false, "El correo no es válido.");
        if (!datos.isAceptoTerminosYCondiciones())
            return respuesta(false, "Debes aceptar los términos y condiciones.");
        if (cuentaPorCorreo(datos.getCorreo()) != null)
            return respuesta(false, "El correo ya está registrado.");
        ClienteDTO cliente = new ClienteDTO();
        cliente.setId(++ultimoId);
        cliente.setNombres(datos.getNombres().trim());
        cliente.setApellidos(datos.getApellidos().trim());
        cliente.setCorreo(datos.getCorreo().trim());
        cliente.setContrasenia(datos.getContrasenia());
        cliente.setTelefono(datos.getTelefono());
        cliente.setCelular(datos.getCelular());
        cliente.setPlayerId(datos.getPlayerId());
        cliente.setAceptoTerminosYCondiciones(true);
        clientes.put(cliente.getId(), cliente);
        Cuenta cuenta = new Cuenta(false, cliente.getId());
        nuevoCodigo(cuenta);
        return respuestaCuenta("Te enviamos un código de verificación a tu correo.", cuenta, abrirSesion(cuenta), true);
    }

    //El profesional recibe su Info en JSON plano (la app la lee sin descifrar)
    private CifradoDTO autoLogin(CifradoDTO sobre) {
        Cuenta cuenta = sesion(sobre.getId());
        return respuestaCuenta("Bienvenido.", cuenta, sobre.getId(), !cuenta.profesional());
    }

    private CifradoDTO logout(CifradoDTO sobre) {
        String token = sobre.getId();
        if (token == null && sobre.getInfo() != null) {
            try {
                JsonElement tokenJson = gson.fromJson(descifrar(sobre.getInfo()), JsonObject.class).get("Token");
                token = tokenJson == null || tokenJson.isJsonNull() ? null : tokenJson.getAsString();
            } catch (RuntimeException e) {
                token = null;
            }
        }
        Cuenta cuenta = token == null ? null : sesiones.remove(token);
        if (cuenta == null)
            return respuesta(true, "La sesión ya estaba cerrada.");
        if (!cuenta.profesional())
            clientes.get(cuenta.id()).setPlayerId(null);
        return respuesta(true, "Sesión cerrada.");
    }

    private CifradoDTO actualizarCliente(CifradoDTO sobre) {
        Cuenta cuenta = sesion(sobre.getId());
        if (cuenta.profesional())
            return respuesta(false, "Esta acción es solo para clientes.");
        ClienteDTO datos = info(sobre, ClienteDTO.class);
        ClienteDTO cliente = clientes.get(cuenta.id());
        String mensaje = "Los datos se actualizaron correctamente.";
        if (datos.getTiendaFavorita() > 0 && datos.getTiendaFavorita() != cliente.getTiendaFavorita()) {
            if (!tiendas.containsKey(datos.getTiendaFavorita()))
                return respuesta(false, "La barbería no existe.");
            cliente.setTiendaFavorita(datos.getTiendaFavorita());
            mensaje = "La barbería quedó como tu favorita.";
        }
        if (!vacio(datos.getNombres()))
            cliente.setNombres(datos.getNombres().trim());
        if (!vacio(datos.getApellidos()))
            cliente.setApellidos(datos.getApellidos().trim());
        if (datos.getCelular() != null)
            cliente.setCelular(datos.getCelular());
        if (datos.getTelefono() != null)
            cliente.setTelefono(datos.getTelefono());
        if (!vacio(datos.getContrasenia())) {
            if (cliente.isClienteGoogleFacebook())
                return respuesta(false, "Tu cuenta ingresa con Google y no tiene contraseña.");
            cliente.setContrasenia(datos.getContrasenia());
            mensaje = "La contraseña se actualizó correctamente.";
        }
        return respuestaCuenta(mensaje, cuenta, sobre.getId(), true);
    }

    //Info trae el código en texto plano
    private CifradoDTO verificarCodigo(CifradoDTO sobre) {
        Cuenta cuenta = sesion(sobre.getId());
        if (!esValida(cuenta)) {
            Integer codigo = codigos.get(cuenta);
            try {
                if (codigo == null || codigo != Integer.parseInt(sobre.getInfo().trim()))
                    return respuesta(false, "El código no es correcto.");
            } catch (RuntimeException e) {
                return respuesta(false, "El código no es correcto.");
            }
            codigos.remove(cuenta);
            if (cuenta.profesional())
                profesionales.get(cuenta.id()).setProfesionalValido(true);
            else
                clientes.get(cuenta.id()).setClienteValido(true);
        }
        if (!cuenta.profesional() && sobre.getPlayerId() != null)
            clientes.get(cuenta.id()).setPlayerId(sobre.getPlayerId());
        return respuestaCuenta("Tu cuenta fue verificada.", cuenta, sobre.getId(), true);
    }

    private CifradoDTO reenviarCodigo(CifradoDTO sobre) {
        Cuenta cuenta = sesion(sobre.getId());
        if (esValida(cuenta))
            return respuesta(false, "Tu cuenta ya está verificada.");
        nuevoCodigo(cuenta);
        return respuesta(true, "Te enviamos un nuevo código de verificación a tu correo.");
    }

    //Info trae el correo en texto plano
    private CifradoDTO recuperarContrasenia(CifradoDTO sobre) {
        Cuenta cuenta = cuentaPorCorreo(sobre.getInfo());
        if (cuenta == null)
            return respuesta(false, "El correo no está registrado.");
        StringBuilder temporal = new StringBuilder();
        while (temporal.length() < 8)
            temporal.append("abcdefghjkmnpqrstuvwxyz23456789".charAt(aleatorio.nextInt(31)));
        if (cuenta.profesional()) {
            profesionales.get(cuenta.id()).setContrasenia(temporal.toString());
            profesionales.get(cuenta.id()).setCambioContrasenia(false);
        } else {
            if (clientes.get(cuenta.id()).isClienteGoogleFacebook())
                return respuesta(false, "Esta cuenta ingresa con Google y no tiene contraseña.");
            clientes.get(cuenta.id()).setContrasenia(temporal.toString());
        }
        log("Contraseña temporal para " + correoDe(cuenta) + ": " + temporal);
        return respuesta(true, "Te enviamos una contraseña temporal a tu correo.");
    }

    // ---------------------------------------------------------------- Profesionales

    //El profesional de la sesión, o null si la sesión es de un cliente
    private ProfesionalDTO profesional(Cuenta cuenta) {
        return cuenta.profesional() ? profesionales.get(cuenta.id()) : null;
    }

    private static boolean administra(ProfesionalDTO admin, int idTienda) {
        return admin != null && (admin.isBShopApp() || (admin.isAdministradorTienda() && admin.getIdTienda() == idTienda));
    }

    //La sesión es del profesional o de quien administra su barbería
    private boolean atiende(Cuenta cuenta, int idProfesional) {
        ProfesionalDTO profesional = profesionales.get(idProfesional);
        return cuenta.profesional() && profesional != null
                && (cuenta.id() == idProfesional || administra(profesional(cuenta), profesional.getIdTienda()));
    }

    private List<ProfesionalDTO> profesionalesPorTienda(int idTienda, boolean soloActivos) {
        return profesionales.values().stream()
                .filter(p -> p.getIdTienda() == idTienda && (!soloActivos || p.isActivoAplicacion()))
                .map(p -> profesionalPublico(p, null))
                .collect(Collectors.toList());
    }

    private CifradoDTO registrarProfesional(CifradoDTO sobre) {
        ProfesionalDTO admin = profesional(sesion(sobre.getId()));
        if (admin == null || !(admin.isBShopApp() || admin.isAdministradorTienda()))
            return respuesta(false, SIN_PERMISO);
        ProfesionalDTO datos = info(sobre, ProfesionalDTO.class);
        int idTienda = admin.isBShopApp() ? datos.getIdTienda() : admin.getIdTienda();
        if (!tiendas.containsKey(idTienda))
            return respuesta(false, "Selecciona una barbería.");
        if (vacio(datos.getNombres()) || vacio(datos.getApellidos()) || vacio(datos.getCorreo()) || vacio(datos.getContrasenia()))
            return respuesta(false, "Completa todos los datos.");
        if (!datos.getCorreo().contains("@"))
            return respuesta(false, "El correo no es válido.");
        if (cuentaPorCorreo(datos.getCorreo()) != null)
            return respuesta(false, "El correo ya está registrado.");
        ProfesionalDTO profesional = gson.fromJson(gson.toJson(datos), ProfesionalDTO.class);
        profesional.setIdProfesional(++ultimoId);
        profesional.setIdTienda(idTienda);
        profesional.setCorreo(datos.getCorreo().trim());
        profesional.setToken(null);
        profesional.setFoto("");
        profesional.setProfesionalValido(false);
        profesional.setCambioContrasenia(false);
        profesional.setBShopApp(false);
        if (!admin.isBShopApp()) {
            profesional.setAdministradorTienda(false);
            profesional.setActivoAplicacion(true);
        }
        profesionales.put(profesional.getIdProfesional(), profesional);
        nuevoCodigo(new Cuenta(true, profesional.getIdProfesional()));
        return respuesta(true, "El profesional se registró correctamente. Le enviamos un código de verificación a su correo.");
    }

    //Imagen (fuera del cifrado) trae la foto nueva; vacía deja la actual
    private CifradoDTO actualizarProfesional(CifradoDTO sobre) {
        Cuenta cuenta = sesion(sobre.getId());
        ProfesionalDTO profesional = profesional(cuenta);
        if (profesional == null)
            return respuesta(false, "Esta acción es solo para profesionales.");
        ProfesionalDTO datos = info(sobre, ProfesionalDTO.class);
        if (!vacio(datos.getCorreo()) && !datos.getCorreo().trim().equalsIgnoreCase(profesional.getCorreo())) {
            if (cuentaPorCorreo(datos.getCorreo()) != null)
                return respuesta(false, "El correo ya está registrado.");
            profesional.setCorreo(datos.getCorreo().trim());
        }
        if (!vacio(datos.getNombres()))
            profesional.setNombres(datos.getNombres().trim());
        if (!vacio(datos.getApellidos()))
            profesional.setApellidos(datos.getApellidos().trim());
        if (datos.getCedula() != null)
            profesional.setCedula(datos.getCedula());
        if (datos.getApodo() != null)
            profesional.setApodo(datos.getApodo());
        if (datos.getTelefono() != null)
            profesional.setTelefono(datos.getTelefono());
        if (datos.getTelefono2() != null)
            profesional.setTelefono2(datos.getTelefono2());
        profesional.setTrabajoPorServicios(datos.isTrabajoPorServicios());
        if (profesional.isBShopApp()) {
            profesional.setAdministradorTienda(datos.isAdministradorTienda());
            profesional.setActivoAplicacion(datos.isActivoAplicacion());
        }
        if (!vacio(sobre.getImagen()))
            profesional.setFoto(sobre.getImagen().replaceAll("\\s", ""));
        String mensaje = "Los datos se actualizaron correctamente.";
        if (!vacio(datos.getContrasenia())) {
            profesional.setContrasenia(datos.getContrasenia());
            profesional.setCambioContrasenia(true);
            mensaje = "La contraseña se actualizó correctamente.";
        }
        return respuestaCuenta(mensaje, cuenta, sobre.getId(), true);
    }

    //Por qué la sesión no puede administrar a ese profesional, o null si puede
    private String noAdministra(Cuenta cuenta, ProfesionalDTO profesional) {
        if (profesional == null)
            return "El profesional no existe.";
        if (!atiende(cuenta, profesional.getIdProfesional()))
            return SIN_PERMISO;
        if (cuenta.id() == profesional.getIdProfesional())
            return "No puedes hacer esta acción sobre tu propia cuenta.";
        return null;
    }

    private CifradoDTO cambiarEstadoProfesional(CifradoDTO sobre) {
        Cuenta cuenta = sesion(sobre.getId());
        ProfesionalDTO datos = info(sobre, ProfesionalDTO.class);
        ProfesionalDTO profesional = profesionales.get(datos.getIdProfesional());
        String error = noAdministra(cuenta, profesional);
        if (error != null)
            return respuesta(false, error);
        profesional.setActivoAplicacion(datos.isActivoAplicacion());
        return respuesta(true, profesional.isActivoAplicacion() ? "El profesional quedó activo." : "El profesional quedó inactivo.");
    }

    //Se borran sus servicios y citas disponibles, se cancelan sus reservas y se cierran sus sesiones
    private CifradoDTO eliminarProfesional(CifradoDTO sobre) {
        Cuenta cuenta = sesion(sobre.getId());
        ProfesionalDTO profesional = profesionales.get(info(sobre, ProfesionalDTO.class).getIdProfesional());
        String error = noAdministra(cuenta, profesional);
        if (error != null)
            return respuesta(false, error);
        if (profesional.isActivoAplicacion())
            return respuesta(false, "Desactiva al profesional antes de eliminarlo.");
        int id = profesional.getIdProfesional();
        profesionales.remove(id);
        servicios.values().removeIf(s -> s.getIdProfesional() == id);
        agendas.values().removeIf(a -> a.idProfesional == id && a.estado == DISPONIBLE);
        agendas.values().stream().filter(a -> a.idProfesional == id && a.estado == RESERVADA).forEach(a -> a.estado = CANCELADA);
        sesiones.values().removeIf(c -> c.equals(new Cuenta(true, id)));
        codigos.remove(new Cuenta(true, id));
        return respuesta(true, "El profesional fue eliminado.");
    }

    // ---------------------------------------------------------------- Tiendas

    //Ruta: {idTienda}/{token}
    private TiendaDTO tiendaPorId(List<String> ruta) {
        sesion(parte(ruta, 2));
        TiendaDTO tienda = tiendas.get(entero(ruta, 1));
        if (tienda == null)
            throw new ErrorHttp(404, "La barbería no existe");
        return tienda;
    }

    //Distancia en kilómetros desde el punto a la barbería (CoordenadaX = latitud, CoordenadaY = longitud)
    private List<TiendaDTO> tiendasCercanas(double latitud, double longitud, double radioKm) {
        Map<TiendaDTO, Double> distancias = new HashMap<>();
        for (TiendaDTO tienda : tiendas.values()) {
            try {
                double lat = Math.toRadians(Double.parseDouble(tienda.getCoordenadaX().trim()));
                double lon = Math.toRadians(Double.parseDouble(tienda.getCoordenadaY().trim()));
                double dLat = lat - Math.toRadians(latitud), dLon = lon - Math.toRadians(longitud);
                double a = Math.pow(Math.sin(dLat / 2), 2)
                        + Math.cos(lat) * Math.cos(Math.toRadians(latitud)) * Math.pow(Math.sin(dLon / 2), 2);
                double distancia = 2 * 6371 * Math.asin(Math.sqrt(a));
                if (distancia <= radioKm)
                    distancias.put(tienda, distancia);
            } catch (RuntimeException e) {
                //Barbería sin coordenadas
            }
        }
        return distancias.keySet().stream().sorted(Comparator.comparing(distancias::get)).collect(Collectors.toList());
    }

    private String validarTienda(TiendaDTO datos) {
        if (hora(datos.getHoraApertura()) == null || hora(datos.getHoraCierre()) == null)
            return "Escribe la hora de apertura y de cierre.";
        if (!hora(datos.getHoraApertura()).isBefore(hora(datos.getHoraCierre())))
            return "La hora de apertura debe ser antes de la hora de cierre.";
        return null;
    }

    private CifradoDTO registrarTienda(CifradoDTO sobre) {
        ProfesionalDTO admin = profesional(sesion(sobre.getId()));
        if (admin == null || !admin.isBShopApp())
            return respuesta(false, "Solo el administrador de la aplicación puede registrar barberías.");
        TiendaDTO tienda = info(sobre, TiendaDTO.class);
        if (vacio(tienda.getNombre()))
            return respuesta(false, "Escribe el nombre de la barbería.");
        String error = validarTienda(tienda);
        if (error != null)
            return respuesta(false, error);
        tienda.setIdTienda(++ultimoId);
        tienda.setNombre(tienda.getNombre().trim());
        tienda.setHoraApertura(hora(tienda.getHoraApertura()).format(HORA));
        tienda.setHoraCierre(hora(tienda.getHoraCierre()).format(HORA));
        tienda.setImagenLogo(tienda.getImagenLogo() == null ? "" : tienda.getImagenLogo().replaceAll("\\s", ""));
        tienda.setIdProfesionalRegistro(admin.getIdProfesional());
        tiendas.put(tienda.getIdTienda(), tienda);
        return respuesta(true, "La barbería se registró correctamente.");
    }

    //Solo cambian los datos que llegan
    private CifradoDTO actualizarTienda(CifradoDTO sobre) {
        Cuenta cuenta = sesion(sobre.getId());
        TiendaDTO datos = info(sobre, TiendaDTO.class);
        TiendaDTO tienda = tiendas.get(datos.getIdTienda());
        if (tienda == null)
            return respuesta(false, "La barbería no existe.");
        if (!administra(profesional(cuenta), tienda.getIdTienda()))
            return respuesta(false, SIN_PERMISO);
        if (datos.getHoraApertura() == null)
            datos.setHoraApertura(tienda.getHoraApertura());
        if (datos.getHoraCierre() == null)
            datos.setHoraCierre(tienda.getHoraCierre());
        String error = validarTienda(datos);
        if (error != null)
            return respuesta(false, error);
        JsonObject actual = gson.toJsonTree(tienda).getAsJsonObject();
        gson.toJsonTree(datos).getAsJsonObject().entrySet().forEach(campo -> {
            boolean sinValor = campo.getValue().getAsJsonPrimitive().isNumber() && campo.getValue().getAsInt() == 0;
            if (!sinValor)
                actual.add(campo.getKey(), campo.getValue());
        });
        TiendaDTO nueva = gson.fromJson(actual, TiendaDTO.class);
        nueva.setIdTienda(tienda.getIdTienda());
        nueva.setIdProfesionalRegistro(tienda.getIdProfesionalRegistro());
        nueva.setHoraApertura(hora(nueva.getHoraApertura()).format(HORA));
        nueva.setHoraCierre(hora(nueva.getHoraCierre()).format(HORA));
        if (vacio(datos.getImagenLogo()))
            nueva.setImagenLogo(tienda.getImagenLogo());
        else
            nueva.setImagenLogo(datos.getImagenLogo().replaceAll("\\s", ""));
        tiendas.put(nueva.getIdTienda(), nueva);
        return respuesta(true, "La barbería se actualizó correctamente.");
    }

    // ---------------------------------------------------------------- Agendas

    //Acepta 2024-3-5, 2024-03-05 y 2024-03-05T00:00:00
    private static LocalDate fecha(String texto) {
        try {
            String[] partes = texto.split("T")[0].trim().split("-");
            return LocalDate.of(Integer.parseInt(partes[0]), Integer.parseInt(partes[1]), Integer.parseInt(partes[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    //Acepta 8:5, 08:05, 08:05:00 y 2024-03-05T08:05:00
    private static LocalTime hora(String texto) {
        try {
            String[] partes = (texto.contains("T") ? texto.split("T")[1] : texto).trim().split(":");
            return LocalTime.of(Integer.parseInt(partes[0]), Integer.parseInt(partes[1]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static LocalDateTime ahora() {
        return LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES);
    }

    private AgendasPorProfesionalDTO agendaPublica(Agenda agenda) {
        AgendasPorProfesionalDTO dto = new AgendasPorProfesionalDTO();
        dto.setIdAgenda(agenda.id);
        dto.setDia(agenda.inicio.toLocalDate().atStartOfDay().format(FECHA_HORA));
        dto.setHoraInicio(agenda.inicio.format(FECHA_HORA));
        dto.setHoraFin(agenda.fin.format(FECHA_HORA));
        dto.setIdProfesional(agenda.idProfesional);
        dto.setIdEstadoAgenda(agenda.estado);
        dto.setTiempoDuracionCitas((int) ChronoUnit.MINUTES.between(agenda.inicio, agenda.fin));
        dto.setDescripcion(agenda.descripcion);
        ProfesionalDTO profesional = profesionales.get(agenda.idProfesional);
        dto.setNombreProfesional(profesional == null ? "Profesional eliminado" : nombre(profesional.getNombres(), profesional.getApellidos()));
        TiendaDTO tienda = profesional == null ? null : tiendas.get(profesional.getIdTienda());
        dto.setTienda(tienda == null ? "" : tienda.getNombre());
        dto.setDireccionTienda(tienda == null ? "" : tienda.getDireccion());
        ClienteDTO cliente = clientes.get(agenda.idCliente);
        if (cliente != null) {
            dto.setNombreCliente(nombre(cliente.getNombres(), cliente.getApellidos()));
            dto.setTelefonoCliente(vacio(cliente.getCelular()) ? cliente.getTelefono() : cliente.getCelular());
        } else if (agenda.autoReserva) {
            dto.setNombreCliente("Reservada por el profesional");
        }
        return dto;
    }

    private List<AgendasPorProfesionalDTO> listaAgendas(Predicate<Agenda> filtro) {
        return agendas.values().stream().filter(filtro)
                .sorted(Comparator.comparing((Agenda a) -> a.inicio))
                .map(this::agendaPublica).collect(Collectors.toList());
    }

    private List<AgendasPorProfesionalDTO> agendasCliente(int idCliente) {
        return listaAgendas(a -> a.idCliente == idCliente);
    }

    //Citas disponibles del profesional ese día que aún no empiezan
    private List<AgendasPorProfesionalDTO> agendasDisponibles(int idProfesional, LocalDate dia) {
        LocalDateTime ahora = ahora();
        return listaAgendas(a -> a.idProfesional == idProfesional && a.estado == DISPONIBLE
                && a.inicio.toLocalDate().equals(dia) && !a.inicio.isBefore(ahora));
    }

    //Ruta: {idProfesional}/{fecha}/{token}
    private List<AgendasPorProfesionalDTO> agendasDelDia(List<String> ruta, Predicate<Agenda> filtro) {
        int idProfesional = entero(ruta, 1);
        LocalDate dia = fechaRuta(ruta, 2);
        if (!atiende(sesion(parte(ruta, 3)), idProfesional))
            throw new ErrorHttp(403, SIN_PERMISO);
        return listaAgendas(a -> a.idProfesional == idProfesional && a.inicio.toLocalDate().equals(dia) && filtro.test(a));
    }

    private boolean ocupado(int idProfesional, LocalDateTime inicio, LocalDateTime fin) {
        return agendas.values().stream().anyMatch(a -> a.idProfesional == idProfesional && a.estado != CANCELADA
                && a.inicio.isBefore(fin) && inicio.isBefore(a.fin));
    }

    private Agenda nuevaAgenda(int idProfesional, LocalDateTime inicio, LocalDateTime fin, int estado) {
        Agenda agenda = new Agenda();
        agenda.id = ++ultimoId;
        agenda.idProfesional = idProfesional;
        agenda.inicio = inicio;
        agenda.fin = fin;
        agenda.estado = estado;
        agendas.put(agenda.id, agenda);
        return agenda;
    }

    private LocalTime[] horario(ProfesionalDTO profesional) {
        TiendaDTO tienda = tiendas.get(profesional.getIdTienda());
        LocalTime apertura = tienda == null ? null : hora(tienda.getHoraApertura());
        LocalTime cierre = tienda == null ? null : hora(tienda.getHoraCierre());
        return new LocalTime[]{apertura == null ? LocalTime.MIN : apertura, cierre == null ? LocalTime.of(23, 59) : cierre};
    }

    //La primera hora de hoy en que el profesional está libre (HH:mm); después del cierre, la apertura
    private String proximaHora(int idProfesional) {
        ProfesionalDTO profesional = profesionales.get(idProfesional);
        if (profesional == null)
            throw new ErrorHttp(404, "El profesional no existe");
        LocalTime[] horario = horario(profesional);
        LocalDateTime hora = ahora();
        if (hora.toLocalTime().isBefore(horario[0]))
            hora = hora.toLocalDate().atTime(horario[0]);
        for (Agenda agenda : agendas.values().stream().sorted(Comparator.comparing((Agenda a) -> a.inicio)).toList())
            if (agenda.idProfesional == idProfesional && agenda.estado != CANCELADA
                    && !hora.isBefore(agenda.inicio) && hora.isBefore(agenda.fin))
                hora = agenda.fin;
        if (!hora.toLocalDate().equals(LocalDate.now()) || !hora.toLocalTime().isBefore(horario[1]))
            return horario[0].format(HORA);
        return hora.format(HORA);
    }

    //Horas que se ofrecen al crear una agenda: cada hora entre la apertura y el cierre de la barbería
    //Ruta: {idTienda}/{idProfesional}/{token}
    private List<String> horasAgenda(List<String> ruta) {
        sesion(parte(ruta, 3));
        int idProfesional = entero(ruta, 2);
        TiendaDTO tienda = tiendas.get(entero(ruta, 1));
        if (tienda == null && profesionales.containsKey(idProfesional))
            tienda = tiendas.get(profesionales.get(idProfesional).getIdTienda());
        if (tienda == null)
            throw new ErrorHttp(404, "La barbería no existe");
        List<String> horas = new ArrayList<>();
        int cierre = hora(tienda.getHoraCierre()).toSecondOfDay() / 60;
        for (int minuto = hora(tienda.getHoraApertura()).toSecondOfDay() / 60; minuto <= cierre; minuto += 60)
            horas.add(LocalTime.ofSecondOfDay(minuto * 60L).format(HORA));
        return horas;
    }

    //Crea citas disponibles de TiempoDuracionCitas minutos, cada día del rango, entre las dos horas
    private CifradoDTO registrarAgenda(CifradoDTO sobre) {
        Cuenta cuenta = sesion(sobre.getId());
        AgendasPorProfesionalDTO datos = info(sobre, AgendasPorProfesionalDTO.class);
        int idProfesional = datos.getIdProfesional() != 0 ? datos.getIdProfesional() : cuenta.id();
        if (!atiende(cuenta, idProfesional))
            return respuesta(false, SIN_PERMISO);
        LocalDate desde = fecha(datos.getFechaInicio()), hasta = fecha(datos.getFechaFin());
        LocalTime horaInicio = hora(datos.getHoraInicioCreacionAgenda()), horaFin = hora(datos.getHoraFinCreacionAgenda());
        int duracion = datos.getTiempoDuracionCitas();
        if (desde == null || hasta == null || horaInicio == null || horaFin == null)
            return respuesta(false, "Completa las fechas y las horas de la agenda.");
        if (hasta.isBefore(desde))
            return respuesta(false, "La fecha final debe ser igual o posterior a la inicial.");
        if (ChronoUnit.DAYS.between(desde, hasta) > 366)
            return respuesta(false, "La agenda no puede pasar de un año.");
        if (!horaInicio.isBefore(horaFin))
            return respuesta(false, "La hora final debe ser posterior a la inicial.");
        if (duracion <= 0)
            return respuesta(false, "La duración de las citas debe ser mayor a cero.");
        int creadas = 0;
        for (LocalDate dia = desde; !dia.isAfter(hasta); dia = dia.plusDays(1)) {
            LocalDateTime fin = dia.atTime(horaFin);
            for (LocalDateTime inicio = dia.atTime(horaInicio); !inicio.plusMinutes(duracion).isAfter(fin); inicio = inicio.plusMinutes(duracion)) {
                if (!inicio.isBefore(ahora()) && !ocupado(idProfesional, inicio, inicio.plusMinutes(duracion))) {
                    nuevaAgenda(idProfesional, inicio, inicio.plusMinutes(duracion), DISPONIBLE);
                    creadas++;
                }
            }
        }
        if (creadas == 0)
            return respuesta(false, "No se creó ninguna cita: el horario ya está ocupado o ya pasó.");
        return respuesta(true, creadas == 1 ? "Se creó 1 cita en la agenda." : "Se crearon " + creadas + " citas en la agenda.");
    }

    //Quién reserva: el cliente de la sesión, o (AutoReserva) el profesional o su administrador. Null si puede
    private String validarReserva(CifradoDTO sobre, Cuenta cuenta, ProfesionalDTO profesional) {
        if (profesional == null)
            return "El profesional no existe.";
        if (sobre.isAutoReserva())
            return atiende(cuenta, profesional.getIdProfesional()) ? null : SIN_PERMISO;
        if (cuenta.profesional())
            return "Ingresa como cliente para reservar.";
        if (!clientes.get(cuenta.id()).isClienteValido())
            return "Debes verificar tu cuenta para reservar.";
        if (!profesional.isActivoAplicacion())
            return "El profesional no está disponible.";
        return null;
    }

    private CifradoDTO agendarCita(CifradoDTO sobre) {
        Cuenta cuenta = sesion(sobre.getId());
        CitaAgendaDTO cita = info(sobre, CitaAgendaDTO.class);
        Agenda agenda = agendas.get(cita.getIdAgenda());
        if (agenda == null)
            return respuesta(false, "La cita no existe.");
        String error = validarReserva(sobre, cuenta, profesionales.get(agenda.idProfesional));
        if (error != null)
            return respuesta(false, error);
        if (agenda.estado != DISPONIBLE)
            return respuesta(false, "La cita ya no está disponible.");
        if (agenda.inicio.isBefore(ahora()))
            return respuesta(false, "La hora de la cita ya pasó.");
        agenda.estado = RESERVADA;
        agenda.autoReserva = sobre.isAutoReserva();
        agenda.idCliente = sobre.isAutoReserva() ? 0 : cuenta.id();
        agenda.descripcion = vacio(cita.getDescripcionCita()) ? null : cita.getDescripcionCita().trim();
        return respuesta(true, "La cita quedó reservada para el " + agenda.inicio.format(FECHA) + " a las " + agenda.inicio.format(HORA) + ".");
    }

    //Crea una cita reservada que dura lo que suman los servicios elegidos
    private CifradoDTO agendarCitaPorServicio(CifradoDTO sobre) {
        Cuenta cuenta = sesion(sobre.getId());
        CitaAgendaDTO cita = info(sobre, CitaAgendaDTO.class);
        ProfesionalDTO profesional = profesionales.get(cita.getIdProfesional());
        String error = validarReserva(sobre, cuenta, profesional);
        if (error != null)
            return respuesta(false, error);
        if (cita.getServiciosProfesionalSeleccionados() == null || cita.getServiciosProfesionalSeleccionados().isEmpty())
            return respuesta(false, "Selecciona al menos un servicio.");
        int duracion = 0;
        List<String> nombres = new ArrayList<>();
        for (ServiciosProfesionalDTO elegido : cita.getServiciosProfesionalSeleccionados()) {
            ServiciosProfesionalDTO servicio = servicios.get(elegido.getIdServicioProfesional());
            if (servicio == null || servicio.getIdProfesional() != profesional.getIdProfesional())
                return respuesta(false, "Uno de los servicios elegidos ya no existe.");
            duracion += servicio.getDuracionMinutosServicio();
            nombres.add(servicio.getNombreServicio());
        }
        LocalDate dia = fecha(cita.getDiaCita());
        LocalTime hora = hora(cita.getHoraInicioCreacionCita());
        if (dia == null || hora == null)
            return respuesta(false, "La fecha o la hora de la cita no son válidas.");
        LocalDateTime inicio = dia.atTime(hora), fin = inicio.plusMinutes(Math.max(duracion, 1));
        LocalTime[] horario = horario(profesional);
        if (inicio.isBefore(ahora()))
            return respuesta(false, "La hora de la cita ya pasó.");
        if (hora.isBefore(horario[0]) || !fin.toLocalDate().equals(dia) || fin.toLocalTime().isAfter(horario[1]))
            return respuesta(false, "La cita debe quedar dentro del horario de la barbería (" + horario[0].format(HORA) + " a " + horario[1].format(HORA) + ").");
        if (ocupado(profesional.getIdProfesional(), inicio, fin))
            return respuesta(false, "El profesional ya tiene una cita en ese horario.");
        Agenda agenda = nuevaAgenda(profesional.getIdProfesional(), inicio, fin, RESERVADA);
        agenda.autoReserva = sobre.isAutoReserva();
        agenda.idCliente = sobre.isAutoReserva() ? 0 : cuenta.id();
        String nombresServicios = String.join(", ", nombres);
        agenda.descripcion = vacio(cita.getDescripcionCita()) ? nombresServicios : cita.getDescripcionCita().trim() + " (" + nombresServicios + ")";
        return respuesta(true, "La cita quedó reservada para el " + inicio.format(FECHA) + " a las " + inicio.format(HORA) + ".");
    }

    private CifradoDTO cancelarCita(CifradoDTO sobre) {
        Cuenta cuenta = sesion(sobre.getId());
        return cancelarCita(cuenta, info(sobre, AgendasPorProfesionalDTO.class).getIdAgenda());
    }

    //El cliente cancela su reserva; el profesional cancela una reserva o quita una cita disponible
    private CifradoDTO cancelarCita(Cuenta cuenta, int idAgenda) {
        Agenda agenda = agendas.get(idAgenda);
        if (agenda == null)
            return respuesta(false, "La cita no existe.");
        if (cuenta.profesional() ? !atiende(cuenta, agenda.idProfesional) : agenda.idCliente != cuenta.id())
            return respuesta(false, SIN_PERMISO);
        if (agenda.estado == DISPONIBLE && cuenta.profesional()) {
            agendas.remove(idAgenda);
            return respuesta(true, "La cita disponible fue eliminada.");
        }
        if (agenda.estado != RESERVADA)
            return respuesta(false, "Solo se pueden cancelar citas reservadas.");
        agenda.estado = CANCELADA;
        return respuesta(true, cuenta.profesional() ? "La cita fue cancelada." : "Tu cita fue cancelada.");
    }

    private CifradoDTO eliminarDisponible(Cuenta cuenta, int idAgenda) {
        Agenda agenda = agendas.get(idAgenda);
        if (agenda == null)
            return respuesta(false, "La cita no existe.");
        if (!atiende(cuenta, agenda.idProfesional))
            return respuesta(false, SIN_PERMISO);
        if (agenda.estado != DISPONIBLE)
            return respuesta(false, "Solo se pueden eliminar citas disponibles.");
        agendas.remove(idAgenda);
        return respuesta(true, "La cita disponible fue eliminada.");
    }

    private CifradoDTO cambiarEstadoCita(CifradoDTO sobre, int desde, int hacia, String exito, String rechazo) {
        Cuenta cuenta = sesion(sobre.getId());
        Agenda agenda = agendas.get(info(sobre, AgendasPorProfesionalDTO.class).getIdAgenda());
        if (agenda == null)
            return respuesta(false, "La cita no existe.");
        if (!atiende(cuenta, agenda.idProfesional))
            return respuesta(false, SIN_PERMISO);
        if (agenda.estado != desde)
            return respuesta(false, rechazo);
        if (hacia == DISPONIBLE) {
            if (agenda.inicio.isBefore(ahora()))
                return respuesta(false, "La hora de la cita ya pasó.");
            agenda.idCliente = 0;
            agenda.autoReserva = false;
            agenda.descripcion = null;
        }
        agenda.estado = hacia;
        return respuesta(true, exito);
    }

    // ---------------------------------------------------------------- Servicios de los profesionales

    private List<ServiciosProfesionalDTO> serviciosDe(int idProfesional) {
        return servicios.values().stream().filter(s -> s.getIdProfesional() == idProfesional)
                .sorted(Comparator.comparingInt(ServiciosProfesionalDTO::getOrdenServico)
                        .thenComparingInt(ServiciosProfesionalDTO::getIdServicioProfesional))
                .collect(Collectors.toList());
    }

    private CifradoDTO guardarServicio(CifradoDTO sobre, boolean actualizar) {
        Cuenta cuenta = sesion(sobre.getId());
        ServiciosProfesionalDTO datos = info(sobre, ServiciosProfesionalDTO.class);
        ServiciosProfesionalDTO actual = servicios.get(datos.getIdServicioProfesional());
        if (actualizar && actual == null)
            return respuesta(false, "El servicio no existe.");
        int idProfesional = actualizar ? actual.getIdProfesional()
                : datos.getIdProfesional() != 0 ? datos.getIdProfesional() : cuenta.id();
        if (!atiende(cuenta, idProfesional))
            return respuesta(false, SIN_PERMISO);
        if (vacio(datos.getNombreServicio()))
            return respuesta(false, "Escribe el nombre del servicio.");
        if (datos.getPrecioServicio() == null || !datos.getPrecioServicio().replace("$", "").replace(".", "").trim().matches("\\d+"))
            return respuesta(false, "El precio no es válido.");
        if (datos.getDuracionMinutosServicio() <= 0)
            return respuesta(false, "La duración debe ser mayor a cero.");
        datos.setIdProfesional(idProfesional);
        datos.setNombreServicio(datos.getNombreServicio().trim());
        datos.setPrecioServicio(datos.getPrecioServicio().trim());
        if (actualizar) {
            if (datos.getOrdenServico() <= 0)
                datos.setOrdenServico(actual.getOrdenServico());
        } else {
            datos.setIdServicioProfesional(++ultimoId);
            if (datos.getOrdenServico() <= 0)
                datos.setOrdenServico(serviciosDe(idProfesional).size() + 1);
        }
        servicios.put(datos.getIdServicioProfesional(), datos);
        return respuesta(true, actualizar ? "El servicio se actualizó correctamente." : "El servicio se registró correctamente.");
    }

    private CifradoDTO eliminarServicio(int idServicio, Cuenta cuenta) {
        ServiciosProfesionalDTO servicio = servicios.get(idServicio);
        if (servicio == null)
            return respuesta(false, "El servicio no existe.");
        if (!atiende(cuenta, servicio.getIdProfesional()))
            return respuesta(false, SIN_PERMISO);
        servicios.remove(idServicio);
        return respuesta(true, "El servicio fue eliminado.");
    }
}
