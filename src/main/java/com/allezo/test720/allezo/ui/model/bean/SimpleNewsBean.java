/*
 * Holds one news item's colour, thumbnail, description, id, name and a boolean flag as
 * data-binding observable fields. Each field is created once and never reassigned, so a layout
 * bound to it sees later set calls as change notifications.
 */
package com.allezo.test720.allezo.ui.model.bean;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

public class SimpleNewsBean {
    public SimpleNewsBean() {
    }

    public ObservableInt color = new ObservableInt();

    public ObservableField<String> thumbnail = new ObservableField<>();

    public ObservableField<String> description = new ObservableField<>();

    public ObservableInt itemId = new ObservableInt();

    public ObservableField<String> name = new ObservableField<>();

    public ObservableBoolean good = new ObservableBoolean();


    @Override
    public String toString() {
        // Each field is printed through its wrapper's own toString, not through get(), and itemId
        // and good appear under the labels id and isGood.
        return "SimpleNewsBean{" +
                "color=" + color +
                ", thumbnail=" + thumbnail +
                ", description=" + description +
                ", id=" + itemId +
                ", Name=" + name +
                ", isGood=" + good +
                '}';
    }
}
