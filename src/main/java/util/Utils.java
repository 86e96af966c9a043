package util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import app.util.JsonHelper;

import prefs.AppPreferences;

import ps.intro.ataneenvip.R;

/**
 * Helpers shared by the screens: the portal cipher, the response cache, the saved login, device
 * details, input checks and small dialogs.
 */
public class Utils {

    public enum ValidationMode {
        GENERAL
    }

    /**
     * The portal's request cipher: each character is XOR-ed with the key's character at the same
     * position (the key repeats). The same call enciphers a request and deciphers a reply.
     */
    public static String cipher(String text, String key) {
        // Example: 'A' (0x41) XOR key char 'k' (0x6B) gives 0x2A, and XOR with 'k' again gives 'A'
        // back. With a three-character key, the fourth character uses the key's second one. An
        // empty key throws ArithmeticException. The output can hold any char, control chars
        // included.
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            out.append((char) (text.charAt(i) ^ key.charAt(i % key.length())));
        }
        return out.toString();
    }

    //region Response cache
    public static SharedPreferences cache() {
        return AppPreferences.appContext.getSharedPreferences("ResponseCache", Context.MODE_PRIVATE);
    }

    /**
     * True when the caller asks for the cache and a reply is stored under the key.
     */
    public static boolean hasCache(String key, boolean useCache) {
        // With useCache false, a stored reply is ignored without being removed, so a caller can
        // force a fresh request and keep the cache.
        return useCache && cache().contains(key);
    }

    public static String readCache(String key) {
        // An empty string when nothing is stored, so use hasCache to tell a missing reply from an
        // empty one.
        return cache().getString(key, "");
    }

    public static void writeCache(String key, String value) {
        // apply() writes to disk in the background; reads in this process see the new value at
        // once.
        cache().edit().putString(key, value).apply();
    }

    public static void clearCacheKey(String key) {
        cache().edit().remove(key).apply();
    }
    //endregion

    //region Saved login
    public static void saveUserData(String json) {
        // Only one login is kept: each call replaces the previous one.
        AppPreferences.appContext.getSharedPreferences("UserData", Context.MODE_PRIVATE).edit().putString("login", json).apply();
    }

    /**
     * The saved login reply as a model, or null when none is saved or it does not parse.
     */
    public static <T> T loadUserData(Class<T> type) {
        String json = AppPreferences.appContext.getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("login", "");
        if (TextUtils.isEmpty(json))
            return null;
        return new JsonHelper<T>().fromJson(json, type);
    }

    /**
     * A stream URL with the saved login's user name and password in place of {user} and {pass}.
     */
    public static String formatStreamUrl(String url) {
        ps.intro.ataneenvip.model.LoginModel login = loadUserData(ps.intro.ataneenvip.model.LoginModel.class);
        if (url == null || login == null)
            return url;
        // Every occurrence is replaced. String.valueOf turns a null user name or password into the
        // text "null" in the URL.
        return url.replace("{user}", String.valueOf(login.getUsername())).replace("{pass}", String.valueOf(login.getPassword()));
    }
    //endregion

    //region Playback positions
    public static HashMap<String, Long> getPlaybackPositions() {
        HashMap<String, Long> positions = new HashMap<>();
        try {
            // With nothing stored, this starts from "{}" and gives an empty map.
            JSONObject json = new JSONObject(AppPreferences.appContext.getSharedPreferences("Playback", Context.MODE_PRIVATE).getString("positions", "{}"));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // A value that is not a number throws and ends the loop: entries read before it
                // are kept and the rest are lost.
                positions.put(key, json.getLong(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return positions;
    }

    public static void savePlaybackPositions(HashMap<String, Long> positions) {
        // The whole map is rewritten, so any key missing from it is dropped from storage.
        AppPreferences.appContext.getSharedPreferences("Playback", Context.MODE_PRIVATE).edit().putString("positions", new JSONObject(positions).toString()).apply();
    }
    //endregion

    //region Device
    public static String getSerialNumber(Context context) {
        // A null ANDROID_ID becomes an empty string, so callers never get null.
        String serial = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return serial == null ? "" : serial;
    }

    public static String formatSerial(String serial) {
        return serial == null ? "" : serial.trim().toUpperCase();
    }

    /**
     * The MAC address of the first network interface that has one, as AA:BB:CC:DD:EE:FF.
     */
    public static String getMacAddress() {
        try {
            // Any exception during the lookup falls through to the fixed address below.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = networkInterface.getHardwareAddress();
                if (mac == null || mac.length == 0)
                    continue;
                StringBuilder address = new StringBuilder();
                for (byte b : mac) {
                    if (address.length() > 0)
                        address.append(':');
                    // %02X keeps the leading zero, so byte 0x0A prints as "0A"; a negative byte
                    // prints unsigned, so (byte) -85 prints as "AB".
                    address.append(String.format("%02X", b));
                }
                return address.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned when no interface reports an address or the lookup fails.
        return "02:00:00:00:00:00";
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing connectivity service counts as no network.
        return info != null && info.isConnected();
    }
    //endregion

    //region Input and dialogs
    /**
     * Marks an empty field with the message (or a default one) and returns false; true otherwise.
     */
    public static boolean validateInput(Context context, EditText input, String message, ValidationMode mode) {
        // The text is trimmed, so a field holding only spaces counts as empty.
        if (TextUtils.isEmpty(input.getText().toString().trim())) {
            input.setError(message != null ? message : context.getString(R.string.required_field));
            // Focus moves to the failing field, so the user sees the error there.
            input.requestFocus();
            return false;
        }
        return true;
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token, so there is nothing to hide.
        if (view == null)
            return;
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows the view in a dialog of its own; the dialog is also kept as the view's tag so the view
     * can close it.
     */
    public static Dialog showPopup(Activity activity, View view, boolean cancelable, boolean fullWidth) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        // This overwrites the view's tag, so the view must not use its tag for anything else.
        view.setTag(dialog);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            // With a transparent window background, only the view's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (fullWidth)
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    public static AlertDialog showInputDialog(Context context, String title, String message, String negativeText, String positiveText, View view,
                                              DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message).setView(view)
                .setPositiveButton(positiveText, positive).setNegativeButton(negativeText, negative).show();
    }

    public static AlertDialog showChoiceDialog(Context context, String title, String message, String negativeText, String positiveText,
                                               DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText, positive).setNegativeButton(negativeText, negative).show();
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Throws ActivityNotFoundException when no installed app can open the URL.
        context.startActivity(intent);
    }

    /**
     * The drawable of a profile avatar name (avatar_<name>); unknown names get the "add" picture.
     */
    public static int getAvatarResource(String avatar) {
        Context context = AppPreferences.appContext;
        // For example, "x" looks up avatar_x; getIdentifier returns 0 when no such drawable
        // exists, and a null name looks up avatar_null.
        int id = context.getResources().getIdentifier("avatar_" + avatar, "drawable", context.getPackageName());
        return id != 0 ? id : R.drawable.avatar_add;
    }
    //endregion
}
