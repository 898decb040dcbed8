/*
 * Shows a list of strings in a focusable pop-up and reports the tapped row's position to an
 * item-select listener. Each constructor records the context and two layout ids, then inflates the
 * list layout once. The first two constructors build a ListView through initList, and the Boolean
 * one builds a MoyuListView through initMoyuList. Before showing the window, callers call setData,
 * then the adapter method that matches the list that was built, then setItemListener.
 */
package com.norrinix.cloudvehiclenew.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.norrinix.cloudvehiclenew.R;
import com.talverel.lib.ui.spiner.AbstractSpinerAdapter;

import java.util.List;

public class CustomPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private ListView listView;
    private AbstractSpinerAdapter.IOnItemSelectListener listener;
    private Context context;
    private int listViewId; // 弹窗主布局
    private int itemId;
    private List<String> data;
    /**
     * Boxed flag, and only false adds a transparent background; a null passed to the four-argument
     * constructor fails when it is unboxed in initList.
     */
    private Boolean isDrawable = true;
    private MoyuListView moyuListView;

    public CustomPopWindow(Context context) {
        super(context);
        this.context = context;
        this.listViewId = R.layout.custom_popup_list;
        this.itemId = R.layout.custom_popup_item;
        initList();
    }

    public CustomPopWindow(Context context, int listViewId, int itemId,
                           Boolean isDrawable) {
        super(context);
        this.context = context;
        this.listViewId = listViewId;
        this.itemId = itemId;
        this.isDrawable = isDrawable;
        initList();
    }

    /**
     * The type argument is not read, so this constructor leaves isDrawable at true and builds the
     * MoyuListView variant.
     */
    public CustomPopWindow(Context context, Boolean type) {
        super(context);
        this.context = context;
        this.listViewId = R.layout.custom_popup_moyulist;
        this.itemId = R.layout.custom_popup_item;
        initMoyuList();
    }

    public void initList() {

        View view = LayoutInflater.from(context)
                .inflate(listViewId, null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        if (!isDrawable) {
            ColorDrawable dw = new ColorDrawable(0x00000000);
            setBackgroundDrawable(dw);
        }
        // The list layout must hold a ListView with id listview, or the next line fails with a
        // NullPointerException.
        listView = (ListView) view.findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
    }

    /**
     * Wraps the data list as it is at call time, so setData must come first; after the Boolean
     * constructor listView is null and this call fails.
     */
    public void setDefaultAdapter() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                itemId, data);
        listView.setAdapter(adapter);
    }

    public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Dismisses before notifying, and with no listener set a tap only closes the window;
        // position is the row index in the data list.
        dismiss();
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    public void setBackground() {

    }

    public void initMoyuList() {

        View view = LayoutInflater.from(context)
                .inflate(listViewId, null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        if (!isDrawable) {
            ColorDrawable dw = new ColorDrawable(0x00000000);
            setBackgroundDrawable(dw);
        }
        // The view with id listview in this layout must be a MoyuListView, or the cast throws.
        moyuListView = (MoyuListView) view.findViewById(R.id.listview);
        moyuListView.setOnItemClickListener(this);
    }

    public void setDefaultMoyuAdapter() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                itemId, data);
        moyuListView.setAdapter(adapter);
    }
}
