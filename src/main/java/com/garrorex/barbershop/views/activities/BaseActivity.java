/*
 * Base activity that every screen extends. Its onCreate reads the session's client and
 * professional from the launching intent's "client" and "profesional" extras. The overridden
 * startActivityForResult, onBackPressed and setResultData write that pair back out, so it travels
 * forward and back through each screen. onActivityResult handles request code 1 by forwarding
 * result codes 41 and 10 and finishing, which lets those codes unwind the stack. It also builds
 * the shared alert and progress dialogs (posting alerts to the UI thread), sets up Google sign-in
 * and an interstitial ad, and formats server hours and appointment states for display.
 */
package com.garrorex.barbershop.views.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Display;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dorsalin.app_domain.businessModule.Cliente;
import com.dorsalin.app_domain.businessModule.Profesional;
import com.dorsalin.utilities.helpers.IMyNotifications;
import com.dorsalin.utilities.helpers.IValidateInternet;
import com.dorsalin.utilities.helpers.MyApplicationContext;
import com.dorsalin.utilities.helpers.MySharedPreferences;
import com.dorsalin.utilities.helpers.ValidateInternet;
import com.dorsalin.utilities.utils.Constants;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.auth.FirebaseAuth;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.presenters.BasePresenter;
import com.garrorex.barbershop.views.activities_views.IBaseView;

/**
 * Esta clase se creó para validar la conexión a Internet y crear y mostrar mensajes de diálogo iguales
 * a los que se crean y se muestran en todas las actividades(Activities), se la extiende (extends) con todas
 * las actividades de las vistas.
 * */
