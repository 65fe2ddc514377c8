package com.garrorex.barbershop;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorsalin.app_domain.businessModule.Cliente;
import com.dorsalin.app_domain.businessModule.Profesional;
import com.dorsalin.utilities.helpers.MySharedPreferences;

import com.dorsalin.app_domain.businessLogic.BusinessLogic;
import com.garrorex.barbershop.backend.BackendServer;
import com.garrorex.barbershop.dependency_injection.DomainModule;
import com.garrorex.barbershop.services.ServicesFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Each test runs against its own backend stand-in, started in-process from the seed. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestCase {

    protected BackendServer backend;
    protected BusinessLogic businessLogic;
    protected Fixtures fixtures;
    private NetworkInfo network;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer();
        // Each test gets a new server on a free port. The property is set before the business
        // logic is taken from DomainModule.
        System.setProperty(ServicesFactory.URL_PROPERTY, backend.start(0));
        businessLogic = DomainModule.getBusinesLogicInstance();
        fixtures = new Fixtures(businessLogic, backend);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds: the presenters answer from worker threads. */
    protected void waitUntil(BooleanSupplier condition) {
        // Gives up after 10 seconds with an AssertionError, instead of hanging the test run.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idle comes before each check, so anything posted to the main looper has run when the
            // condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                // The sleep gives worker threads time to answer between rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Opens a screen as the app does, with the session of a client or a professional (or none) as extras. */
    protected <A extends Activity> A open(Class<A> screen, Intent intent) {
        // The intent's target is replaced by the given class, even when the intent came from
        // nextStarted.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Stores the session as LoginActivity does, and puts it in the intent as BaseActivity hands it on. */
    protected Intent session(Cliente cliente, Profesional profesional) {
        MySharedPreferences preferences = new MySharedPreferences(RuntimeEnvironment.getApplication());
        // At least one of the two must be non-null. If both are given, the client's token is
        // stored.
        preferences.addString("token", cliente != null ? cliente.getToken() : profesional.getToken());
        preferences.addBoolean("isProfesional", profesional != null);
        return new Intent().putExtra("client", cliente).putExtra("profesional", profesional);
    }

    /** The screen the activity asked to start next, or null. */
    protected Intent nextStarted(Activity activity) {
        // getNextStartedActivity consumes the intent, so a second call gives the next one or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for the activity to start another screen, and gives its intent. */
    protected Intent started(Activity activity) {
        // peek does not consume the intent, so nextStarted still returns it afterwards.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return nextStarted(activity);
    }

    /** Lays the list out on a phone-sized screen and gives the row at a position. */
    protected View row(RecyclerView list, int position) {
        // An exact 1080x1920 layout. Rows outside that area are not laid out, and
        // findViewByPosition gives null for them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Waits for a dialog other than the progress one to show, and gives its message. */
    protected String dialogMessage() {
        // The progress dialog shows while requests run, so it is skipped and the wait is for the
        // real answer.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Assumes the dialog has a message TextView, as AlertDialog messages do.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Turns the device's connection off, or back on. */
    protected void connected(boolean connected) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The first call remembers the active network, so turning the connection back on restores
        // that same one.
        if (network == null)
            network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(connected ? network : null);
    }

    /** Pulls the list down, as the user does to reload it. */
    protected void pullToRefresh(SwipeRefreshLayout layout) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh();
    }

    /** The device's location manager reports a position from a provider. */
    protected void locate(String provider, double latitude, double longitude) {
        Location fix = new Location(provider);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // Setting the time to now keeps the fix current.
        fix.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
    }

    /** Taps the picture, which opens the gallery for one image, and picks an image there. */
    protected void pickImage(Activity activity, int picture) throws IOException {
        File image = File.createTempFile("imagen", ".png");
        image.deleteOnExit();
        // A real 64x64 PNG, so decoding the picked file works.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", image);
        // Granting the permission before the tap lets the app go straight to the gallery, with no
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(picture).performClick();
        Intent gallery = nextStarted(activity);
        // The gallery intent wraps the pick intent in EXTRA_INTENT. The default true makes a
        // missing EXTRA_ALLOW_MULTIPLE fail as well, so the app must set it to false.
        assertFalse(((Intent) gallery.getParcelableExtra(Intent.EXTRA_INTENT)).getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true));
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE, ...) of the AlertDialog showing. */
    protected void pressDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Idle lets whatever the click posted run before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
