/*
 * A QR scanning screen started by IntentIntegrator from the sign-in screen, with an optional field
 * for typing a token by hand. Only after camera permission is granted does it create a
 * CaptureManager and start decoding. Because of that, every lifecycle method forwards to capture
 * behind a null check. A typed token returns with RESULT_TOKEN_SCANNED under TOKEN. A permission
 * denial returns RESULT_CANCELED with a message under ERROR_MESSAGE_KEY, which the caller shows.
 */
package com.beltavio.android.ui.feature.authentication.signin.view.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.beltavio.android.ui.R;

public class CustomScannerActivity extends AppCompatActivity implements CompoundBarcodeView.TorchListener {
    public static final String TOKEN = "TOKEN_SCANNED";
    /**
     * -2 differs from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can tell manual entry
     * apart from a ZXing result.
     */
    public static final int RESULT_TOKEN_SCANNED = -2;
    public static final String ERROR_MESSAGE_KEY = "error_message";

    private CompoundBarcodeView barcodeScannerView;
    private CaptureManager capture;
    private Button switchFlashlightButton;
    private Button confirmInputButton;
    private Button showTokenFieldButton;
    private EditText tokenInputField;

    private boolean hasFlash() {
        return getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_scanner);
        barcodeScannerView = findViewById(R.id.zxing_barcode_scanner);
        barcodeScannerView.setTorchListener(this);
        switchFlashlightButton = findViewById(R.id.switch_flashlight);

        // if the device does not have flashlight in its camera,
        // then remove the switch flashlight button...
        if (!hasFlash()) {
            switchFlashlightButton.setVisibility(View.GONE);
        }

        confirmInputButton = findViewById(R.id.btn_confirmtokeninput);
        // tokenInputField is assigned later in onCreate, but clicks only arrive after onCreate has
        // returned. An empty field shows a toast and keeps the screen open.
        confirmInputButton.setOnClickListener((view) -> {
            if (TextUtils.isEmpty(tokenInputField.getText())) {
                Toast.makeText(this, "Enter a token", Toast.LENGTH_LONG).show();
                return;
            }
            Intent result = new Intent();
            result.putExtra(TOKEN, tokenInputField.getText().toString());
            setResult(RESULT_TOKEN_SCANNED, result);
            finish();
        });

        showTokenFieldButton = findViewById(R.id.btn_toggletokeninput);
        // Reveals the hidden manual-entry field and its confirm button.
        showTokenFieldButton.setOnClickListener((view) -> {
            confirmInputButton.setVisibility(View.VISIBLE);
            tokenInputField.setVisibility(View.VISIBLE);
        });

        tokenInputField = findViewById(R.id.et_tokeninput);

        RxPermissions rxPermissions = new RxPermissions(this);
        // request emits one combined result; on denial the activity finishes instead of scanning.
        rxPermissions
                .request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        capture = new CaptureManager(this, barcodeScannerView);
                        // savedInstanceState lets CaptureManager restore its state after
                        // recreation.
                        capture.initializeFromIntent(getIntent(), savedInstanceState);
                        capture.decode();
                    } else {
                        Intent result = new Intent();
                        result.putExtra(ERROR_MESSAGE_KEY, getString(R.string.customscanner_camerapermissionfailedqr));
                        setResult(Activity.RESULT_CANCELED, result);
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (capture != null) {
            capture.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets the first chance to handle each key; unhandled keys fall through
        // to the default behaviour.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (capture != null) {
            capture.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (capture != null) {
            capture.onResume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (capture != null) {
            capture.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onTorchOff() {
        switchFlashlightButton.setText(R.string.turn_on_flashlight);
    }

    @Override
    public void onTorchOn() {
        switchFlashlightButton.setText(R.string.turn_off_flashlight);
    }

    public void switchFlashlight(View view) {
        // The button text, which onTorchOn and onTorchOff keep in sync, decides whether to switch
        // the torch on or off.
        if (getString(R.string.turn_on_flashlight).equals(switchFlashlightButton.getText())) {
            barcodeScannerView.setTorchOn();
        } else {
            barcodeScannerView.setTorchOff();
        }
    }
}
