/*
 * Maps layout resource ids to the generated binding classes for the six data-bound layouts.
 * layoutIdMap turns an R.layout id into a local index from 1 to 6. getDataBinder then checks that
 * the view's tag names the same layout and constructs the matching binding. getLayoutId performs
 * the reverse lookup, from a tag to an R.layout id. convertBrIdToString resolves the BR ids. The
 * nested lookup classes are filled in static initialisers the first time they are used.
 */
package com.allezo.test720.allezo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.allezo.test720.allezo.databinding.ActivityPersonalBindingImpl;
import com.allezo.test720.allezo.databinding.HomeFragmentLayoutBindingImpl;
import com.allezo.test720.allezo.databinding.HomeItemBindingImpl;
import com.allezo.test720.allezo.databinding.HomeItemType1BindingImpl;
import com.allezo.test720.allezo.databinding.LayoutMineFragmentBindingImpl;
import com.allezo.test720.allezo.databinding.NavigationHeaderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for a missing key, so the indexes start at 1 and 0 means the
   * layout is not handled by this mapper.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(6);

  static {
    layoutIdMap.put(R.layout.activity_personal, 1);
    layoutIdMap.put(R.layout.home_fragment_layout, 2);
    layoutIdMap.put(R.layout.home_item, 3);
    layoutIdMap.put(R.layout.home_item_type1, 4);
    layoutIdMap.put(R.layout.layout_mine_fragment, 5);
    layoutIdMap.put(R.layout.navigation_header, 6);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.home_item gives 3; an unknown id gives 0, which skips the switch and
    // falls through to return null.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag identifies the layout variant that was inflated, so a view without one cannot be
      // matched to a binding class.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Only an exact match on the tag builds the binding; any other tag throws instead of
          // returning null.
          if ("layout/activity_personal_0".equals(tag)) {
            return new ActivityPersonalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/home_fragment_layout_0".equals(tag)) {
            return new HomeFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment_layout is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/home_item_0".equals(tag)) {
            return new HomeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_item is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/home_item_type1_0".equals(tag)) {
            return new HomeItemType1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_item_type1 is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/layout_mine_fragment_0".equals(tag)) {
            return new LayoutMineFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_mine_fragment is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/navigation_header_0".equals(tag)) {
            return new NavigationHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for navigation_header is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper has no binding for the given layout id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup is done.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // For known layouts, only the first view's tag is checked, and the method returns null in
    // every case, so no binding is ever built from a view array here.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, which is the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/home_item_0" gives R.layout.home_item; a missing key gives null, which
    // becomes 0.
    Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids with no entry, so 4 gives "Bean" and 5 gives null.
    String tmpVal = InnerBrLookup.brNames.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Adds the mapper from the base adapters library, so its bindings are resolved alongside this
    // app's.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder classes: each static initialiser runs on the first access to its class, so the
   * tables are built only when they are needed.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> brNames = new SparseArray<String>(6);

    static {
      brNames.put(0, "_all");
      brNames.put(1, "adapter");
      brNames.put(2, "simpleNewsBean");
      brNames.put(3, "position");
      brNames.put(4, "Bean");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(6);

    static {
      layoutIds.put("layout/activity_personal_0", R.layout.activity_personal);
      layoutIds.put("layout/home_fragment_layout_0", R.layout.home_fragment_layout);
      layoutIds.put("layout/home_item_0", R.layout.home_item);
      layoutIds.put("layout/home_item_type1_0", R.layout.home_item_type1);
      layoutIds.put("layout/layout_mine_fragment_0", R.layout.layout_mine_fragment);
      layoutIds.put("layout/navigation_header_0", R.layout.navigation_header);
    }
  }
}
