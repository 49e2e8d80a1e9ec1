/*
 * Stores any object as Gson JSON in the private preferences file "spref", one key per object;
 * reading it back needs the same class that was used to write it.
 */
package cn.com.mytest.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * 以JSON保存对象
 */
public class SPref {
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("spref", Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the key was never written or was removed; callers cast the result.
     */
    public static Object getObject(Context context, Class<?> clazz, String key) {
        String json = preferences(context).getString(key, null);
        return json == null ? null : new Gson().fromJson(json, clazz);
    }

    /** null removes the object */
    public static void setObject(Context context, Class<?> clazz, String key, Object object) {
        // Android treats a null putString value as removing the key, so a later getObject returns
        // null.
        preferences(context).edit().putString(key, object == null ? null : new Gson().toJson(object, clazz)).apply();
    }
}
