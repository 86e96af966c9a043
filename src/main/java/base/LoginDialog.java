package base;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import prefs.AppPreferences;

import ps.intro.ataneenvip.R;

/**
 * Asks for the name shown on the user's comments and stores it in the user() setting.
 */
public class LoginDialog extends DialogFragment {

    public EditText nameInput;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The field is created here and kept in nameInput, so saveName, run from the positive
        // button, reads the text of this same field.
        nameInput = new EditText(requireContext());
        nameInput.setHint(R.string.txt_your_name);
        nameInput.setText(AppPreferences.prefs.user().get());
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.txt_your_name)
                .setView(nameInput)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> saveName())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public void saveName() {
        // Surrounding spaces are trimmed before the name is stored; the cancel button stores
        // nothing.
        AppPreferences.prefs.user().put(nameInput.getText().toString().trim());
    }
}
