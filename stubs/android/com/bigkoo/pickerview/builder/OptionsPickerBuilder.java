// Stand-in of the options picker library, which no registry serves.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    public final Context context;
    public final OnOptionsSelectListener selectListener;
    public OnOptionsSelectChangeListener changeListener;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.selectListener = listener;
    }

    public OptionsPickerBuilder setOptionsSelectChangeListener(OnOptionsSelectChangeListener listener) {
        changeListener = listener;
        return this;
    }

    /** The stand-in's dialog shows every option. */
    public OptionsPickerBuilder setItemVisibleCount(int count) {
        // The count is dropped here, while the library's builder keeps it as the number of rows
        // each wheel shows.
        return this;
    }

    public OptionsPickerView build() {
        return new OptionsPickerView(this);
    }
}
