/*
 * Deprecated data-binding item whose public observable fields notify bound views when GoodNumber,
 * title or isGood change; they start as 0, null and false.
 */
package com.allezo.test720.allezo.model.bean;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

@Deprecated
public class SimpleuseritemBean {
    public ObservableInt GoodNumber =new ObservableInt();
    public ObservableField<String> title =new ObservableField<>();
    public ObservableBoolean isGood =new ObservableBoolean();
}
