/*
 * Shows and hides the soft keyboard through InputMethodManager and records the last request in the
 * static isShow flag. The flag changes only through these methods and setIsShow, so it does not
 * follow a keyboard the user closes some other way. setEdNoChinaese installs a filter that removes
 * Han characters as they are typed or pasted.
 */
package com.galvetec.synag.cloud.cn.utils;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The soft keyboard, and an input filter that keeps Chinese characters out of a field.
 */
public class InputMethodUtils {
    private static boolean isShow;

    public static void showInputMethod(final View view) {
        // Focus comes first, since showSoftInput acts on the view that will receive the input.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        isShow = true;
    }

    /** Shows the keyboard after the view is laid out. */
    public static void showInputMethod(final View view, long delayMillis) {
        // postDelayed runs the call on the view's UI thread once the delay has passed.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                showInputMethod(view);
            }
        }, delayMillis);
    }

    public static void hideInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        isShow = false;
    }

    public static boolean isShow() {
        return isShow;
    }

    public static void setIsShow(boolean show) {
        isShow = show;
    }

    /** Drops Chinese characters from what is typed or pasted into the field. */
    public static void setEdNoChinaese(EditText editText) {
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                // The check is one char at a time by Unicode script, so any HAN character is
                // dropped and letters, digits and punctuation stay.
                if (Character.UnicodeScript.of(c) != Character.UnicodeScript.HAN) kept.append(c);
            }
            // Returning null keeps the input unchanged; otherwise the reduced text replaces it, so
            // pasting "ab中c" inserts "abc".
            return kept.length() == end - start ? null : kept.toString();
        };
        // setFilters replaces any filters already set, such as a maxLength from XML.
        editText.setFilters(new InputFilter[]{filter});
    }
}
