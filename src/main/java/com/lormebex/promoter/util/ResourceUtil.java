/*
 * Looks up resource ids by name in the app's own package at run time, so code can refer to
 * drawables, colors, layouts and views by string. Each getter calls getIdentifier with one
 * resource type, and a name that does not exist gives 0 instead of an exception.
 */
package com.lormebex.promoter.util;

import android.content.Context;

/**
 * 资源工具类，通过名字取的各种资源id.
 */
public final class ResourceUtil {

    private static String getString(Context context, String stringName) {
        // For a missing name the id is 0, and getString then throws Resources.NotFoundException.
        return context.getString(context.getResources().getIdentifier(stringName, "string", context.getPackageName()));
    }

    private static int getStringId(Context context, String stringName) {
        return context.getResources().getIdentifier(stringName, "string", context.getPackageName());
    }

    public static int getId(Context context, String idName) {
        return context.getResources().getIdentifier(idName, "id", context.getPackageName());
    }

    public static int getDrawableId(Context context, String drawableName) {
        // For example, getDrawableId(context, "reward_grey") returns the id of the drawable named
        // reward_grey, or 0 if there is none.
        return context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
    }

    public static int getLayoutId(Context context, String layoutName) {
        return context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
    }

    private static int getStyleId(Context context, String styleName) {
        return context.getResources().getIdentifier(styleName, "style", context.getPackageName());
    }

    public static int getColorId(Context context, String colorName) {
        return context.getResources().getIdentifier(colorName, "color", context.getPackageName());
    }

}
