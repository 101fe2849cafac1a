/*
 * Scans every account the AccountManager reports and returns the first one whose name matches
 * Android's e-mail pattern.
 */
package rennonex.nlc.AppStart;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Patterns;

/**
 * Finds the e-mail address of an account on the device, or null when there is none.
 */
public class EmailFetcher {

    public String getEmail(Context context) {
        for (Account account : AccountManager.get(context).getAccounts()) {
            if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
                return account.name;
            }
        }
        // Reached when there are no accounts or none is named like an address.
        return null;
    }
}
