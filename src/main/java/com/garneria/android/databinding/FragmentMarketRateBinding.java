/*
 * Inflates or wraps the market rate layout, whose root is a LinearLayout, and exposes twelve child
 * views as public final fields. They form two parallel sets of texts, chart, clickable container
 * and icon, one named First and one Second. Both inflate methods finish in bind, which finds each
 * child by id in a fixed order. bind either returns a new instance or throws a
 * NullPointerException naming the first id it could not find. Nothing is looked up again after
 * binding, so the fields stay tied to the views of the layout instance passed to bind.
 */
package com.garneria.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garneria.android.R;
import com.github.mikephil.charting.charts.LineChart;

public final class FragmentMarketRateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView currenciesTextFirst;

  @NonNull
  public final TextView currenciesTextSecond;

  @NonNull
  public final TextView currencyRatePercentFirst;

  @NonNull
  public final TextView currencyRatePercentSecond;

  @NonNull
  public final TextView currentRateFirst;

  @NonNull
  public final TextView currentRateSecond;

  @NonNull
  public final LineChart firstChart;

  @NonNull
  public final LinearLayout firstChartClickable;

  @NonNull
  public final LineChart secondChart;

  @NonNull
  public final LinearLayout secondChartClickable;

  @NonNull
  public final ImageView valueIncreaseFirstIcon;

  @NonNull
  public final ImageView valueIncreaseSecondIcon;

  /**
   * Only bind calls this, after every argument has passed its null check, so the NonNull
   * annotations hold for each field.
   */
  private FragmentMarketRateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView currenciesTextFirst, @NonNull TextView currenciesTextSecond,
      @NonNull TextView currencyRatePercentFirst, @NonNull TextView currencyRatePercentSecond,
      @NonNull TextView currentRateFirst, @NonNull TextView currentRateSecond,
      @NonNull LineChart firstChart, @NonNull LinearLayout firstChartClickable,
      @NonNull LineChart secondChart, @NonNull LinearLayout secondChartClickable,
      @NonNull ImageView valueIncreaseFirstIcon, @NonNull ImageView valueIncreaseSecondIcon) {
    this.rootView = rootView;
    this.currenciesTextFirst = currenciesTextFirst;
    this.currenciesTextSecond = currenciesTextSecond;
    this.currencyRatePercentFirst = currencyRatePercentFirst;
    this.currencyRatePercentSecond = currencyRatePercentSecond;
    this.currentRateFirst = currentRateFirst;
    this.currentRateSecond = currentRateSecond;
    this.firstChart = firstChart;
    this.firstChartClickable = firstChartClickable;
    this.secondChart = secondChart;
    this.secondChartClickable = secondChartClickable;
    this.valueIncreaseFirstIcon = valueIncreaseFirstIcon;
    this.valueIncreaseSecondIcon = valueIncreaseSecondIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMarketRateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach. The returned root is detached
    // and has no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here while still supplying parent lets the inflater build layout params for
    // the root from parent without adding it. The flag below then decides whether to attach.
    View root = inflater.inflate(R.layout.fragment_market_rate, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child fails inside bind, after the root may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMarketRateBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one to report.
    int id;
    // Reaching the end of this labeled block means all twelve lookups returned non-null. Any break
    // skips the return and falls through to the exception.
    missingId: {
      // The order of lookups decides which id is reported. If currenciesTextFirst and firstChart
      // are both absent, only currenciesTextFirst appears in the message.
      id = R.id.currenciesTextFirst;
      TextView currenciesTextFirst = ViewBindings.findChildViewById(rootView, id);
      if (currenciesTextFirst == null) {
        break missingId;
      }

      id = R.id.currenciesTextSecond;
      TextView currenciesTextSecond = ViewBindings.findChildViewById(rootView, id);
      if (currenciesTextSecond == null) {
        break missingId;
      }

      id = R.id.currencyRatePercentFirst;
      TextView currencyRatePercentFirst = ViewBindings.findChildViewById(rootView, id);
      if (currencyRatePercentFirst == null) {
        break missingId;
      }

      id = R.id.currencyRatePercentSecond;
      TextView currencyRatePercentSecond = ViewBindings.findChildViewById(rootView, id);
      if (currencyRatePercentSecond == null) {
        break missingId;
      }

      id = R.id.currentRateFirst;
      TextView currentRateFirst = ViewBindings.findChildViewById(rootView, id);
      if (currentRateFirst == null) {
        break missingId;
      }

      id = R.id.currentRateSecond;
      TextView currentRateSecond = ViewBindings.findChildViewById(rootView, id);
      if (currentRateSecond == null) {
        break missingId;
      }

      id = R.id.firstChart;
      // findChildViewById is generic over the variable's type. If a view with this id exists but
      // is not a LineChart, the assignment fails with ClassCastException rather than returning
      // null.
      LineChart firstChart = ViewBindings.findChildViewById(rootView, id);
      if (firstChart == null) {
        break missingId;
      }

      id = R.id.firstChartClickable;
      LinearLayout firstChartClickable = ViewBindings.findChildViewById(rootView, id);
      if (firstChartClickable == null) {
        break missingId;
      }

      id = R.id.secondChart;
      LineChart secondChart = ViewBindings.findChildViewById(rootView, id);
      if (secondChart == null) {
        break missingId;
      }

      id = R.id.secondChartClickable;
      LinearLayout secondChartClickable = ViewBindings.findChildViewById(rootView, id);
      if (secondChartClickable == null) {
        break missingId;
      }

      id = R.id.valueIncreaseFirstIcon;
      ImageView valueIncreaseFirstIcon = ViewBindings.findChildViewById(rootView, id);
      if (valueIncreaseFirstIcon == null) {
        break missingId;
      }

      id = R.id.valueIncreaseSecondIcon;
      ImageView valueIncreaseSecondIcon = ViewBindings.findChildViewById(rootView, id);
      if (valueIncreaseSecondIcon == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new FragmentMarketRateBinding((LinearLayout) rootView, currenciesTextFirst,
          currenciesTextSecond, currencyRatePercentFirst, currencyRatePercentSecond,
          currentRateFirst, currentRateSecond, firstChart, firstChartClickable, secondChart,
          secondChartClickable, valueIncreaseFirstIcon, valueIncreaseSecondIcon);
    }
    // The id here comes from the lookup that broke out of the block, and getResourceName turns it
    // into readable text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view raises NullPointerException, with the resource name in the message, such as
    // "com.garneria.android:id/firstChart".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
