package app.belverex.dkppengawasan;

import android.content.Context;
import android.support.v7.app.AlertDialog;

public class AlertDialogManager {

    /**
     * Shows a dialog with a title, a message and an OK button that closes it.
     * status true shows the info icon, false the alert icon, null no icon.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        if (status != null) {
            builder.setIcon(status ? android.R.drawable.ic_dialog_info : android.R.drawable.ic_dialog_alert);
        }
        builder.setPositiveButton("OK", null);
        builder.show();
    }
}
