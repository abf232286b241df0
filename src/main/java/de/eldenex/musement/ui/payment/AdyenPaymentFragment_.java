/*
 * Supplies the wiring for the parent payment fragment. During onCreate it sets the title from
 * resources and restores mPromoCodes. It then inflates the payment layout and binds the four view
 * fields once the view exists, which in turn runs initViews. It also saves mPromoCodes to the
 * bundle, and builder() creates instances with the given arguments attached.
 */
package de.eldenex.musement.ui.payment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.eldenex.musement.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdyenPaymentFragment_
  extends AdyenPaymentFragment
  implements HasViews, OnViewChangedListener
{
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public static FragmentBuilder_ builder()
  {
    return new FragmentBuilder_();
  }

  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    Resources resources = getActivity().getResources();
    this.mTitle = resources.getString(R.string.title_payment_screen);
    restoreSavedInstanceState_(savedInstanceState);
  }

  private void restoreSavedInstanceState_(Bundle savedInstanceState)
  {
    if (savedInstanceState == null)
      return;
    // Replaces the field's initial empty list; the result is null if the bundle has no such key.
    this.mPromoCodes = savedInstanceState.getStringArrayList("mPromoCodes");
  }

  @Override
  public View findViewById(int id)
  {
    // Returns null before onCreateView and after onDestroyView, when no content view is held.
    if (this.contentView_ == null)
      return null;
    return this.contentView_.findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Installs this fragment's notifier while init_ runs so the listener registers on it, then
    // puts the previous notifier back.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    // Inflates the payment layout only when the parent class returned no view.
    if (this.contentView_ == null)
      this.contentView_ = inflater.inflate(R.layout.fragment_adyen_payment, container, false);
    return this.contentView_;
  }

  @Override
  public void onDestroyView()
  {
    // Cleared before super so findViewById returns null during teardown.
    this.contentView_ = null;
    super.onDestroyView();
  }

  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    outState.putStringArrayList("mPromoCodes", this.mPromoCodes);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Fires onViewChanged, which binds the views and calls initViews, only after the view exists.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.mTotalHeader = ((ViewGroup)hasViews.findViewById(R.id.payment_total_header));
    this.mProgressBar = ((ProgressBar)hasViews.findViewById(R.id.payment_progress_bar));
    this.mWebView = ((WebView)hasViews.findViewById(R.id.payment_web_view));
    this.mTotalPrice = ((TextView)hasViews.findViewById(R.id.payment_total_price));
    initViews();
  }

  public static class FragmentBuilder_ extends org.androidannotations.api.builder.FragmentBuilder<FragmentBuilder_, AdyenPaymentFragment>
  {
    @Override
    public AdyenPaymentFragment build()
    {
      AdyenPaymentFragment_ fragment = new AdyenPaymentFragment_();
      fragment.setArguments(args);
      return fragment;
    }
  }
}
