// Stand-in for the country picker library's CountryPicker (no registry here serves that library):
// a dialog, titled by the "dialogTitle" argument, that lists countries with their dialling codes
// and hands the one tapped to its listener. Names come from java.util.Locale; the codes are the
// table below.
package com.countrypicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class CountryPicker extends DialogFragment {

    /** ISO 3166 code and dialling code of each country listed. */
    private static final String COUNTRIES = "AE971 AF93 AR54 AT43 AU61 BD880 BE32 BR55 CA1 CH41 CN86 CO57 "
            + "DE49 DK45 EG20 ES34 FI358 FR33 GB44 GR30 HK852 ID62 IE353 IL972 IN91 IT39 JP81 KE254 "
            + "KR82 LK94 MX52 MY60 NG234 NL31 NO47 NP977 NZ64 PH63 PK92 PL48 PT351 QA974 RU7 SA966 "
            + "SE46 SG65 TH66 TR90 US1 VN84 ZA27";

    private CountryPickerListener listener;

    public static CountryPicker newInstance(String dialogTitle) {
        CountryPicker picker = new CountryPicker();
        Bundle args = new Bundle();
        args.putString("dialogTitle", dialogTitle);
        picker.setArguments(args);
        return picker;
    }

    public void setListener(CountryPickerListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Map<String, String> codeByName = new TreeMap<>();
        for (String country : COUNTRIES.split(" ")) {
            codeByName.put(new Locale("", country.substring(0, 2)).getDisplayCountry(), "+" + country.substring(2));
        }
        final String[] names = codeByName.keySet().toArray(new String[0]);
        String[] items = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            items[i] = names[i] + " (" + codeByName.get(names[i]) + ")";
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(getArguments() == null ? null : getArguments().getString("dialogTitle"))
                .setItems(items, (dialog, which) -> {
                    if (listener != null) {
                        listener.onSelectCountry(names[which], codeByName.get(names[which]));
                    }
                })
                .create();
    }
}
