/*
 * Connects UserMainActivity to its inflated layout: the header, message, forum and "me" panels,
 * the drawer, the fragment container, the title bar icons, the search bar, the bottom tab items
 * and the unread badges. Every lookup uses a required id, so a layout that lacks one of them, or
 * declares it with another view type, fails in the constructor. The message names the field or
 * method it was looking up. Sixteen clickable views get a debouncing listener. Fifteen of those
 * listeners forward the clicked view to onViewClicked(View), where the activity tells them apart
 * by id. unbind() undoes all of this exactly once.
 */
package com.allezo.test720.allezo.ui.usermode;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allezo.test720.allezo.R;
import com.allezo.test720.allezo.widget.TabBarMains;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds UserMainActivity's title bar, drawer, container and bottom tabs, and routes the clicks of
 * the tabs, the title bar icons and the sign-in image to target.onViewClicked. The header image
 * goes to the no-argument onViewClicked. Each id must exist in the inflated layout.
 */
public class UserMainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); a null value here means the bindings are
   * already cleared.
   */
  private UserMainActivity target;

  /**
   * Each of the sixteen private View fields holds one clickable view, so unbind() can detach its
   * listener. Some of these views also have a matching field on target; icon_contacts,
   * icon_search_message and icon_sher have no such field.
   */
  private View imgSignView;

  private View iconHeaderView;

  private View iconAddView;

  private View iconSearchView;

  private View layoutSearchView;

  private View auditMainsView;

  private View ecgAcademyMainsView;

  private View meMainsView;

  private View diagnosisMainsView;

  private View forumMainsView;

  private View addMainsView;

  private View searchMainsView;

  private View ecgCircleMainsView;

  private View iconContactsView;

  private View iconSearchMessageView;

  private View iconSherView;

  /**
   * The bindings run in layout order. Any missing or mistyped id throws an exception here, before
   * the activity can use any field.
   */
  public UserMainActivity_ViewBinding(final UserMainActivity target, View source) {
    this.target = target;

    View view;
    // These six views take no clicks; they are only assigned to the activity's fields.
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", RelativeLayout.class);
    target.layoutMessage = Utils.findRequiredViewAsType(source, R.id.layout_message, "field 'layoutMessage'", RelativeLayout.class);
    target.froumLayout = Utils.findRequiredViewAsType(source, R.id.froum_layout, "field 'froumLayout'", RelativeLayout.class);
    target.layoutMe = Utils.findRequiredViewAsType(source, R.id.layout_me, "field 'layoutMe'", RelativeLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    // The sign-in image passes its own view to onViewClicked(View), so the activity's switch must
    // contain a case for R.id.img_sign.
    view = Utils.findRequiredView(source, R.id.img_sign, "field 'imgSign' and method 'onViewClicked'");
    target.imgSign = Utils.castView(view, R.id.img_sign, "field 'imgSign'", ImageView.class);
    imgSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.idDrawerLayout = Utils.findRequiredViewAsType(source, R.id.id_drawerLayout, "field 'idDrawerLayout'", DrawerLayout.class);
    // The header image calls the overload that takes no arguments and drops p0, so this click is
    // told apart by the method it runs, not by the view's id.
    view = Utils.findRequiredView(source, R.id.icon_header, "field 'iconHeader' and method 'onViewClicked'");
    target.iconHeader = Utils.castView(view, R.id.icon_header, "field 'iconHeader'", CircleImageView.class);
    iconHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The add and search icons in the title bar use the same onViewClicked(View) as the tabs, so
    // their ids share a single switch with the tab ids.
    view = Utils.findRequiredView(source, R.id.icon_add, "field 'iconAdd' and method 'onViewClicked'");
    target.iconAdd = Utils.castView(view, R.id.icon_add, "field 'iconAdd'", ImageView.class);
    iconAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_search, "field 'iconSearch' and method 'onViewClicked'");
    target.iconSearch = Utils.castView(view, R.id.icon_search, "field 'iconSearch'", ImageView.class);
    iconSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title text and the search icon inside the search bar are only looked up; the click
    // belongs to the enclosing layoutSearch below.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.homeSearch = Utils.findRequiredViewAsType(source, R.id.home_search, "field 'homeSearch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_search, "field 'layoutSearch' and method 'onViewClicked'");
    target.layoutSearch = Utils.castView(view, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
    layoutSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The bottom tab items are cast to TabBarMains, so the layout must declare each of them as
    // that widget or as a subclass of it.
    view = Utils.findRequiredView(source, R.id.audit_mains, "field 'auditMains' and method 'onViewClicked'");
    target.auditMains = Utils.castView(view, R.id.audit_mains, "field 'auditMains'", TabBarMains.class);
    auditMainsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ecg_academy_mains, "field 'ecgAcademyMains' and method 'onViewClicked'");
    target.ecgAcademyMains = Utils.castView(view, R.id.ecg_academy_mains, "field 'ecgAcademyMains'", TabBarMains.class);
    ecgAcademyMainsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_mains, "field 'meMains' and method 'onViewClicked'");
    target.meMains = Utils.castView(view, R.id.me_mains, "field 'meMains'", TabBarMains.class);
    meMainsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.diagnosis_mains, "field 'diagnosisMains' and method 'onViewClicked'");
    target.diagnosisMains = Utils.castView(view, R.id.diagnosis_mains, "field 'diagnosisMains'", TabBarMains.class);
    diagnosisMainsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forum_mains, "field 'forumMains' and method 'onViewClicked'");
    target.forumMains = Utils.castView(view, R.id.forum_mains, "field 'forumMains'", TabBarMains.class);
    forumMainsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the other tabs, the add tab is cast to LinearLayout, so the layout must declare it as
    // a LinearLayout.
    view = Utils.findRequiredView(source, R.id.add_mains, "field 'addMains' and method 'onViewClicked'");
    target.addMains = Utils.castView(view, R.id.add_mains, "field 'addMains'", LinearLayout.class);
    addMainsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_mains, "field 'searchMains' and method 'onViewClicked'");
    target.searchMains = Utils.castView(view, R.id.search_mains, "field 'searchMains'", TabBarMains.class);
    searchMainsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ecg_circle_mains, "field 'ecgCircleMains' and method 'onViewClicked'");
    target.ecgCircleMains = Utils.castView(view, R.id.ecg_circle_mains, "field 'ecgCircleMains'", TabBarMains.class);
    ecgCircleMainsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // unreadLabel is a TextView and can show a count. unLabel and friendlable are bound only as
    // plain View, so through these fields the activity has only the general View methods, such as
    // visibility.
    target.unreadLabel = Utils.findRequiredViewAsType(source, R.id.unreadLabel, "field 'unreadLabel'", TextView.class);
    target.unLabel = Utils.findRequiredViewAsType(source, R.id.unLabel, "field 'unLabel'", View.class);
    target.friendlable = Utils.findRequiredViewAsType(source, R.id.friendlable, "field 'friendlable'", View.class);
    // These three views have no field on the activity; only the private fields here keep a
    // reference to them, along with their listeners.
    view = Utils.findRequiredView(source, R.id.icon_contacts, "method 'onViewClicked'");
    iconContactsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_search_message, "method 'onViewClicked'");
    iconSearchMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_sher, "method 'onViewClicked'");
    iconSherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases the activity's views and listeners; a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    UserMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point any activity code that reads one of these fields gets null, so the code
    // must not touch them once unbind() has run.
    target.headerLayout = null;
    target.layoutMessage = null;
    target.froumLayout = null;
    target.layoutMe = null;
    target.layout = null;
    target.container = null;
    target.imgSign = null;
    target.idDrawerLayout = null;
    target.iconHeader = null;
    target.iconAdd = null;
    target.iconSearch = null;
    target.title = null;
    target.homeSearch = null;
    target.layoutSearch = null;
    target.auditMains = null;
    target.ecgAcademyMains = null;
    target.meMains = null;
    target.diagnosisMains = null;
    target.forumMains = null;
    target.addMains = null;
    target.searchMains = null;
    target.ecgCircleMains = null;
    target.unreadLabel = null;
    target.unLabel = null;
    target.friendlable = null;

    // Each listener captured the activity as target, so every one is set to null. Otherwise a view
    // that outlives the activity could still keep it reachable and call into it.
    imgSignView.setOnClickListener(null);
    imgSignView = null;
    iconHeaderView.setOnClickListener(null);
    iconHeaderView = null;
    iconAddView.setOnClickListener(null);
    iconAddView = null;
    iconSearchView.setOnClickListener(null);
    iconSearchView = null;
    layoutSearchView.setOnClickListener(null);
    layoutSearchView = null;
    auditMainsView.setOnClickListener(null);
    auditMainsView = null;
    ecgAcademyMainsView.setOnClickListener(null);
    ecgAcademyMainsView = null;
    meMainsView.setOnClickListener(null);
    meMainsView = null;
    diagnosisMainsView.setOnClickListener(null);
    diagnosisMainsView = null;
    forumMainsView.setOnClickListener(null);
    forumMainsView = null;
    addMainsView.setOnClickListener(null);
    addMainsView = null;
    searchMainsView.setOnClickListener(null);
    searchMainsView = null;
    ecgCircleMainsView.setOnClickListener(null);
    ecgCircleMainsView = null;
    // These three fields are the only handles to the views without activity fields, so their
    // listeners can be removed only here.
    iconContactsView.setOnClickListener(null);
    iconContactsView = null;
    iconSearchMessageView.setOnClickListener(null);
    iconSearchMessageView = null;
    iconSherView.setOnClickListener(null);
    iconSherView = null;
  }
}
