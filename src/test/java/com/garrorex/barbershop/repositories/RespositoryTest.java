/*
 * Checks three rules of BusinessLogic against the backend. An unknown token must surface as a
 * thrown RepositoryError with id 401 and a session-expired message. A wrong password must come
 * back as a refused Cifrado carrying the server's own message, not as an exception. A client's
 * registration must return a Cifrado whose info Mapper turns into a Cliente with the same email
 * and a non-empty token. Each test builds its own input; only the login test relies on an account
 * that already exists, the seeded owner's email.
 */
package com.garrorex.barbershop.repositories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dorsalin.app_domain.businessModule.Cifrado;
import com.dorsalin.app_domain.businessModule.Cliente;
import com.dorsalin.app_domain.businessModule.RepositoryError;
import com.dorsalin.app_domain.businessModule.Tienda;
import com.garrorex.barbershop.BackendTestCase;
import com.garrorex.barbershop.helpers.Mapper;

import org.junit.Test;

/** The rules the screens rest on, through BusinessLogic as DomainModule builds it, against the backend stand-in. */
public class RespositoryTest extends BackendTestCase {

    @Test
    public void aTokenTheServerDoesNotKnowEndsTheSession() {
        Tienda tienda = new Tienda();
        tienda.setNombre("Barbería Centro");
        try {
            businessLogic.registerStore(tienda, "token-desconocido");
            // fail runs only if registerStore returns normally, so even a refused Cifrado would
            // fail this test: the unknown token has to end the call with a RepositoryError.
            fail("se esperaba un RepositoryError");
        } catch (RepositoryError error) {
            assertEquals(401, error.getIdError());
            assertEquals("Tu sesión ha expirado", error.getMessage());
        }
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() throws RepositoryError {
        Cliente cliente = new Cliente();
        cliente.setCorreo("admin@barbershop.example");
        cliente.setContrasenia("otra");
        // A refused login does not throw; the refusal is read from estado and the message instead.
        Cifrado cifrado = businessLogic.loginClient(cliente, "player");
        assertFalse(cifrado.isEstado());
        assertEquals("Correo o contraseña incorrectos.", cifrado.getMensaje());
    }

    @Test
    public void aClientsRegistrationComesBackAsAClienteWithItsToken() throws RepositoryError {
        Cliente cliente = new Cliente();
        cliente.setNombres("Ana");
        cliente.setApellidos("Pérez");
        cliente.setCorreo("ana@correo.com");
        cliente.setContrasenia("secreta1");
        cliente.setAceptoTerminosYCondiciones(true);
        Cifrado cifrado = businessLogic.registerClient(cliente);
        // estado is asserted with the server's message, so a refusal reports its reason before
        // Mapper tries to read info.
        assertTrue(cifrado.getMensaje(), cifrado.isEstado());
        Cliente registrado = Mapper.setCifradoDTODesencryption(cifrado.getInfo());
        assertEquals("ana@correo.com", registrado.getCorreo());
        // The token must be both present and non-empty, since the client's later calls are made
        // with it.
        assertNotNull(registrado.getToken());
        assertFalse(registrado.getToken().isEmpty());
    }
}
