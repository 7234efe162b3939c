// Example for U8LoginDialog (nothing in the app shows it): the login dialog on the running activity.
// Run: stubs/start example LoginDialogExample
package examples;

import android.app.Activity;

import com.u8.cusdk.dialog.U8LoginDialog;

public class LoginDialogExample {

    public static void run(Activity activity, String[] args) {
        U8LoginDialog.showDialog(activity);
    }
}
