/*
 * Collects dialog settings through chained setters and then shows them as a SweetAlertDialog on
 * the context from AppPreferences. create returns an empty builder, and each setter returns the
 * same instance. show must come last, since it reads every field at that moment. When both message
 * and title are empty, show posts a notice instead of a dialog.
 */
package app.util;

import android.text.TextUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import prefs.AppPreferences;

public class AlertDialogBuilder {
    public String message = "";
    public String title;
    public String cancelText;
    public String confirmText;
    public Runnable cancelAction;
    public Runnable confirmAction;
    public int type = SweetAlertDialog.WARNING_TYPE;
    public boolean cancelable = true;

    public  AlertDialogBuilder() {
    }

    public AlertDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public AlertDialogBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public AlertDialogBuilder setCancelAction(Runnable cancelAction) {
        this.cancelAction = cancelAction;
        return this;
    }

    public AlertDialogBuilder setConfirmAction(Runnable confirmAction) {
        this.confirmAction = confirmAction;
        return this;
    }

    public AlertDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public AlertDialogBuilder setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public AlertDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public AlertDialogBuilder setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public void show(){

        // TextUtils.isEmpty treats null and "" alike, and message defaults to "" and title to
        // null, so a builder with neither set lands here.
        if (TextUtils.isEmpty(message) && TextUtils.isEmpty(title)){

            AppPreferences.showMessage("Enter the title or text of the message");

        }else {

            SweetAlertDialog alertDialog = new SweetAlertDialog(AppPreferences.getCurrentContext(),  type);

            // The message fills the dialog's title text, and the title, when given, fills its
            // content text.
            alertDialog.setTitleText(message);
            if (!TextUtils.isEmpty(title)) {
                alertDialog.setContentText(title);
            }

            // The defaults are written into the fields, so a builder shown again keeps them.
            if (TextUtils.isEmpty(confirmText))
                confirmText = "ok";

            if (TextUtils.isEmpty(cancelText))
                cancelText = "Cancell";

            // Button text and listener are set only when an action exists, so setting the text
            // alone has no effect.
            if(confirmAction != null) {
                alertDialog.setConfirmText(confirmText);
                alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Dismissing before the action runs leaves the dialog closed even if the
                        // action throws.
                        sweetAlertDialog.dismiss();
                        confirmAction.run();
                    }
                });
            }

            if(cancelAction != null) {
                alertDialog.setCancelText(cancelText);
                alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        cancelAction.run();
                    }
                });
            }

            // One flag covers both back-button and outside-touch dismissal.
            alertDialog.setCancelable(cancelable);
            alertDialog.setCanceledOnTouchOutside(cancelable);
            alertDialog.show();
        }
    }

    public static AlertDialogBuilder create(){
        return new AlertDialogBuilder();
    }

}
