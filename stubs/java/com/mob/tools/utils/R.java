// Stand-in for MobTools (com.mob.tools, MobTech, used by ShareSDK): looks resource ids up by name in the app's resources.
package com.mob.tools.utils;

import android.content.Context;

public class R {

    /** The drawable (or mipmap) with this name, or 0. */
    public static int getBitmapRes(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id != 0 ? id : context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }

    /** The string with this name, or 0. */
    public static int getStringRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
