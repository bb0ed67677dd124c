/*
 * Abstract factory whose subclasses build an ItemView for a given Context and Item.
 */
package com.test;

import android.content.Context;

import com.example.myapplication.imagePicker.bean.Item;

public abstract class ItemViewFactory {

    public abstract ItemView createItemView(Context context,Item item);
}
