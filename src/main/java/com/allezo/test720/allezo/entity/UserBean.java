package com.allezo.test720.allezo.entity;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

/**
 * The user the navigation header shows. Each field is an observable holder, so the header
 * redraws the one view whose value is set.
 */
public class UserBean {
    public final ObservableBoolean auth = new ObservableBoolean();
    public final ObservableField<String> userName = new ObservableField<>();
    public final ObservableField<String> avatar = new ObservableField<>();
    public final ObservableField<String> sign = new ObservableField<>();
    public final ObservableField<String> account = new ObservableField<>();
}
