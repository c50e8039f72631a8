package com.bigkoo.pickerview.model;

/** Stand-in for Android-PickerView 3.x's IPickerViewData (not served here): an item a picker lists by its text. */
public interface IPickerViewData {

    String getPickerViewText();
}
