/*
 * Lets a professional set a new password. The professional comes from the "profesionalList" intent
 * extra, or from getProfessional when that extra is absent. The layout is inflated through data
 * binding with this activity bound into it. sendDataToUpdatePassword checks that both fields are
 * filled, copies their trimmed text onto the professional, and hands it with the stored token to
 * the presenter. When the presenter reports success through saveProfessional, the main admin
 * screen opens and this one closes.
 */
package com.garrorex.barbershop.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.dorsalin.app_domain.businessModule.Profesional;
import com.garrorex.barbershop.R;
import com.garrorex.barbershop.databinding.ActivityAdminChangePasswordBinding;
import com.garrorex.barbershop.dependency_injection.DomainModule;
import com.garrorex.barbershop.presenters.AdminChangePasswordPresenter;
import com.garrorex.barbershop.views.activities_views.IAdminChangePasswordView;

import java.util.Objects;

public class AdminChangePasswordActivity extends BaseActivity<AdminChangePasswordPresenter> implements
        IAdminChangePasswordView
{
    private ActivityAdminChangePasswordBinding binding;
    private Profesional profesional;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getIntentLoginActivity();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_admin_change_password);
        binding.setActivity(this);
        createProgressDialog();
        setPresenter(new AdminChangePasswordPresenter(DomainModule.getBusinesLogicInstance()));
        getPresenter().inject(this, getValidateInternet());
        loadToolbar();
    }

    private void getIntentLoginActivity()
    {
        // The extra is cast from a Serializable. When it is absent, the professional held by the
        // base activity is used instead.
        profesional = (Profesional) getIntent().getSerializableExtra("profesionalList");
        if (profesional == null)
            profesional = getProfessional();
    }

    @Override
    public void onBackPressed()
    {
        // Back always leads to the login screen (request code 1) and finishes this activity.
        final Intent loginActivity = new Intent(this, LoginActivity.class);
        startActivityForResult(loginActivity, 1);
        finish();
    }

    private void loadToolbar()
    {
        final Toolbar toolbar = findViewById(R.id.toolbar);
        final TextView title = toolbar.findViewById(R.id.toolbar_title);
        title.setText(R.string.text_info_change_password);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationContentDescription(R.string.label_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    public void sendDataToUpdatePassword()
    {
        // The request is sent only when neither field is blank. Checking that the two passwords
        // match is left to the presenter.
        int errors = validateFieldsToChangePassword();
        if (errors == 0)
        {
            // Values are trimmed before being stored. requireNonNull throws if the field's text is
            // null.
            profesional.setContrasenia(Objects.requireNonNull(binding.changePasswordEditTextPassword
                    .getText()).toString().trim());
            profesional.setConfContrasenia(Objects.requireNonNull(binding.changePasswordEditTextPasswordConfirmation
                    .getText()).toString().trim());
            getPresenter().validatePasswordsEqualsToUpdate(profesional, getMySharedPreferences().getString("token"));
        }
    }

    private int validateFieldsToChangePassword()
    {
        // Both fields are checked independently, so each empty one shows its own error at once.
        // The result ranges from 0 to 2.
        int errores = 0;
        if (binding.changePasswordEditTextPassword.getText().toString().trim().isEmpty())
        {
            errores++;
            binding.changePasswordEditTextPassword.setError(getString(R.string.text_error_contrasenna));
        }
        if (binding.changePasswordEditTextPasswordConfirmation.getText().toString().trim().isEmpty())
        {
            errores++;
            binding.changePasswordEditTextPasswordConfirmation.setError(getString(R.string.text_error_contrasenna));
        }
        return errores;
    }

    @Override
    public void saveProfessional(Profesional profesional)
    {
        runOnUiThread(() ->
        {
            Intent mainActivity = new Intent(this, AdminMainActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing main-screen
            // instance, and finish then closes this one too.
            mainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(mainActivity, 1);
            finish();
        });
    }
}
