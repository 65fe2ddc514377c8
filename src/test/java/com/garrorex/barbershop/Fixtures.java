package com.garrorex.barbershop;

import static org.junit.Assert.assertTrue;

import com.dorsalin.app_domain.businessLogic.BusinessLogic;
import com.dorsalin.app_domain.businessModule.AgendasPorProfesional;
import com.dorsalin.app_domain.businessModule.Cifrado;
import com.dorsalin.app_domain.businessModule.Cliente;
import com.dorsalin.app_domain.businessModule.Profesional;
import com.dorsalin.app_domain.businessModule.RepositoryError;
import com.dorsalin.app_domain.businessModule.Tienda;
import com.garrorex.barbershop.backend.BackendServer;
import com.garrorex.barbershop.helpers.Mapper;

import java.time.LocalDate;

/**
 * What a test needs beforehand, made through the app's own BusinessLogic against the backend stand-in:
 * the seeded app owner, shops, barbers (verified, password chosen) and clients (verified).
 */
public class Fixtures {

    /**
     * These must match the owner seeded by BackendServer.
     */
    public static final String OWNER_EMAIL = "admin@barbershop.example";
    public static final String OWNER_PASSWORD = "Admin2024";
    /**
     * The password every barber and client made here ends up with.
     */
    public static final String PASSWORD = "clave123";
    /** A one-pixel PNG, in Base64: a shop's logo or a barber's photo. */
    public static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";

    private final BusinessLogic businessLogic;
    private final BackendServer backend;

    public Fixtures(BusinessLogic businessLogic, BackendServer backend) {
        this.businessLogic = businessLogic;
        this.backend = backend;
    }

    public Profesional owner() throws RepositoryError {
        return loginProfessional(OWNER_EMAIL, OWNER_PASSWORD);
    }

    public Profesional loginProfessional(String correo, String contrasenia) throws RepositoryError {
        Cliente credenciales = new Cliente();
        credenciales.setCorreo(correo);
        credenciales.setContrasenia(contrasenia);
        // ok() fails the test on a refused login. The info is read with the professional mapper,
        // not the client one.
        return Mapper.setCifradoProfesionalDTODesencryption(ok(businessLogic.loginClient(credenciales, "player")).getInfo());
    }

    public Cliente loginClient(String correo, String contrasenia) throws RepositoryError {
        Cliente credenciales = new Cliente();
        credenciales.setCorreo(correo);
        credenciales.setContrasenia(contrasenia);
        return Mapper.setCifradoDTODesencryption(ok(businessLogic.loginClient(credenciales, "player")).getInfo());
    }

    /** A shop registered by the app owner, open 08:00-20:00, at the given coordinates. */
    public Tienda shop(String nombre, String latitud, String longitud) throws RepositoryError {
        Tienda tienda = new Tienda();
        tienda.setNombre(nombre);
        tienda.setDireccion("Calle 10 # 20-30");
        tienda.setTelefono("6041234567");
        tienda.setDescripcion("Cortes clásicos");
        tienda.setCoordenadaX(latitud);
        tienda.setCoordenadaY(longitud);
        tienda.setHoraApertura("08:00");
        tienda.setHoraCierre("20:00");
        // registerStore does not return the new shop, so it is found by name. Names must therefore
        // be unique within a test, since the first match wins.
        ok(businessLogic.registerStore(tienda, owner().getToken()));
        for (Tienda registrada : businessLogic.getTiendas()) {
            if (nombre.equals(registrada.getNombre())) {
                return registrada;
            }
        }
        throw new AssertionError("shop not found: " + nombre);
    }

    /** A barber registered by the app owner, verified and with his own password: he logs in with PASSWORD. */
    public Profesional barber(Tienda tienda, String correo, boolean porServicios, boolean administrador) throws RepositoryError {
        Profesional profesional = new Profesional();
        profesional.setNombres("Carlos");
        profesional.setApellidos("Gómez");
        profesional.setApodo("Charly");
        profesional.setTelefono("3001112233");
        profesional.setCorreo(correo);
        // Used only for the first login, before the password is changed to PASSWORD.
        profesional.setContrasenia("temporal1");
        profesional.setIdTienda(tienda.getIdTienda());
        profesional.setTrabajoPorServicios(porServicios);
        profesional.setAdministradorTienda(administrador);
        profesional.setActivoAplicacion(true);
        ok(businessLogic.registerProfessional(profesional, owner().getToken()));
        Profesional ingresado = loginProfessional(correo, "temporal1");
        // Verification needs the token from the login just made and the code the server issued for
        // this email; true marks a professional.
        ok(businessLogic.verifyCodeRegister(ingresado.getToken(), "player", backend.codigoVerificacion(correo), true));
        ingresado.setContrasenia(PASSWORD);
        // Sends the chosen password. The login that follows returns a fresh profile with its
        // token.
        ok(businessLogic.updateProfessional(ingresado, ingresado.getToken(), true));
        return loginProfessional(correo, PASSWORD);
    }

    /** A client registered and verified, logged in with PASSWORD. */
    public Cliente client(String correo) throws RepositoryError {
        Cliente cliente = new Cliente();
        cliente.setNombres("Ana");
        cliente.setApellidos("Pérez");
        cliente.setCorreo(correo);
        cliente.setContrasenia(PASSWORD);
        cliente.setCelular("3109876543");
        cliente.setAceptoTerminosYCondiciones(true);
        // The registration answer already carries the token that verification needs.
        Cliente registrado = Mapper.setCifradoDTODesencryption(ok(businessLogic.registerClient(cliente)).getInfo());
        // false marks a client.
        ok(businessLogic.verifyCodeRegister(registrado.getToken(), "player", backend.codigoVerificacion(correo), false));
        return loginClient(correo, PASSWORD);
    }

    /** Free slots of the barber on a day (yyyy-M-d), from one hour to another, of the given minutes. */
    public void slots(Profesional profesional, String dia, String desde, String hasta, int minutos) throws RepositoryError {
        AgendasPorProfesional agenda = new AgendasPorProfesional();
        agenda.setIdProfesional(profesional.getIdProfesional());
        // Start and end are the same day, given in the yyyy-M-d form the agenda screen sends.
        agenda.setFechaInicio(dia);
        agenda.setFechaFin(dia);
        agenda.setHoraInicioCreacionAgenda(desde);
        agenda.setHoraFinCreacionAgenda(hasta);
        agenda.setTiempoDuracionCitas(minutos);
        ok(businessLogic.registerAgenda(profesional.getToken(), agenda));
    }

    /** One-minute slots over the rest of today: the barber has no free time left, so the next free time is the opening. */
    public void restOfTodayTaken(Profesional profesional) throws RepositoryError {
        LocalDate hoy = LocalDate.now();
        // From 00:00 to 23:59 with 1-minute slots spans 1439 minutes, filling the day.
        slots(profesional, hoy.getYear() + "-" + hoy.getMonthValue() + "-" + hoy.getDayOfMonth(), "00:00", "23:59", 1);
    }

    private static Cifrado ok(Cifrado cifrado) {
        // The server's message becomes the failure text, so a refused step shows why.
        assertTrue(cifrado.getMensaje(), cifrado.isEstado());
        return cifrado;
    }
}
