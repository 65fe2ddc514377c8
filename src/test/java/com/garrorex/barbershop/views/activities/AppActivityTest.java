/*
 * Robolectric test of the launch screen's routing. With no saved session it starts MainActivity
 * with no client extra. With a client session it starts MainActivity carrying that client and
 * finishes itself. With a professional session it starts AdminMainActivity carrying the
 * professional. Each case opens a fresh AppActivity after calling session, whose return value is
 * ignored at that point, so the signed-in user is expected to persist for the next launch.
 */
package com.garrorex.barbershop.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorsalin.app_domain.businessModule.Cliente;
import com.dorsalin.app_domain.businessModule.Profesional;
import com.garrorex.barbershop.BackendTestCase;

import org.junit.Test;

public class AppActivityTest extends BackendTestCase {

    @Test
    public void aReturningUserIsSignedInAutomaticallyAndSentToHisHome() throws Exception {
        AppActivity visitor = open(AppActivity.class, new Intent());
        Intent home = started(visitor);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // A visitor reaches the same home screen, but with no "client" extra.
        assertNull(home.getSerializableExtra("client"));

        Cliente cliente = fixtures.client("ana@correo.com");
        session(cliente, null);
        AppActivity app = open(AppActivity.class, new Intent());
        home = started(app);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("ana@correo.com", ((Cliente) home.getSerializableExtra("client")).getCorreo());
        // The launch screen finishes itself after routing the client.
        assertTrue(app.isFinishing());

        Profesional barbero = fixtures.barber(fixtures.shop("Barbería Centro", "6.25", "-75.56"), "carlos@correo.com", false, false);
        session(null, barbero);
        home = started(open(AppActivity.class, new Intent()));
        assertEquals(AdminMainActivity.class.getName(), home.getComponent().getClassName());
        Profesional ingresado = (Profesional) home.getSerializableExtra("profesional");
        assertEquals(barbero.getIdProfesional(), ingresado.getIdProfesional());
        // Both the id and the token must survive the hand-off in the "profesional" extra.
        assertEquals(barbero.getToken(), ingresado.getToken());
    }
}
