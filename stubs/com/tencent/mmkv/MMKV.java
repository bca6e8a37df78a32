// Stand-in for Tencent MMKV (com.tencent:mmkv): the served library keeps its data through a native
// library built for Android devices only, which the JVM under Robolectric can't load. This keeps each
// MMKV id in the platform's SharedPreferences file "mmkv_<id>"; Parcelables are stored as their
// marshalled bytes in Base64. Only the members the app calls.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.util.Map;
import java.util.Set;

public class MMKV implements SharedPreferences, SharedPreferences.Editor {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static Context context;
    private final String id;

    private MMKV(String id) {
        this.id = id;
    }

    /** The file of the context that initialize got last (a new Application starts afresh). */
    private SharedPreferences prefs() {
        return context.getSharedPreferences("mmkv_" + id, Context.MODE_PRIVATE);
    }

    public static String initialize(Context ctx) {
        context = ctx.getApplicationContext();
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static String initialize(Context ctx, String rootDir) {
        context = ctx.getApplicationContext();
        return rootDir;
    }

    /** Like the library, this fails until initialize has run. */
    public static MMKV mmkvWithID(String id, int mode) {
        if (context == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        // The mode is not used: every id maps to one private SharedPreferences file, so
        // MULTI_PROCESS_MODE gives none of the library's sharing between processes.
        return new MMKV(id);
    }

    /**
     * The cryptKey is ignored and values are written unencrypted, whereas the library encrypts the
     * default instance when a key is given.
     */
    public static MMKV defaultMMKV(int mode, String cryptKey) {
        return mmkvWithID("mmkv.default", mode);
    }

    public boolean encode(String key, boolean value) { return prefs().edit().putBoolean(key, value).commit(); }
    public boolean encode(String key, int value) { return prefs().edit().putInt(key, value).commit(); }
    public boolean encode(String key, long value) { return prefs().edit().putLong(key, value).commit(); }
    public boolean encode(String key, float value) { return prefs().edit().putFloat(key, value).commit(); }
    public boolean encode(String key, double value) { return prefs().edit().putString(key, Double.toString(value)).commit(); }
    public boolean encode(String key, String value) { return prefs().edit().putString(key, value).commit(); }
    public boolean encode(String key, Set<String> value) { return prefs().edit().putStringSet(key, value).commit(); }

    public boolean encode(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        String bytes = Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP);
        parcel.recycle();
        return prefs().edit().putString(key, bytes).commit();
    }

    public boolean decodeBool(String key, boolean def) { return prefs().getBoolean(key, def); }
    public int decodeInt(String key, int def) { return prefs().getInt(key, def); }
    public long decodeLong(String key, long def) { return prefs().getLong(key, def); }
    public float decodeFloat(String key, float def) { return prefs().getFloat(key, def); }
    public String decodeString(String key, String def) { return prefs().getString(key, def); }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        String text = prefs().getString(key, null);
        if (text == null) return null;
        try {
            byte[] bytes = Base64.decode(text, Base64.NO_WRAP);
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            T value = creator.createFromParcel(parcel);
            parcel.recycle();
            return value;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public String[] allKeys() { return prefs().getAll().keySet().toArray(new String[0]); }
    public boolean containsKey(String key) { return prefs().contains(key); }
    public void removeValueForKey(String key) { prefs().edit().remove(key).commit(); }
    public void clearAll() { prefs().edit().clear().commit(); }

    // SharedPreferences
    @Override public Map<String, ?> getAll() { return prefs().getAll(); }
    @Override public String getString(String key, String def) { return prefs().getString(key, def); }
    @Override public Set<String> getStringSet(String key, Set<String> def) { return prefs().getStringSet(key, def); }
    @Override public int getInt(String key, int def) { return prefs().getInt(key, def); }
    @Override public long getLong(String key, long def) { return prefs().getLong(key, def); }
    @Override public float getFloat(String key, float def) { return prefs().getFloat(key, def); }
    @Override public boolean getBoolean(String key, boolean def) { return prefs().getBoolean(key, def); }
    @Override public boolean contains(String key) { return prefs().contains(key); }
    @Override public Editor edit() { return this; }
    /**
     * Both listener calls pass through to SharedPreferences here, unlike the library, which throws
     * UnsupportedOperationException for them and also for getAll, which here returns every entry.
     */
    @Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) { prefs().registerOnSharedPreferenceChangeListener(l); }
    @Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener l) { prefs().unregisterOnSharedPreferenceChangeListener(l); }

    // SharedPreferences.Editor: each write is kept at once, as MMKV does
    @Override public Editor putString(String key, String value) { encode(key, value); return this; }
    @Override public Editor putStringSet(String key, Set<String> values) { encode(key, values); return this; }
    @Override public Editor putInt(String key, int value) { encode(key, value); return this; }
    @Override public Editor putLong(String key, long value) { encode(key, value); return this; }
    @Override public Editor putFloat(String key, float value) { encode(key, value); return this; }
    @Override public Editor putBoolean(String key, boolean value) { encode(key, value); return this; }
    @Override public Editor remove(String key) { removeValueForKey(key); return this; }
    @Override public Editor clear() { clearAll(); return this; }
    @Override public boolean commit() { return true; }
    @Override public void apply() { }
}
