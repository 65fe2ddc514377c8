package com.garrorex.barbershop.views.helpers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Da formato de moneda al precio que se escribe en el EditText, por ejemplo "$25.000".
 * El texto se lee de nuevo como número con replace("$","").replace(".",""), por eso solo lleva
 * el signo $, los dígitos y el punto como separador de miles.
 * */
public class TextWatcherCurrency implements TextWatcher {

    //Máximo de dígitos para que el valor siempre quepa en un int
    private static final int MAX_DIGITS = 9;
    private EditText editText;
    private DecimalFormat decimalFormat;

    public TextWatcherCurrency(EditText editText) {
        this.editText = editText;
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator('.');
        symbols.setDecimalSeparator(',');
        decimalFormat = new DecimalFormat("###,###", symbols);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        editText.removeTextChangedListener(this);
        String digits = editable.toString().replaceAll("[^0-9]", "");
        if (digits.length() > MAX_DIGITS) {
            digits = digits.substring(0, MAX_DIGITS);
        }
        String formatted = digits.isEmpty() ? "" : "$" + decimalFormat.format(Long.parseLong(digits));
        if (!formatted.equals(editable.toString())) {
            editText.setText(formatted);
            editText.setSelection(formatted.length());
        }
        editText.addTextChangedListener(this);
    }
}
