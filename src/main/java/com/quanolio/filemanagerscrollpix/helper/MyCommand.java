/*
 * Collects Volley requests as a list and sends them on execute. Each execute makes a new
 * RequestQueue and adds every request in list order, so calling execute twice sends everything
 * again.
 */
package com.quanolio.filemanagerscrollpix.helper;

import android.content.Context;

import com.android.volley.*;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

public class MyCommand<T> extends ArrayList<Request<T>> {

    private final Context context;

    public MyCommand(Context context) {
        this.context = context;
    }

    public void execute() {
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        for (Request<T> request : this) {
            requestQueue.add(request);
        }
    }
}
