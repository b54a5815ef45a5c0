package app.belverex.dkppengawasan;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SessionManager {
    // Sharedpref file name
    private static final String PREF_NAME = "SipolmasPref";

    // All Shared Preferences Keys
    private final String IS_LOGIN = "IsLoggedIn";

    public final static String KEY_ID_USER = "id_user";
    public final static String KEY_USER_KEY = "user_key";
    private final String KEY_NAME = "name";
    private final String KEY_NO_IDENTITAS = "no_identitas";
    private final String KEY_NO_TELP ="no_telpon" ;
    private final String KEY_ACCESS_TOKEN = "access_token";
    private final String KEY_ACCESS_TOKEN_EXP = "access_token_exp";
    private final String KEY_PASSWORD = "pwd" ;
    private final String KEY_KANTOR = "id_kantor";
    private final String KEY_USER_KOTA = "id_kota";
    private final String KEY_ID_LEVEL = "id_level";
    private final String LAT = "lat";
    private final String LANG = "lang";


    public final static String URL_SERVER = "https://api.backend.example/api/v1/";
    public final static String URL_SERVER_UPLOAD = "https://api.backend.example/uploads/";

    public SharedPreferences pref;

    // Editor for Shared preferences
    private SharedPreferences.Editor editor;

    // Context
    private Context _context;

    // Shared pref mode
    private int PRIVATE_MODE = 0;

    // Constructor
    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }



    /**
     * Create login session
     * */
    public void createLoginSession(int id_user, String nama, String no_identitas,String no_telpon, int id_kantor, int id_level){
        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);

        // Storing name in pref
        editor.putString(KEY_NAME, nama);

        editor.putString(KEY_NO_IDENTITAS, no_identitas);

        editor.putInt(KEY_ID_USER, id_user);

        editor.putString(KEY_NO_TELP, no_telpon);

        editor.putInt(KEY_KANTOR, id_kantor);

        editor.putInt(KEY_ID_LEVEL, id_level);


        // commit changes
        editor.commit();
    }
    public int getIdUser(){
        return pref.getInt(KEY_ID_USER, 0);
    }

    public String getNoIdentitas(){
        return pref.getString(KEY_NO_IDENTITAS,null);
    }

    public boolean isPetugas(){
        return pref.getInt(KEY_ID_LEVEL,0)==12;
    }

    public boolean isMasy(){
        return pref.getInt(KEY_ID_LEVEL,0)==21;
    }
    public String getNoTelp(){
        return pref.getString(KEY_NO_TELP, null);
    }

    public String getPassword (){
        return pref.getString(KEY_PASSWORD, null);
    }

    public void addUserKey(String userKey){
        editor.putString(KEY_USER_KEY, userKey);
        editor.commit();
    }

    public int getIDKantor(){
        return pref.getInt(KEY_KANTOR, 0);
    }

    public void setToken(String accToken){
        editor.putString(KEY_ACCESS_TOKEN, accToken);
        editor.commit();
    }
    public void setLat(String lat){
        editor.putString(LAT, lat);
        editor.commit();
    }
    public void setLang(String lang){
        editor.putString(LANG, lang);
        editor.commit();
    }

    public String getLat(){
        return pref.getString(LAT, null);
    }
    public String getLang(){
        return pref.getString(LANG, null);
    }


    public void setTokenExp(int accTokenExp){
        editor.putInt(KEY_ACCESS_TOKEN_EXP, accTokenExp);
        editor.commit();
    }

    public void setUserKota(String userKota){
        editor.putString(KEY_USER_KOTA, userKota);
        editor.commit();
    }
    public String getUserKota(){
        return pref.getString(KEY_USER_KOTA, null);
    }

    public int getTokenExp(){
        return pref.getInt(KEY_ACCESS_TOKEN_EXP, 0);
    }

    public String getUsableToken(){
        return "Bearer "+ pref.getString(KEY_ACCESS_TOKEN, null);
    }

    public String getToken(){
        return pref.getString(KEY_ACCESS_TOKEN, null);
    }

    /**
     * Check login method wil check user login status
     * If false it will redirect user to login page
     * Else do anything
     * */
    public void checkLogin(){
        // Check login status
        if(!this.isLoggedIn()){
            // user is not logged in redirect him to Login Activity
            Intent i = new Intent(_context, LoginActivity.class);
            // Closing all the Activities
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Add new Flag to start new Activity
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Staring Login Activity
            _context.startActivity(i);
        }

    }



    /**
     * Get stored session data
     * */
    public HashMap<String, String> getUserDetails(){
        HashMap<String, String> user = new HashMap<String, String>();
        // user name
        user.put(KEY_NAME, pref.getString(KEY_NAME, null));

        user.put(KEY_NO_IDENTITAS, pref.getString(KEY_NO_IDENTITAS, null));

        // return user
        return user;
    }



    /**
     * Clear session details
     * */
    public void logoutUser(){
        // Clearing all data from Shared Preferences
        editor.clear();
        editor.commit();
        // After logout redirect user to Loing Activity
        Intent i = new Intent(_context, LoginActivity.class);
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Add new Flag to start new Activity
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Staring Login Activity
        _context.startActivity(i);
    }



    /**
     * Quick check for login
     **/
    // Get Login State
    public boolean isLoggedIn(){
        return pref.getBoolean(IS_LOGIN, false);
    }



    public void setPassword(String newPassword) {
        editor.putString(KEY_PASSWORD, newPassword);
        editor.commit();
    }

    public static final int ID_SK_MODEL_B = 6;
    public static final int ID_SK_INFO_MASY = 7;
    public static final int ID_SK_KEHILANGAN= 8;
    public static final int ID_SK_DUMAS = 9;


    public String getCurrentVersionCode(){
        return "1.1";
    }

}
