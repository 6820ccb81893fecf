/*
 * Stand-in for the com.hbb20 country code picker, whose served versions need AndroidX: a view
 * that shows the selected country's calling code, from libphonenumber, and lists the countries
 * to choose from when clicked.
 */
package com.hbb20;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class CountryCodePicker extends TextView {

    private final PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
    private int countryCode;
    private OnCountryChangeListener listener;

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // The first country comes only from the device locale, falling back to +1 when
        // libphonenumber gives 0 for an unknown region; this stub reads none of the ccp_ XML
        // attributes, unlike the library, which reads them (a default country, for one).
        countryCode = phoneNumberUtil.getCountryCodeForRegion(Locale.getDefault().getCountry());
        select(countryCode == 0 ? 1 : countryCode);
    }

    public String getSelectedCountryCodeWithPlus() {
        return "+" + countryCode;
    }

    public void setOnCountryChangeListener(OnCountryChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Runs the click listener that the screen set, then lists the countries.
     */
    @Override
    public boolean performClick() {
        super.performClick();
        final Map<String, Integer> countries = new TreeMap<>();
        for (String region : phoneNumberUtil.getSupportedRegions()) {
            String name = new Locale("", region).getDisplayCountry();
            int code = phoneNumberUtil.getCountryCodeForRegion(region);
            countries.put(name + " (+" + code + ")", code);
        }
        final String[] names = countries.keySet().toArray(new String[0]);
        new AlertDialog.Builder(getContext()).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                select(countries.get(names[which]));
                if (listener != null) {
                    listener.onCountrySelected();
                }
            }
        }).show();
        return true;
    }

    private void select(int code) {
        countryCode = code;
        setText(getSelectedCountryCodeWithPlus());
    }

    public interface OnCountryChangeListener {
        void onCountrySelected();
    }
}
