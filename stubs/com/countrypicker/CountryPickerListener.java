// Stand-in for the country picker library's CountryPickerListener (no registry here serves that
// library): what CountryPicker hands the chosen country to.
package com.countrypicker;

public interface CountryPickerListener {

    /** @param code the country's dialling code, e.g. "+91" */
    void onSelectCountry(String name, String code);
}
