/*
 * Abstract data-binding class for the activity_databind layout. Its static factories inflate that
 * layout or attach to an existing view and cast the result to this type, and subclasses implement
 * setUser to store a Userne and schedule a rebind. The single bindable field user is read back
 * through getUser. Overloads without a component argument fill in DataBindingUtil's default
 * component and delegate to the deprecated overloads that take it explicitly.
 */
package com.velratec.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velratec.R;
import com.velratec.model.Userne;

public abstract class ActivityDatabindBinding extends ViewDataBinding {

    @NonNull
    public static ActivityDatabindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityDatabindBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityDatabindBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the binding the library returns was generated for activity_databind.
        return (ActivityDatabindBinding)ViewDataBinding.bind(component, view, R.layout.activity_databind);
    }

    @NonNull
    public static ActivityDatabindBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityDatabindBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated with no parent and not attached, so the caller must add the root view to a
        // hierarchy itself.
        return (ActivityDatabindBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_databind, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ActivityDatabindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated layout is added to root as well as returned.
        return (ActivityDatabindBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_databind, root, attachToRoot, component);
    }

    /**
     * localFieldCount is the number of observable fields a subclass tracks; the implementation
     * passes 0.
     */
    protected ActivityDatabindBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * Implementations must store the user and request a rebind so the layout's text follows it.
     */
    public abstract void setUser(@Nullable Userne user);

    @Nullable
    public Userne getUser() {
        // Returns whatever the last setUser stored, or null before any call.
        return this.user;
    }

    @Bindable
    protected Userne user;
}
