/*
 * Turns HTTP error statuses and I/O exceptions into RepositoryError values that carry user-facing
 * Spanish messages. It also wraps a request body in a CifradoDTO after encrypting it with
 * EncryptionLibrary. The exception mapping falls back on the status mapping with status 0, so none
 * of the three methods throws to its caller.
 */
package com.garrorex.barbershop.helpers;

import android.util.Log;

import com.dorsalin.app_domain.businessModule.RepositoryError;
import com.dorsalin.utilities.helpers.EncryptionLibrary;
import com.garrorex.barbershop.dtos.CifradoDTO;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

public class BaseMapper {
    public static RepositoryError validateTheBodyToGetRepositoryError(int httpStatus, ResponseBody errorBody){
        // Only 401 gets the session-expired message; every other status, including 0, gets the
        // generic message. The errorBody argument is never read.
        if(httpStatus == HttpURLConnection.HTTP_UNAUTHORIZED){
            RepositoryError error = new RepositoryError("Tu sesión ha expirado");
            error.setIdError(httpStatus);
            return error;
        }
        RepositoryError error = new RepositoryError("Se ha presentado un error.");
        error.setIdError(httpStatus);
        return error;
    }
    public static RepositoryError validateExceptionToGetRepositoryError(IOException exception){
        // Timeouts and interrupted I/O get their own message, while every other IOException reuses
        // the generic message. Both paths set id 0, so idError alone cannot distinguish them.
        if(exception instanceof SocketTimeoutException || exception instanceof InterruptedIOException){
            RepositoryError error = new RepositoryError("Está tardando demasiado");
            error.setIdError(0);
            return error;
        }else{
            return validateTheBodyToGetRepositoryError(0, null);
        }
    }

    public static CifradoDTO getCifradoDTOEnryption(String body){
        CifradoDTO cifradoDTO = new CifradoDTO();
        try {
            EncryptionLibrary encryptionLibrary = new EncryptionLibrary();
            String DEVELOP_KEY = "YOUR_ENCRYPTION_KEY";
            String DEVELOP_IV = "YOUR_ENCRYPTION_IV";
            // Collapses each pair of backslashes into one before encrypting. For example, the five
            // characters a\\b\ become the four characters a\b\.
            body = body.replace("\\\\", "\\");
            cifradoDTO.setInfo(encryptionLibrary.encrypt(body, DEVELOP_KEY, DEVELOP_IV));
        }catch (Exception exception){
            Log.e(exception.getMessage(), "Fallo");
        }
        return cifradoDTO;
    }
}
