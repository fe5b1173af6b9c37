/*
 * Builds and shows a PIN-entry dialog in code: signPINLayout assembles a header with a title, a
 * hint, an EditText and a row of two buttons, and the inner Builder places that view in an
 * AlertDialog window and wires it from fields set beforehand. Callers set title, hint, buttons and
 * cancelability through the chained setters, then call show(). The first show() creates the
 * Builder, which creates and shows the dialog; later calls only re-show that same dialog. Title,
 * hint and cancel settings are forwarded to the live Builder once it exists, while button text and
 * listeners are read only when the Builder is built.
 */
package cn.org.bjca.sdk.core.activity.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MaterialDialog
{
  /**
   * Context used both to create the dialog and to measure the display in signPINLayout.
   */
  private Context mContext;
  private String nText;
  private MaterialDialog.Builder mBuilder;
  private Button mNegativeButton;
  private Button mPositiveButton;
  private boolean mCancel;
  private CharSequence mTitle;
  private CharSequence mHint;
  View.OnClickListener pListener, nListener;
  private String pText;
  private AlertDialog mAlertDialog;
  /**
   * False until the first show(); decides whether show() builds a new dialog or re-shows the
   * existing one.
   */
  private boolean mHasShow = false;

  public MaterialDialog(Context context)
  {
    mContext = context;
  }

  private static boolean isLollipop()
  {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
    {
      return true;
    }
    return false;
  }

  private boolean isNullOrEmpty(String value)
  {
    return value == null || value.isEmpty();
  }

  /**
   * Returns the shorter display side times scale, so sizes follow the screen width in portrait and
   * the height in landscape; for a 1080x1920 display and scale 0.1 the result is (int)(1080*0.1) =
   * 108 pixels.
   */
  public static int setWidth(Context context, double scale)
  {
    Display display = ((WindowManager) context
        .getSystemService(context.WINDOW_SERVICE)).getDefaultDisplay();
    return (int) ((display.getHeight() > display.getWidth() ? display
        .getWidth() : display.getHeight()) * scale);
  }

  /**
   * Precondition: show() must have run, because mAlertDialog is only created by the Builder.
   */
  public void dismiss()
  {
    mAlertDialog.dismiss();
  }

  /**
   * Rounded rectangle filled with the given colour, with 8px corners and a 2px light-grey border;
   * used for the dialog background and the PIN field.
   */
  public Drawable getButtonDrawable(int background)
  {
    GradientDrawable shape = new GradientDrawable();
    shape.setColor(background);
    shape.setCornerRadius(8);
    shape.setStroke(2, Color.LTGRAY);

    return shape;
  }

  /**
   * Same 8px rounded shape but with no fill set, only a 2px border in the given colour, used as
   * the button outline.
   */
  public Drawable getButtonStroke(int background)
  {
    GradientDrawable shape = new GradientDrawable();
    shape.setCornerRadius(8);
    shape.setStroke(2, background);

    return shape;
  }

  /**
   * Before the first show() there is no Builder, so an empty string is returned instead of field
   * text.
   */
  public String getPIN()
  {
    if (mBuilder != null)
    {
      return mBuilder.getPIN();
    }
    else
    {
      return "";
    }
  }

  /**
   * Applies to both touch-outside and back-key cancelling, since the Builder passes the same flag
   * to setCancelable.
   */
  public MaterialDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside)
  {
    mCancel = canceledOnTouchOutside;
    if (mBuilder != null)
    {
      mBuilder.setCanceledOnTouchOutside(mCancel);
    }
    return this;
  }

  public MaterialDialog setHint(CharSequence hint)
  {
    mHint = hint;
    if (mBuilder != null)
    {
      mBuilder.setHint(mHint);
    }
    return this;
  }

  /**
   * Only stored; the text and listener reach the button when the Builder is created, so changes
   * after the first show() do not affect the shown dialog. An empty or null text hides the button.
   */
  public MaterialDialog setNegativeButton(String text,
      View.OnClickListener listener)
  {
    nText = text;
    nListener = listener;
    return this;
  }

  /**
   * Same as setNegativeButton: stored for the Builder, and an empty or null text hides the
   * positive button.
   */
  public MaterialDialog setPositiveButton(String text,
      View.OnClickListener listener)
  {
    pText = text;
    pListener = listener;
    return this;
  }

  public MaterialDialog setTitle(CharSequence title)
  {
    mTitle = title;
    if (mBuilder != null)
    {
      mBuilder.setTitle(mTitle);
    }
    return this;
  }

  /**
   * The first call builds the dialog, which the Builder constructor already shows, so no separate
   * show call is needed here; later calls re-show the same dialog, for example after dismiss().
   */
  public void show()
  {
    if (!mHasShow)
    {
      mBuilder = new MaterialDialog.Builder();
    }
    else
    {
      this.mAlertDialog.show();
    }
    mHasShow = true;
  }

  /**
   * Layout sizes come from mContext through setWidth, while views are created with the given
   * context. The ids set here let the Builder find the title, hint, PIN field and buttons again
   * after the view is placed in the dialog window; these locals shadow the fields of the same name
   * and are not stored.
   */
  public View signPINLayout(Context context)
  {
    RelativeLayout mRelativeLayout = new RelativeLayout(context);
    mRelativeLayout.setLayoutParams(
        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT));
    mRelativeLayout.setBackgroundDrawable(getButtonDrawable(Color.WHITE));

    // The header height is a tenth of the shorter display side, e.g. 108px on a 1080px-wide
    // portrait screen.
    RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        setWidth(mContext, 0.1));

    LinearLayout mContainer = new LinearLayout(context);
    mContainer.setLayoutParams(params0);
    mContainer.setGravity(Gravity.CENTER);
    mContainer.setId(131093);
    mContainer.setBackgroundColor(Color.parseColor("#e51c23"));

    /*标题栏*/
    LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        setWidth(mContext, 0.1));
    tlp.gravity = Gravity.CENTER_HORIZONTAL;
    TextView mTitle = new TextView(context);
    mTitle.setLayoutParams(tlp);
    mTitle.setTextColor(Color.WHITE);
    mTitle.setGravity(Gravity.CENTER);
    mTitle.setId(131094);
    mTitle.setTextSize(20);
    mContainer.addView(mTitle);
    mRelativeLayout.addView(mContainer);

    LinearLayout dialog = new LinearLayout(context);
    // The body sits below the header by id, so the header needs its id set before this rule is
    // resolved.
    RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        setWidth(mContext, 0.2));
    lparams.addRule(RelativeLayout.BELOW, mContainer.getId());
    dialog.setLayoutParams(lparams);
    dialog.setOrientation(LinearLayout.VERTICAL);
    dialog.setId(131095);

    /*提示*/
    TextView hint = new TextView(context);
    LinearLayout.LayoutParams hparams = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    hparams.setMargins(12, 12, 12, 12);
    hint.setLayoutParams(hparams);
    hint.setTextSize(12);
    hint.setId(131344);
    hint.setText("请输入口令：");
    dialog.addView(hint);

    /*输入框*/
    EditText mPIN = new EditText(context);
    LinearLayout.LayoutParams epin = new LinearLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        setWidth(mContext, 0.1));
    epin.setMargins(12, 12, 12, 12);
    mPIN.setLayoutParams(epin);
    mPIN.setBackground(getButtonDrawable(Color.WHITE));
    mPIN.setGravity(Gravity.CENTER);
    mPIN.setId(131345);
    mPIN.setTextSize(16);
    dialog.addView(mPIN);
    mRelativeLayout.addView(dialog);

    LinearLayout mButtonLayout = new LinearLayout(context);
    RelativeLayout.LayoutParams buttonlParams = new RelativeLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        setWidth(mContext, 0.15));
    buttonlParams.addRule(RelativeLayout.BELOW, mPIN.getId());
    // -1 is RelativeLayout.TRUE, which pins the button row to the bottom of the dialog.
    buttonlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
    mButtonLayout.setLayoutParams(buttonlParams);
    mButtonLayout.setId(131096);
    mButtonLayout.setOrientation(LinearLayout.HORIZONTAL);

    Button mPositiveButton = new Button(context);
    LinearLayout.LayoutParams pparams = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        setWidth(mContext, 0.12));
    pparams.setMargins(12, 12, 12, 12);
    // Equal weights let the two buttons split the row width evenly.
    pparams.weight = 1;
    mPositiveButton.setLayoutParams(pparams);
    mPositiveButton.setTextColor(Color.argb(255, 35, 159, 242));
    mPositiveButton.setBackground(getButtonStroke(Color.parseColor("#e51c23")));
    mPositiveButton.setGravity(Gravity.CENTER);
    mPositiveButton.setId(131097);
    mPositiveButton.setTextSize(14);
    mButtonLayout.addView(mPositiveButton);

    Button mNegativeButton = new Button(context);
    LinearLayout.LayoutParams nparams = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        setWidth(mContext, 0.12));
    nparams.setMargins(12, 12, 12, 12);
    nparams.weight = 1;
    mNegativeButton.setLayoutParams(nparams);
    mNegativeButton.setTextColor(Color.argb(255, 35, 159, 242));
    mNegativeButton.setBackground(getButtonStroke(Color.LTGRAY));
    mNegativeButton.setGravity(Gravity.CENTER);
    mNegativeButton.setId(131104);
    mNegativeButton.setTextSize(14);

    mButtonLayout.addView(mNegativeButton);
    mRelativeLayout.addView(mButtonLayout);

    return mRelativeLayout;
  }

  /**
   * Created only by show(). Its constructor creates, shows and fills the AlertDialog and keeps
   * references to the views that the outer setters update.
   */
  private class Builder
  {
    private TextView mTitleView;
    private TextView mHintView;
    private LinearLayout mButtonLayout;
    private EditText etPIN;
    private Window mAlertDialogWindow;

    private Builder()
    {

      mAlertDialog = new AlertDialog.Builder(mContext)
          .create();
      // The dialog is shown before its window content is replaced, so the AlertDialog's own
      // layout, installed when it is first created, does not overwrite the custom view.
      mAlertDialog.show();
      // Clearing these flags lets the window take focus and input, so the soft keyboard can open
      // for the PIN field.
      mAlertDialog.getWindow()
          .clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
              | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
      mAlertDialog.getWindow()
          .setSoftInputMode(
              WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE);
      mAlertDialogWindow = mAlertDialog.getWindow();
      // The window is half the shorter display side wide and 0.45 of it high, e.g. 540 by 486
      // pixels for a 1080px side.
      mAlertDialogWindow
          .setLayout(MaterialDialog.setWidth(mContext, 0.5),
              MaterialDialog.setWidth(mContext, 0.45));
      // A transparent window background lets the rounded white shape of the layout show its
      // corners.
      mAlertDialogWindow
          .setBackgroundDrawable(new ColorDrawable(0x00000000));
      View mView = MaterialDialog
          .this
          .signPINLayout(MaterialDialog
              .this.mContext);
      mView.setFocusable(true);
      mView.setFocusableInTouchMode(true);
      mAlertDialogWindow.setContentView(mView);

      mTitleView = (TextView) mAlertDialogWindow.findViewById(131094);
      mHintView = (TextView) mAlertDialogWindow.findViewById(131344);
      etPIN = (EditText) mAlertDialogWindow.findViewById(131345);
      mButtonLayout = (LinearLayout) mAlertDialogWindow.findViewById(131096);
      mPositiveButton = (Button) mButtonLayout
          .findViewById(131097);
      mNegativeButton = (Button) mButtonLayout
          .findViewById(131104);

      // Hint and title are hidden when never set, so the empty text views take no space.
      if (mHint != null)
      {
        setHint(mHint);
      }
      else
      {
        mHintView.setVisibility(View.GONE);
      }
      if (mTitle != null)
      {
        setTitle(mTitle);
      }
      else
      {
        mTitleView.setVisibility(View.GONE);
      }
      if (!MaterialDialog.this
          .isNullOrEmpty(pText))
      {
        mPositiveButton.setVisibility(View.VISIBLE);
        mPositiveButton
            .setText(pText);
        mPositiveButton
            .setOnClickListener(pListener);
        // Elevation exists only from Lollipop on; setting it to zero removes the default raised
        // button shadow.
        if (isLollipop())
        {
          mPositiveButton.setElevation(0.0F);
        }
      }
      if (!MaterialDialog.this
          .isNullOrEmpty(nText))
      {
        mNegativeButton.setVisibility(View.VISIBLE);
        mNegativeButton
            .setText(nText);
        mNegativeButton
            .setOnClickListener(nListener);
        if (isLollipop())
        {
          mNegativeButton.setElevation(0.0F);
        }
      }
      // Runs after the setup above, so a button with no text ends up GONE even though the layout
      // created it visible.
      if (MaterialDialog.this
          .isNullOrEmpty(pText))
      {
        mPositiveButton
            .setVisibility(View.GONE);
      }
      if (MaterialDialog.this
          .isNullOrEmpty(nText))
      {
        mNegativeButton
            .setVisibility(View.GONE);
      }
      // Applies the value stored by setCanceledOnTouchOutside before show(); later changes go
      // through the Builder's own setter.
      mAlertDialog
          .setCanceledOnTouchOutside(mCancel);
      mAlertDialog
          .setCancelable(mCancel);
    }

    public String getPIN()
    {
      // Leading and trailing whitespace is removed from the entered PIN.
      return etPIN.getText().toString().trim();
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside)
    {
      mAlertDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
      mAlertDialog.setCancelable(canceledOnTouchOutside);
    }

    public void setHint(CharSequence hint)
    {
      mHintView.setText(hint);
    }

    public void setTitle(CharSequence title)
    {
      mTitleView.setText(title);
    }

  }
}
