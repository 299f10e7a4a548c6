/*
 * Masks text for display: the first six characters appear as typed and every later position
 * appears as '*', so "ABCDEFGHIJ" displays as "ABCDEF****". The wrapper keeps a reference to the
 * source and reads it on every access.
 */
package com.calvazo.mhbsdk.utils;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class IdTransformationMethod extends PasswordTransformationMethod {



    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new PasswordCharSequence(source);
    }

    private class PasswordCharSequence implements CharSequence {

        private CharSequence mSource;

        public PasswordCharSequence(CharSequence source) {
            mSource = source; // Store char sequence
        }

        public char charAt(int index) {
            if (index > 5) {
                return '*';
            } else {
                return mSource.charAt(index); // This is the important part
            }

        }

        public int length() {
            return mSource.length(); // Return default
        }

        public CharSequence subSequence(int start, int end) {
            // Delegates to the source, so the requested range comes back as the source holds it.
            return mSource.subSequence(start, end); // Return default
        }

    }

}
