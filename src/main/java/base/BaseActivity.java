package base;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import prefs.AppPreferences;

/**
 * Base of the app's screens: the layout inflater and the application that the generated
 * subclasses inject, and a loading dialog.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The layout inflater, which the generated subclasses inject.
     */
    public LayoutInflater layoutInflater;

    /**
     * The application, which the generated subclasses assign.
     */
    public AppPreferences application;

    public SweetAlertDialog loadingDialog;

    public void showLoading(String message) {
        // The dialog is built once and reused. Later calls only change its title.
        if (loadingDialog == null) {
            loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            // The dialog is not cancelable, so a back press cannot close it and only hideLoading
            // dismisses it.
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setTitleText(message);
        loadingDialog.show();
    }

    public void hideLoading() {
        // Does nothing when the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }
}
