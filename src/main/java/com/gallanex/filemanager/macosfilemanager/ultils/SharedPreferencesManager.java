/*
 * Stores four user settings, one int and three booleans, in the app's default SharedPreferences,
 * each through a static setter/getter pair keyed by a private constant. Every call fetches the
 * default preferences from the given Context again, so this class holds no state of its own.
 * Setters use apply(), which updates the in-memory values at once and writes to disk in the
 * background, so a getter called right after a setter already sees the new value.
 */
package com.gallanex.filemanager.macosfilemanager.ultils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Class Manage SharedPrefenerences to record setting
 */
public class SharedPreferencesManager {
    private static final String KEY_SHOW = "key_show";
    private static final String KEY_CONFIRM = "key_confirm";
    private static final String KEY_KNOW = "key_know";
    /**
     * The stored key is spelled "key_mutiple"; changing the string would leave values saved under
     * the old key unread.
     */
    private static final String KEY_MULTIPLE = "key_mutiple";


    public static void setShow(Context context,int show){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        sharedPreferences.edit().putInt(KEY_SHOW,show).apply();
    }
    public static int getShow(Context context){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns 0 when nothing has been saved yet.
        return sharedPreferences.getInt(KEY_SHOW,0);
    }
    public static void setConfirm(Context context,boolean confirm){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        sharedPreferences.edit().putBoolean(KEY_CONFIRM,confirm).apply();
    }
    public static boolean getConfirm(Context context){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Unlike the other flags, this one reads as true until a value is stored.
        return sharedPreferences.getBoolean(KEY_CONFIRM,true);
    }
    public static void setKnow(Context context,boolean know){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        sharedPreferences.edit().putBoolean(KEY_KNOW,know).apply();
    }
    public static boolean getKnow(Context context){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getBoolean(KEY_KNOW,false);
    }
    public static void setMultiple(Context context,boolean multtiple){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        sharedPreferences.edit().putBoolean(KEY_MULTIPLE,multtiple).apply();
    }
    public static boolean getMultiple(Context context){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getBoolean(KEY_MULTIPLE,false);
    }
}
