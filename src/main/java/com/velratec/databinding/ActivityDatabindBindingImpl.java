/*
 * Concrete binding for activity_databind that copies the bound user's name and email into two
 * TextViews. A bitmask records pending work: setUser sets bit 1 and invalidateAll sets bit 2.
 * executeBindings takes and clears the mask under the object lock, then writes both texts if
 * either bit was set. The three views are captured once in the constructor from the array
 * mapBindings returns.
 */
package com.velratec.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velratec.model.Userne;

public class ActivityDatabindBindingImpl extends ActivityDatabindBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityDatabindBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the layout's 3 bound views into an array indexed by binding position; there are
        // no included layouts or id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityDatabindBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields, which matches onFieldChange never reporting a change.
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag((Object)null);
        this.mboundView1 = (TextView)bindings[1];
        this.mboundView1.setTag((Object)null);
        this.mboundView2 = (TextView)bindings[2];
        this.mboundView2.setTag((Object)null);
        // Associates this binding with the root view so the library can find it from that view.
        this.setRootTag(root);
        // Guarantees a first pass even if setUser is never called; with a null user both texts are
        // set to null.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, replacing any pending bit 1, but bit 2 alone still passes
            // the 3L test in executeBindings.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the user variable; any other id returns false so the caller knows it was not
        // handled.
        if (1 == variableId) {
            this.setUser((Userne)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setUser(@Nullable Userne User) {
        this.user = User;
        synchronized(this) {
            // ORed so that a pending full rebind (bit 2) is kept alongside the user change.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Snapshot and clear under the lock, so a change arriving during this pass sets fresh
        // flags and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Userne User = this.user;
        String userNameMboundView1 = null;
        String userEmailMboundView2 = null;
        // Example: flags 2 with a null user leaves both strings null and clears the TextViews;
        // flags 1 with a user copies its name and email.
        if ((dirtyFlags & 3L) != 0L && User != null) {
            userNameMboundView1 = User.getName();
            userEmailMboundView2 = User.getEmail();
        }

        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView1, userNameMboundView1);
            TextViewBindingAdapter.setText(this.mboundView2, userEmailMboundView2);
        }

    }

    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observable fields are registered, so every id returns false and field changes never
        // trigger a rebind.
        switch (localFieldId) {
            case 0:
                return false;
            default:
                return false;
        }
    }
}
