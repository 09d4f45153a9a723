/*
 * Connects the single layout activity_databind to its generated binding class. getLayoutId turns a
 * view tag into the layout resource id. getDataBinder maps that resource id to the local constant
 * 1 and builds ActivityDatabindBindingImpl once the root view's tag matches. convertBrIdToString
 * reverses the ids in BR, and collectDependencies adds the base adapters mapper so its bindings
 * are also found.
 */
package com.velratec;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.velratec.databinding.ActivityDatabindBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYDATABIND = 1;

  /**
   * Keys are layout resource ids; values are the local case constants used in the switches below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velratec.R.layout.activity_databind, LAYOUT_ACTIVITYDATABIND);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int internalId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(internalId);
    // SparseIntArray.get returns 0 for an unknown key, so any unregistered layout returns null
    // here.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDATABIND: {
          // Any other non-null tag throws instead of returning null.
          if ("layout/activity_databind_0".equals(tag)) {
            return new ActivityDatabindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_databind is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int internalId) {
    // Null or empty arrays return null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(internalId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so even a registered id ends at return null once its tag check passes.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.keys.get(tag);
    // An unknown tag yields 0, the same result as a null tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for ids other than 0 and 1.
    return InnerBrLookup.keys.get(localId);
  }

  private static class InnerBrLookup {
    static final SparseArray<String> keys = new SparseArray<String>(3);

    static {
      keys.put(0, "_all");
      keys.put(1, "user");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> keys = new HashMap<String, Integer>(1);

    static {
      keys.put("layout/activity_databind_0", com.velratec.R.layout.activity_databind);
    }
  }
}
