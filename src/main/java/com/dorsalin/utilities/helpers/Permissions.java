package com.dorsalin.utilities.helpers;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/*
Clase para validar y solicitar los permisos de la aplicación
 */
public class Permissions {
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final int REQUEST_PERMISSIONS = 2;
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private Permissions() {
    }
    //Indica si ya se concedió el permiso para leer el almacenamiento
    public static boolean isPermissionGrantedStoragePermissions(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
    //Solicita los permisos del almacenamiento si no se han concedido
    public static void verifyStoragePermissions(Activity activity) {
        if (!isPermissionGrantedStoragePermissions(activity)) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }
    //Solicita los permisos enviados por parámetro
    public static void verifyPermissions(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_PERMISSIONS);
    }
}
