/*
 * Connects ReservationNumberActivity to its layout. The constructor looks up tv_poiname and wires
 * both layout clicks to the activity's onClick through debouncing listeners, keeping the two views
 * so unbind can detach them. unbind may run only once; a second call throws.
 */
package com.user.yzgapp.ac.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.user.yzgapp.R;

public class ReservationNumberActivity_ViewBinding implements Unbinder {
    private ReservationNumberActivity target;

    private View view7f080108;
    private View view7f080102;

    @UiThread
    public ReservationNumberActivity_ViewBinding(ReservationNumberActivity target) {
        // Binds against the activity's decor view, so the ids are searched in the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReservationNumberActivity_ViewBinding(final ReservationNumberActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired calls fail with the given description if an id is missing from the
        // layout.
        target.tv_poiname = Utils.findRequiredViewAsType(source, R.id.tv_poiname, "field 'tv_poiname'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_search_shop, "method 'onClick'");
        view7f080108 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_near_address, "method 'onClick'");
        view7f080102 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReservationNumberActivity target = this.target;
        // Clearing target first makes a second unbind throw IllegalStateException instead of
        // touching views that are already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_poiname = null;

        view7f080108.setOnClickListener(null);
        view7f080108 = null;
        view7f080102.setOnClickListener(null);
        view7f080102 = null;
    }
}