@SuppressWarnings("all")
public class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements IBaseView, IMyNotifications,
GoogleApiClient.OnConnectionFailedListener{

    /**
     * Set by the subclass through setPresenter; it stays null until then.
     */
    private T presenter;
    public GoogleApiClient googleApiClient;
    public FirebaseAuth firebaseAuth;
    private IValidateInternet validateInternet;
    private ProgressDialog progressDialog;
    private MySharedPreferences sharedPreferences;
    private InterstitialAd interstitialAd;
    /**
     * Read from intent extras in loadData and replaced by returned values in onActivityResult;
     * either may be null.
     */
    private Cliente client;
    private Profesional professional;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The helpers and the session objects are ready once super.onCreate returns, so a subclass
        // can read getClient() right after that call.
        super.onCreate(savedInstanceState);
        validateInternet = new ValidateInternet(this);
        sharedPreferences = new MySharedPreferences(this);
        loadData();
        initializeInterstitialAd();
        initializeGoogleAccount();
    }

    private void initializeGoogleAccount() {
        firebaseAuth = FirebaseAuth.getInstance();

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        // enableAutoManage ties the client to this activity's lifecycle and routes connection
        // failures to onConnectionFailed, which does nothing with them.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this,this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one the unauthorized handler below uses; results for other request
        // codes are ignored here.
        if (requestCode == 1) {
            if (data != null) {
                // A returning screen hands back its possibly updated client and professional, and
                // they replace ours even when null.
                client = (Cliente) data.getSerializableExtra("client");
                professional = (Profesional) data.getSerializableExtra("profesional");
            }
            // Codes 41 and 10 are passed on unchanged and this screen finishes, so each parent
            // started with request 1 repeats this and the code climbs the back stack; any other
            // code leaves this screen open.
            switch (resultCode) {
                case 41:
                    setResultData(41);
                    finish();
                    break;

                case 10:
                    setResultData(10);
                    finish();
                    break;

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering on every resume makes the foreground activity the one that receives the
        // app-wide notification callbacks.
        this.loadCustomNotification(this);
    }

    public void loadCustomNotification(IMyNotifications notifications){
        MyApplicationContext.getInstance().setCustomNotificationHelper(notifications);
    }

    private void initializeInterstitialAd() {
        MobileAds.initialize(this,"ca-app-pub-XXXXXXXXXXXXXXXX~YYYYYYYYYY");
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/ZZZZZZZZZZ");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    public void showInterstitialAd(){
        // The ad loads asynchronously from onCreate, so a call made before loading completes only
        // logs a message and shows nothing.
        if (interstitialAd.isLoaded()){
            interstitialAd.show();
        }else{
            Log.d("TAG","The interstitial wasn't loaded yet.");
        }
    }

    private void loadData() {
        Intent intent = getIntent();
        // Missing extras give null, for example on a screen that was opened without
        // getDefaultIntent.
        client = (Cliente) intent.getSerializableExtra("client");
        professional = (Profesional) intent.getSerializableExtra("profesional");
    }

    @Override
    public void showAlertDialogGeneral(int title, int message) {
        // runOnUiThread lets presenters call these overloads from background threads; when already
        // on the UI thread it runs the code at once.
        runOnUiThread(() -> showAlertDialogGeneralInformation(title, message));
    }

    @Override
    public void showAlertDialogGeneral(int title, String message) {
        runOnUiThread(() -> showAlertDialogGeneralInformation(title, message));
    }

    @Override
    public void showAlertDialogGeneral(String title, String message) {
        runOnUiThread(() -> showAlertDialogGeneralInformation(title, message));
    }

    @Override
    public void showAlertDialogGeneral(String title, int message) {
        runOnUiThread(() -> showAlertDialogGeneralInformation(title, message));
    }

    @Override
    public void showAlertDialogGeneralUnauthorized(int message, String response) {
        runOnUiThread(()->showAlertDialogGeneralInformationUnauthorized(message));
    }

    private void showAlertDialogGeneralInformationUnauthorized(int message) {
        // The given resource becomes the title and the fixed unauthorized text becomes the
        // message.
        showAlertDialog(getResources().getString(message), getResources().getString(R.string.text_unauthorized),
                false, R.string.text_accept, buttonUnauthorizedOnClickListener());
    }

    private DialogInterface.OnClickListener buttonUnauthorizedOnClickListener() {
        // Accepting clears the stored token and both session objects, then opens MainActivity with
        // the unauthorized flag. Because startActivityForResult is overridden, the now-null client
        // and professional are the values attached. Request code 1 lets MainActivity's result
        // codes be handled in onActivityResult.
        return (dialog, which) -> {
            getMySharedPreferences().addString("token", null);
            setClient(null);
            setProfessional(null);
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra(Constants.UNAUTHORIZED_CODE_STRING, true);
            startActivityForResult(intent, 1);
        };
    }

    @Override
    public void showProgress(int message) {
        // progressDialog is only assigned in createProgressDialog, so a subclass must call that
        // first; nothing is shown while the activity is finishing.
        if (!this.isFinishing()) {
            progressDialog.setMessage(getResources().getString(message));
            progressDialog.show();
        }
    }

    @Override
    public void dismissProgress() {
        progressDialog.dismiss();
    }


    private void showAlertDialogGeneralInformation(int title, int message) {
        showAlertDialog(getResources().getString(title), getResources().getString(message),
                false, R.string.text_accept, positiveButtonOnClickListener());
    }

    private void showAlertDialogGeneralInformation(int title, String message) {
        showAlertDialog(getResources().getString(title), message, false, R.string.text_accept,
                positiveButtonOnClickListener());
    }

    private void showAlertDialogGeneralInformation(String title, String message) {
        showAlertDialog(title, message, false, R.string.text_accept,
                positiveButtonOnClickListener());
    }

    private void showAlertDialogGeneralInformation(String title, int message) {
        showAlertDialog(title, getResources().getString(message),
                false, R.string.text_accept, positiveButtonOnClickListener());
    }

    public void showAlertDialog(String title, String message, boolean cancelable, int textButtonPositive,
                                DialogInterface.OnClickListener listener) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(cancelable);
        // Without a listener the dialog gets no positive button.
        if (listener != null) {
            alertDialog.setPositiveButton(textButtonPositive, listener);
        }
        alertDialog.show();
    }

    private DialogInterface.OnClickListener positiveButtonOnClickListener() {
        return (dialog, which) -> dialog.dismiss();
    }

    public void createProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
    }

    public T getPresenter() {
        return presenter;
    }

    public void setPresenter(T presenter) {
        this.presenter = presenter;
    }

    public IValidateInternet getValidateInternet() {
        // Rebuilt lazily if the setter cleared it or this getter runs before onCreate.
        if (validateInternet == null) {
            validateInternet = new ValidateInternet(this);
        }
        return validateInternet;
    }

    public void setValidateInternet(IValidateInternet validateInternet) {
        this.validateInternet = validateInternet;
    }

    public MySharedPreferences getMySharedPreferences() {
        if (sharedPreferences == null) {
            sharedPreferences = new MySharedPreferences(this);
        }
        return sharedPreferences;
    }

    public Cliente getClient() {
        return client;
    }

    public void setClient(Cliente client) {
        this.client = client;
    }

    public Profesional getProfessional() {
        return professional;
    }

    public void setProfessional(Profesional profesional) {
        // A non-empty photo is saved to preferences under photoProfessional and then blanked on
        // the passed object itself. The professional carried in intent extras therefore holds an
        // empty photo, while the image stays in preferences. A null or empty photo leaves the
        // stored one untouched.
        if (profesional != null) {
            if (profesional.getFoto() != null && !profesional.getFoto().isEmpty()) {
                getMySharedPreferences().addString("photoProfessional", profesional.getFoto());
            }
            profesional.setFoto("");
        }
        this.professional = profesional;
    }

    @Override
    public byte[] getBytesOfImage(String imageStringBase) {
        byte[] photoBytes = null;
        try {
            // Accepts both a data URI and bare Base64: for "data:image/png;base64,XYZ" only XYZ is
            // decoded. A string ending in "base64," splits into one element and lands in the index
            // catch; invalid Base64 lands in the other catch. In either case null is returned.
            if (imageStringBase.contains("base64,")) {
                photoBytes = Base64.decode(imageStringBase.split("base64,")[1], Base64.DEFAULT);
            } else {
                photoBytes = Base64.decode(imageStringBase, Base64.DEFAULT);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.e("Exception", e.getMessage());
        } catch (IllegalArgumentException e) {
            Log.e("Exception", e.getMessage());
        }
        return photoBytes;
    }

    /**
     * Gira la imagen los grados enviados por parametro, para enviarla como se ve en pantalla.
     */
    public Bitmap getBitmapRotated(byte[] imageBytes, float degrees) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The filter flag smooths the rotated pixels; the new bitmap takes the bounds of the
        // rotated image, so a 90-degree turn swaps width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Every intent started this way carries the current client and professional;
        // startActivityExternalForResult starts the intent without adding them.
        super.startActivityForResult(getDefaultIntent(intent), requestCode);
    }

    public void startActivityExternalForResult(Intent intent, int requestCode){
        super.startActivityForResult(intent, requestCode);
    }

    public Intent getDefaultIntent(Intent intent) {
        intent.putExtra("client", client);
        intent.putExtra("profesional", professional);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // Back always returns RESULT_OK with the current session objects, and the parent's
        // onActivityResult copies them when its request code was 1.
        setResultData(RESULT_OK);
        super.onBackPressed();
    }

    public void setResultData(int resultCode) {
        Intent intentResult = new Intent();
        intentResult.putExtra("client", client);
        intentResult.putExtra("profesional", professional);
        setResult(resultCode, intentResult);
    }

    @Override
    public int getWidthOfScreen() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Width of the default display in pixels.
        return size.x;
    }

    @Override
    public String convertHour(String hourFromServer) {
        String hourConvert ="";
        // Expects 24-hour "HH:mm" text. The colon is dropped and the digits are compared as one
        // number. For example, "13:30" gives 1330, then 130 and "130 PM"; "12:15" stays "1215 PM";
        // "00:30" gives 30, which is below 100, so "1230 AM"; "09:05" gives "905 AM".
        int hourSend = Integer.parseInt(hourFromServer.replace(":",""));
        if (hourSend>=1300){
            hourSend = hourSend-1200;
            hourConvert = String.valueOf(hourSend).concat(" PM");
        }else if(hourSend>1159 && hourSend<1300){
            hourConvert = String.valueOf(hourSend).concat(" PM");
        }else{
            hourConvert = String.valueOf(hourSend < 100 ? hourSend + 1200 : hourSend).concat(" AM");
        }
        try {
            StringBuilder stringBuilder = new StringBuilder(hourConvert);
            // The colon goes five characters from the end, before the minutes and the suffix: "130
            // PM" becomes "1:30 PM" and "1230 AM" becomes "12:30 AM".
            hourConvert = stringBuilder.insert(hourConvert.length()-5,":").toString();
        } catch (StringIndexOutOfBoundsException e) {
            e.getMessage();
            // A result too short for the insert yields an empty string.
            hourConvert ="";
        }
        return hourConvert;
    }

    @Override
    public void notifyFromOneSignal() {
        String action = getMySharedPreferences().getString("accionNotificacion");
        if (action != null) {
            // Only "adminMain" acts: it finishes with result 10, which the onActivityResult chain
            // forwards back through each parent.
            if ("adminMain".equals(action)) {
                manageActionAdminMain();
            }
        }
        // The key is cleared on every call, so a stored action is handled only once.
        getMySharedPreferences().addString("accionNotificacion", null);
    }

    private void manageActionAdminMain() {
        setResult(10);
        finish();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public String stateAppointment(int stateId) {
        String textEstado = "";
        // Ids 1 to 5 map to Spanish labels; any other id gives an empty string.
        switch (stateId) {
            case 1:
                textEstado = "Disponible";
                break;

            case 2:
                textEstado = "Atendida";
                break;

            case 3:
                textEstado = "Cliente ausente";
                break;

            case 4:
                textEstado = "Cancelada";
                break;

            case 5:
                textEstado = "Reservada";
                break;
        }
        return textEstado;
    }

    public String replaceToken() {
        String token = getMySharedPreferences().getString("token");
        token = token.replaceAll("/","%20");
        return token;
    }
}
