/*
 * Checks the numeric code sent after sign-up and moves the user on once the presenter accepts it.
 * The code is sent along with the token, the "oneSignalId" string and the isProfesional flag, all
 * read from shared preferences that RegisterUserActivity partly fills. The presenter answers with
 * saveClient, which opens MainActivity, or saveProfessional, which opens
 * AdminChangePasswordActivity with the professional as an extra. Back, from the toolbar or the
 * system, always returns to LoginActivity.
 */
package com.garrorex.barbershop.views.activities;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorsalin.app_domain.businessModule.Cliente;
import com.dorsalin.app_domain.businessModule.Profesional;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.dependency_injection.DomainModule;
import com.garrorex.barbershop.presenters.RegisterUserConfirmationPresenter;
import com.garrorex.barbershop.views.activities_views.IRegisterUserConfirmationView;

public class RegisterUserConfirmationActivity extends BaseActivity<RegisterUserConfirmationPresenter> implements IRegisterUserConfirmationView {

    private Toolbar toolbar;
    private EditText confirmationEditTextCode;
    private TextView confirmationTextViewResend;
    private Button confirmationButtonValidate;

    //region for pass activty
    private Profesional profesional;
    //endregion

  //region Activity Methods
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout and presenter are set up. It only reads the intent and the base
        // activity.
        getIntentLoginActivity();
        setContentView(R.layout.activity_register_user_confirmation);
        createProgressDialog();
        setPresenter(new RegisterUserConfirmationPresenter(DomainModule.getBusinesLogicInstance()));
        getPresenter().inject(this,getValidateInternet());
        loadViews();
        loadToolbar();

    }

    private void getIntentLoginActivity() {
        // Uses the same extra key that startNextActivityProfessional writes. When the key is
        // missing, it falls back to getProfessional().
        profesional=(Profesional)getIntent().getSerializableExtra("profesionalList");
        if (profesional == null)
            profesional = getProfessional();
    }


    @Override
    public void onBackPressed() {
        // Replaces the usual back step with a move to login, clearing the screens above it.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 1);
        finish();
    }

  //endregion

  //region Methods about the View
  //region Common methods
  private void loadViews() {
        toolbar=findViewById(R.id.toolbar);
        confirmationEditTextCode=findViewById(R.id.confirmation_editTextCode);
        confirmationTextViewResend=findViewById(R.id.confirmation_textViewResend);
        confirmationButtonValidate=findViewById(R.id.confirmation_buttonValidate);
        loadActionsToTheControls();
    }

    private void loadActionsToTheControls() {
        loadOnClickListenerToTheControlButtonValidate();
        loadOnClickListenerToTheControlTextViewResend();
    }
  //endregion

  //region  ActionControls
    private void loadOnClickListenerToTheControlTextViewResend() {
        // Adds underlining with OR, so other paint flags already on the text stay set.
        confirmationTextViewResend.setPaintFlags(confirmationTextViewResend.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        confirmationTextViewResend.setOnClickListener(v -> resendCodeValidation());
    }

    private void resendCodeValidation() {
        // Both values come from the preferences saved by the previous screen. For a client coming
        // from RegisterUserActivity, isProfesional is false.
        getPresenter().validateInternetToResendCode(getMySharedPreferences().getString("token"),getMySharedPreferences().getBoolean("isProfesional"));
    }

    private void loadOnClickListenerToTheControlButtonValidate() {
        confirmationButtonValidate.setOnClickListener(v -> sendCodeValidation());
    }

    private void sendCodeValidation() {
        if (validateFieldsEmptys() == 0){
            // Integer.valueOf cannot fail here, because the check before it only lets 1 to 9
            // digits through. Leading zeros are dropped, so "0123" is sent as 123.
            getPresenter().validateInternetToValidateCode(getMySharedPreferences().getString("token"),getMySharedPreferences().getString("oneSignalId"),Integer.valueOf(confirmationEditTextCode.getText().toString().trim()),getMySharedPreferences().getBoolean("isProfesional"));
        }
    }

    private int validateFieldsEmptys() {
        int numberOfEmptyFields=0;
        // Nine digits at most keeps the number within int. The largest, 999999999, is below
        // 2147483647. "12a" or an empty field fail and show the error.
        if(!confirmationEditTextCode.getText().toString().trim().matches("\\d{1,9}")){
            numberOfEmptyFields++;
            confirmationEditTextCode.setError(getString(R.string.text_error_ingresar_codigo));
        }
        return  numberOfEmptyFields;
    }
  //endregion

  //region General methods
    private void loadToolbar() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationContentDescription(R.string.label_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

    }
  //endregion
  //endregion

  //region Methods about the presenter
  //region Methods from IRegisterUserConfirmationView
    @Override
    public void saveClient(Cliente cliente) {
      runOnUiThread(()->
         startNextActivity(cliente)
      );
    }

    @Override
    public void saveProfessional(Profesional profesional) {
      runOnUiThread(() -> {
          // Stored in the field because startNextActivityProfessional reads it from there instead
          // of taking a parameter.
          this.profesional = profesional;
          startNextActivityProfessional();
      });
    }
  //endregion

  //region new methods
    private void startNextActivityProfessional() {
        Intent intent = new Intent(this, AdminChangePasswordActivity.class);
        // The same "profesionalList" key that this screen reads on entry, so the next screen can
        // use the same lookup.
        intent.putExtra("profesionalList",profesional);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 1);
        finish();
    }

    private void startNextActivity(Cliente cliente) {
        // Stores the client on the base activity before leaving, so the next screen can get it
        // from there.
        setClient(cliente);
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 1);
        finish();
    }
  //endregion
  //endregion
}
