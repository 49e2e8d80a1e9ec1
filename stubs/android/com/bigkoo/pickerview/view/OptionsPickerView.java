// Stand-in of the options picker library, which no registry serves: a dialog listing
// the options, which reports the chosen index to the listeners.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView {
    private final OptionsPickerBuilder builder;
    private List<?> options = new ArrayList<>();
    private int selected;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
    }

    public void setPicker(List<?> options) {
        this.options = options;
    }

    public void setSelectOptions(int option) {
        selected = option;
    }

    public void show() {
        String[] items = new String[options.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(options.get(i));
        }
        new AlertDialog.Builder(builder.context).setSingleChoiceItems(items, selected, (dialog, which) -> {
            selected = which;
            if (builder.changeListener != null) {
                builder.changeListener.onOptionsSelectChanged(which, 0, 0);
            }
            // One tap fires both listeners and closes the dialog, unlike the library's wheel,
            // whose select listener fires on its confirm button.
            builder.selectListener.onOptionsSelect(which, 0, 0, null);
            dialog.dismiss();
        }).show();
    }
}
