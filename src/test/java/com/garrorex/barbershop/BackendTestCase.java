package com.garrorex.barbershop;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorsalin.app_domain.businessLogic.BusinessLogic;
import com.garrorex.barbershop.backend.BackendServer;
import com.garrorex.barbershop.dependency_injection.DomainModule;
import com.garrorex.barbershop.services.ServicesFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** Each test runs against its own backend stand-in, started in-process from the seed. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestCase {

    protected BackendServer backend;
    protected BusinessLogic businessLogic;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer();
        System.setProperty(ServicesFactory.URL_PROPERTY, backend.start(0));
        businessLogic = DomainModule.getBusinesLogicInstance();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds: the presenters answer from worker threads. */
    protected void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
